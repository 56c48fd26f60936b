package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.AppBadgeManager;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.main.StartActivity;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.widget.BrariNorAppWidgetProvider;
import com.skcomms.android.permission.PermissionsRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.brarinor.home.GnbTabView;
import app.message.MsgRoomManager;
import app.msg.ChatJobs;

/** The start path and main screen, the widget, the badge and a room's shortcut against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        NetJobs.start();
    }

    /**
     * Starts the intro as the launcher does and returns the screen its routing opens (its first
     * step runs on a background task, so the wait is in real time too).
     */
    public static Intent route() throws InterruptedException {
        Activity intro = Robolectric.buildActivity(BrariNorUCIntroActivity.class).setup().get();
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(intro).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the intro routed nowhere");
    }

    @Test
    public void introWithoutAUserOpensTheStartScreen() throws Exception {
        assertEquals(StartActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void permissionScreenWithSelectedPhotosAndContactsRefusedOffersTheSettings() throws Exception {
        // nothing granted yet: the start screen opens the permission screen
        Activity start = Robolectric.buildActivity(StartActivity.class, route()).setup().get();
        PermissionsRequestActivity ask = UserPath.next(start);
        ask.findViewById(R.id.button_request_grant).performClick();
        // the user picks "Select photos", allows music and notifications, refuses contacts: only
        // contacts are named
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = ask.checkSelfPermission(asked[i]);
        }
        ask.onRequestPermissionsResult(1, asked, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetJobs.message(NetJobs.dialog()).startsWith("주소록"));
    }

    @Test
    public void afterLoginTheMainScreenShowsEachTabsScreenByTap() throws Exception {
        MainActivity main = UserPath.logIn("alice", "alice123");
        assertEquals(5, main.tabLayout.getTabCount());
        for (GnbTabView tab : main.tabItems) {
            UserPath.seen((TextView) tab.findViewById(android.R.id.text1));
        }
        String[] screens = {BuddyListActivity.class.getName(), "com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity",
                "com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity", "com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity",
                "com.drabenia.android.brarinor.uc3.setting.MainSettingActivity"};
        for (int i = screens.length - 1; i >= 0; i--) {
            Activity shown = UserPath.tab(main, i);
            assertEquals(screens[i], shown.getClass().getName());
            assertTrue(shown.getWindow().getDecorView().getHeight() > main.tabLayout.getHeight());
            // the buddies', chats' and groups' titles end before the title's icons
            View title = shown.findViewById(R.id.tab_title);
            assertTrue(i > 2 || UserPath.seen(title).getRight() <= shown.findViewById(R.id.button_option01).getLeft());
        }
        // the next start (a new process, not yet connected) goes straight to the main screen, which logs in once again
        BrariNorNetHandler.getInstance(NetJobs.app()).disconnect();
        List<Intent> got = NetJobs.record(NetJobs.LOGIN_COMPLETE);
        Intent next = route();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        NetJobs.await(got, NetJobs.LOGIN_COMPLETE, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Intent started; (started = shadowOf(NetJobs.app()).getNextStartedActivity()) != null; ) {
            assertNotEquals("the main screen once", MainActivity.class.getName(),
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void widgetButtonsOpenTheAppAndTheAlarmSettings() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(NetJobs.app());
        int id = shadowOf(manager).createWidgets(BrariNorAppWidgetProvider.class, R.layout.widget_brarinor, 1)[0];
        View widget = shadowOf(manager).getViewFor(id);
        // the home screen lays the widget out in its cell (110 x 40 dp)
        float dp = NetJobs.app().getResources().getDisplayMetrics().density;
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (110 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (40 * dp), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        View logo = widget.findViewById(2131296536);
        View settings = widget.findViewById(2131296553);
        assertTrue(logo.getWidth() > 0 && logo.getHeight() > 0 && settings.getWidth() > 0 && settings.getHeight() > 0);
        // the alarm button, last in the row, fits in the cell too
        View alarm = widget.findViewById(2131296943);
        assertTrue(alarm.getWidth() > 0 && alarm.getRight() <= widget.getWidth());
        logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BrariNorUCIntroActivity.class.getName(), shadowOf(NetJobs.app()).getNextStartedActivity().getComponent().getClassName());
        settings.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(NetJobs.app()).getNextStartedActivity().getComponent().getClassName().endsWith("NotiNewActivity"));
    }

    @Test
    public void theChatTabAndTheAppBadgeShowTheRoomsUnreadTotal() throws Exception {
        List<Intent> badges = new ArrayList<>();
        NetJobs.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badges.add(intent);
            }
        }, new IntentFilter(AppBadgeManager.ACTION_BADGE_COUNT_UPDATE));
        AppBadgeManager.lastBadgeCount = -1; // a new process knows no count yet (the last test's is kept in this JVM)
        MainActivity main = UserPath.logIn("alice", "alice123");
        // the seed's rooms hold lines from other members that alice has not read
        MsgRoomManager rooms = MsgRoomManager.getInstance(main);
        TextView count = main.tabItems[GnbTabView.TAB_MESSAGE].unreadCountView;
        NetJobs.waitFor("the chat tab's count", () -> rooms.getAllMsgRoomUnreadCount() > 0 && count.isShown()
                && String.valueOf(rooms.getAllMsgRoomUnreadCount()).equals(count.getText().toString()));
        int total = rooms.getAllMsgRoomUnreadCount();
        // the seed's unread lines for alice: carol's in G1 and the AI bot's in S2 (bob's in S1 came before alice's reply)
        assertEquals(2, total);
        NetJobs.waitFor("the app badge", () -> !badges.isEmpty() && badges.get(badges.size() - 1).getIntExtra("badge_count", -1) == total);
        // the server keeps the count for the badge its pushes carry
        NetJobs.waitFor("the server's push count", () -> {
            try {
                return String.valueOf(total).equals(NetJobs.get("/badge?id=alice"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aRoomShortcutOpensTheRoom() throws Exception {
        ChatJobs.main = UserPath.logIn("alice", "alice123");
        MRoomListActivity tab = ChatJobs.chatTab("S1");
        // the row's menu asks for the shortcut's name; OK pins it on the home screen
        ChatJobs.pick(tab, "S1", tab.getString(R.string.msg_room_dlg_shortcut));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<ShortcutInfo> pinned = NetJobs.app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // the launcher starts the main screen with the shortcut's intent; it opens the room
        MainActivity home = Robolectric.buildActivity(MainActivity.class, pinned.get(0).getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("S1", opened.getStringExtra("RoomID"));
        // the room shows its lines, as it does when opened from its row
        MsgListActivity room = Robolectric.buildActivity(MsgListActivity.class, opened).setup().get();
        NetJobs.waitFor("the room's lines", () -> room.msgListAdapter.getCount() > 0);
    }
}
