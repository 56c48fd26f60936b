package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.tree.EllaVioInvitePopupActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllavioAlarmActivity;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import app.net.UserPath;

import Uxpp.UC.R;

/** An invitation pushed to alice, accepted or refused; the tree news screen from what the server keeps. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TreeNewsJobsTest {

    @Before
    public void setUp() throws Exception {
        TreeJobs.signIn();
    }

    /** The invitation notification for this tree, as the notification tray holds it. */
    private static Intent notification(String treeName) throws Exception {
        Intent[] tapped = new Intent[1];
        NotificationManager manager = (NotificationManager) TreeJobs.app().getSystemService(Context.NOTIFICATION_SERVICE);
        TreeJobs.waitFor("invitation to " + treeName, () -> {
            Notification n = shadowOf(manager).getNotification(15);
            tapped[0] = n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            EllaVioAlarmData data = tapped[0] == null ? null : tapped[0].getParcelableExtra("TreeAlarmData");
            return data != null && treeName.equals(data.treeName);
        });
        return tapped[0];
    }

    /** The notification tapped: the alarm screen opens and hands on to the invitation. */
    private static EllaVioInvitePopupActivity openInvitation(Intent tapped) throws Exception {
        EllavioAlarmActivity alarms = Robolectric.buildActivity(EllavioAlarmActivity.class, tapped).setup().get();
        return UserPath.next(alarms);
    }

    @Test
    public void invitationPushedThenAcceptedOrRefused() throws Exception {
        try (Socket bob = TreeJobs.bob()) {
            String joined = TreeJobs.bobInvitesAlice(bob, "Bob Team");
            Intent bobTeam = notification("Bob Team");
            // the push shows the notification at once and asks for the invitation list; the service sends requests from a pool of
            // threads, so an accept tapped at once can overtake that list, and the app keeps an accept on the invitation's stored row only
            TreeJobs.waitFor("the invitation stored", () -> TreeCache.getInstance(TreeJobs.app()).getInviteEllaVioList(TreeJobs.app())
                    .stream().anyMatch(tree -> joined.equals(tree.treeId)));
            EllaVioInvitePopupActivity popup = openInvitation(bobTeam);
            assertEquals("from Bob Lee", UserPath.seen((TextView) popup.findViewById(R.id.tv_inviter)).getText().toString());
            UserPath.seen(popup.findViewById(R.id.layout_accept)).performClick();
            TreeJobs.waitFor("accept answer", popup::isFinishing);
            assertEquals(popup.getString(R.string.tree_invite_accept_success, "Bob Team"), ShadowToast.getTextOfLatestToast());
            TreeJobs.waitFor("joined tree", () -> TreeCache.getInstance(TreeJobs.app()).isExistJoinedEllaVio(joined));

            String refused = TreeJobs.bobInvitesAlice(bob, "Bob Lab");
            Intent bobLab = notification("Bob Lab");
            popup = openInvitation(bobLab);
            UserPath.seen(popup.findViewById(R.id.layout_refuse)).performClick();
            TreeJobs.waitFor("refuse answer", popup::isFinishing);
            assertEquals(popup.getString(R.string.tree_invite_refuse_success, "Bob Lab"), ShadowToast.getTextOfLatestToast());
            assertFalse(TreeCache.getInstance(TreeJobs.app()).isExistJoinedEllaVio(refused));

            // the refused invitation is gone on the server: its notification tapped again and accepted is answered as already handled
            EllaVioInvitePopupActivity stale = openInvitation(bobLab);
            stale.findViewById(R.id.layout_accept).performClick();
            TreeJobs.waitFor("stale answer", stale::isFinishing);
            assertEquals(stale.getString(R.string.tree_alrady_invited), ShadowToast.getTextOfLatestToast());
            assertFalse(TreeCache.getInstance(TreeJobs.app()).isExistJoinedEllaVio(refused));
        }
    }

    @Test
    public void alarmScreenShowsServerNews() throws Exception {
        try (Socket bob = TreeJobs.bob()) {
            TreeJobs.wget(bob, "WRITE_MESSAGE", "tree_id=T1&moim_id=1&content=See%20the%20draft");
            TreeJobs.wget(bob, "QUIT_TREE", "tree_id=T1");
            TreeJobs.bobInvitesAlice(bob, "Bob Team");
        }
        // the trees tab's notification button
        EllaVioMainActivity rooms = UserPath.tab(TreeJobs.main, 2);
        EllavioAlarmActivity screen = UserPath.tap(rooms, rooms.findViewById(R.id.button_option01));
        assertEquals("Group news", UserPath.seen(((TitleLayout) screen.findViewById(R.id.titleLayout)).getTitleTextView()).getText().toString());
        TreeJobs.waitFor("new messages", () -> !screen.msgFragment.adapter.mEllaVioNewMsgDataList.isEmpty());
        EllaVioNewMsg message = screen.msgFragment.adapter.mEllaVioNewMsgDataList.get(0);
        assertEquals("See the draft", message.content);
        assertEquals("Bob Lee", message.senderName);
        assertNotNull(message.treeDate);
        // the row shows the tree, the line and its date side by side
        TreeJobs.waitFor("the message row", () -> screen.msgFragment.recyclerView.getChildCount() > 0);
        View row = screen.msgFragment.recyclerView.getChildAt(0);
        UserPath.seen(row.findViewById(R.id.alarm_new_msg_title));
        UserPath.seen(row.findViewById(R.id.alarm_new_msg_desc));

        // the news tab: its page is made when the tab is chosen
        screen.tabLayout.getTabAt(1).view.performClick();
        EllaVioAlarmData[] invite = new EllaVioAlarmData[1];
        EllaVioAlarmData[] news = new EllaVioAlarmData[1];
        TreeJobs.waitFor("news", () -> {
            if (screen.newsFragment.adapter == null) {
                return false;
            }
            for (EllaVioAlarmData d : screen.newsFragment.adapter.getMEllaVioAlarmDataList()) {
                if ("invt".equals(d.event)) {
                    invite[0] = d;
                } else if (d.event != null) {
                    news[0] = d;
                }
            }
            return invite[0] != null && news[0] != null;
        });
        assertEquals("Bob Team", invite[0].treeName);
        assertEquals("quit", news[0].event);
        assertEquals("Design Team", news[0].treeName);
        assertEquals(screen.getString(R.string.ellavio_alarm_quit), news[0].treeMsg);
        // below the invitations' header and row, the news row is there to read
        TreeJobs.waitFor("the news row", () -> newsRow(screen, "Design Team") != null);
        UserPath.seen(newsRow(screen, "Design Team").findViewById(R.id.alarm_desc));
    }

    /** The news tab's shown row whose title reads this, or null. */
    private static View newsRow(EllavioAlarmActivity screen, String title) {
        for (int i = 0; i < screen.newsFragment.recyclerView.getChildCount(); i++) {
            View row = screen.newsFragment.recyclerView.getChildAt(i);
            TextView text = row.findViewById(R.id.alarm_title);
            if (text != null && text.isShown() && title.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }
}
