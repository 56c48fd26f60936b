package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.AppBadgeManager;
import com.drabenia.android.brarinor.main.AppBadgeUpdateTask;
import com.drabenia.android.brarinor.main.MainResumeHandler;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.main.StartActivity;
import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.widget.BrariNorAppWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.shortcut.ShortcutRequest;

/** The start path and main screen (J01, J02, J61, J62) against the stand-in server. */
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
    public void afterLoginTheMainScreenShowsEachTabsScreenByTap() throws Exception {
        MainActivity main = UserPath.logIn("alice", "alice123");
        assertEquals(5, main.tabLayout.getTabCount());
        String[] screens = {BuddyListActivity.class.getName(), "com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity",
                "com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity", "com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity",
                "com.drabenia.android.brarinor.uc3.setting.MainSettingActivity"};
        for (int i = screens.length - 1; i >= 0; i--) {
            Activity shown = UserPath.tab(main, i);
            assertEquals(screens[i], shown.getClass().getName());
            assertTrue(shown.getWindow().getDecorView().getHeight() > main.tabLayout.getHeight());
        }
        // the next start goes straight to the main screen
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void widgetShowsTheAlarmStateAndOpensTheApp() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(NetJobs.app());
        int id = shadowOf(manager).createWidgets(BrariNorAppWidgetProvider.class, R.layout.widget_brarinor, 1)[0];
        View widget = shadowOf(manager).getViewFor(id);
        widget.findViewById(2131296536).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(NetJobs.app()).getNextStartedActivity();
        assertEquals(BrariNorUCIntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badgeFollowsItsSettingAndARoomShortcutOpensTheRoom() {
        List<Intent> badges = new ArrayList<>();
        NetJobs.app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badges.add(intent);
            }
        }, new IntentFilter(AppBadgeManager.ACTION_BADGE_COUNT_UPDATE));
        new AppBadgeUpdateTask(3, NetJobs.app()).run();
        AppBadgeManager.setForceAppBadge(NetJobs.app(), true);
        AppBadgeManager.setForceAppBadge(NetJobs.app(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, badges.get(1).getIntExtra("badge_count", -1));
        assertEquals(0, badges.get(2).getIntExtra("badge_count", -1));

        MsgRoomData room = new MsgRoomData("S1234", "room");
        assertTrue(new ShortcutRequest().requestMsgShortcut(NetJobs.app(), "S", "room", room, new ArrayList()));
        Intent shortcut = NetJobs.app().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        Intent opened = MainResumeHandler.prepareRoomIntent(NetJobs.app(), shortcut);
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("S1234", opened.getStringExtra("RoomID"));
    }
}
