package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileViewImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

import app.bridge.BrariNorUtil;
import app.buddy.ui.BuddyListAdapter;
import app.message.MsgRoomManager;
import app.net.NetJobs;
import app.net.UserPath;
import app.share.ShareJobsTest;
import standin.RoomProbe;

/**
 * The group room's side menu, opened from its title, renames the room on the server, marks it
 * with caution, invites a buddy, removes a member, and leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupRoomJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /**
     * First the read numbers: each line of G1 shows how many members other than its sender have not read it, until
     * their read marks come; then the side menu renames the room.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width, so a long name meets the title's buttons
    public void theSideMenuRenamesTheGroupRoom() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        // carol's line, which alice has open, waits for bob alone; alice reads a while (the room's info, asked on its
        // opening, comes meanwhile), and bob's read mark takes the number off
        ChatJobs.waitFor("carol's line unread by bob", () -> "1 unread".equals(ChatJobs.unread(room, "The draft is ready.")));
        long read = System.currentTimeMillis() + 5000;
        ChatJobs.waitFor("alice reading the room", () -> System.currentTimeMillis() > read);
        try (Socket bob = ChatJobs.bob(); Socket carol = NetJobs.device("p!821011110003", "carol123", false)) {
            ChatJobs.alarm(bob, "1002 bob@drabenia.com", "G1", "ct:sys/read", "sq:" + seq(room, "The draft is ready."));
            ChatJobs.waitFor("bob's read mark on carol's line", () -> "".equals(ChatJobs.unread(room, "The draft is ready.")));
            // alice's line waits for bob and carol, then for carol, then for nobody
            ChatJobs.send(room, "Slides by Friday");
            ChatJobs.waitFor("alice's line unread by two", () -> "2 unread".equals(ChatJobs.unread(room, "Slides by Friday")));
            String mark = "sq:" + seq(room, "Slides by Friday");
            ChatJobs.alarm(bob, "1002 bob@drabenia.com", "G1", "ct:sys/read", mark);
            ChatJobs.waitFor("bob's read mark", () -> "1 unread".equals(ChatJobs.unread(room, "Slides by Friday")));
            ChatJobs.alarm(carol, "1003 p!821011110003@drabenia.com", "G1", "ct:sys/read", mark);
            ChatJobs.waitFor("carol's read mark", () -> "".equals(ChatJobs.unread(room, "Slides by Friday")));
        }

        ChatJobs.openSideMenu(room);
        room.moreMenuLayout.roomTitleEditIcon.performClick();
        UserPath.type(room.moreMenuLayout.roomTitleEditText, "Weekend Woodworking");
        room.moreMenuLayout.roomTitleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ChatJobs.waitFor("the new name", () -> !room.moreMenuLayout.editingRoomTitle);
        assertEquals("Weekend Woodworking", room.moreMenuLayout.roomTitleTextView.getText().toString());

        // Caution: the button's words follow its toggle, the room shows its caution icon, the server keeps the mark
        TextView caution = UserPath.seen(room.moreMenuLayout.cautionView);
        assertEquals("Caution off", caution.getContentDescription().toString());
        caution.performClick();
        ChatJobs.waitFor("the caution mark", () -> RoomProbe.caution(ChatJobs.server, "G1", "alice")
                && "Caution on".equals(String.valueOf(caution.getContentDescription())));
        assertTrue(caution.isSelected());
        UserPath.seen(room.cautionIcon);
        closeSideMenu(room);
        // the long name, cut at its end, ends left of the search button; the buttons stay whole
        TextView title = room.titleLayout.titleText;
        assertEquals("Weekend Woodworking...", title.getText().toString());
        View search = UserPath.seen(room.titleLayout.searchMenuButton);
        assertTrue(title.getRight() + " > " + search.getLeft(), title.getRight() <= search.getLeft());
        UserPath.seen(title);
        UserPath.seen(room.titleLayout.moreMenuButton);
        // back out and in again: the room opens with its caution icon, and the button taps it off
        room.onBackPressed();
        UserPath.back(ChatJobs.main);
        MsgListActivity again = ChatJobs.open("G1");
        UserPath.seen(again.cautionIcon);
        ChatJobs.openSideMenu(again);
        TextView cautionAgain = again.moreMenuLayout.cautionView;
        assertEquals("Caution on", cautionAgain.getContentDescription().toString());
        cautionAgain.performClick();
        ChatJobs.waitFor("the caution mark taken off", () -> !RoomProbe.caution(ChatJobs.server, "G1", "alice")
                && "Caution off".equals(String.valueOf(cautionAgain.getContentDescription())));
        assertFalse(cautionAgain.isSelected() || again.cautionIcon.isShown());
    }

    /** A name pasted past 20 characters over the room's name gives the name back, the cursor at its end. */
    @Test
    public void aTooLongNameGivesTheNameBack() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.openSideMenu(room);
        room.moreMenuLayout.roomTitleEditIcon.performClick();
        EditText field = room.moreMenuLayout.roomTitleEditText;
        assertEquals("Project", field.getText().toString());
        UserPath.type(field, "Weekend Woodworking Club");
        assertEquals("Project", field.getText().toString());
        assertEquals(7, field.getSelectionStart());
    }

    /**
     * Remove: a long press on bob in the side menu's member list, confirmed, takes him out of G1 on the server; the
     * room counts two and its side menu, opened again, lists him no more.
     */
    @Test
    public void theSideMenuRemovesAMember() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.waitFor("G1 counting three", () -> "3".equals(room.titleLayout.subtitleText.getText().toString()));
        ChatJobs.openSideMenu(room);
        ListView list = room.moreMenuLayout.listView;
        int bob = member(list, "1002");
        // the user scrolls bob's row into view and holds it
        list.setSelection(bob);
        ChatJobs.waitFor("bob's row in view", () -> bob >= list.getFirstVisiblePosition() && bob <= list.getLastVisiblePosition());
        list.getChildAt(bob - list.getFirstVisiblePosition()).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob Lee will be removed from this chat.",
                ((TextView) UserPath.seen(ask.findViewById(androidx.appcompat.R.id.alertTitle))).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ChatJobs.waitFor("bob out of G1 on the server", () -> !RoomProbe.listed(ChatJobs.server, "G1", "bob@drabenia.com"));
        ChatJobs.waitFor("the title counting two", () -> "2".equals(room.titleLayout.subtitleText.getText().toString()));
        closeSideMenu(room);
        ChatJobs.openSideMenu(room);
        assertTrue(member(list, "1002") < 0 && member(list, "1003") >= 0);
    }

    /** The side menu list's row that showed bob, reused for the master account, takes the master's picture. */
    @Test
    public void aRowReusedForTheMasterShowsTheMasterPicture() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.openSideMenu(room);
        ListView list = room.moreMenuLayout.listView;
        int bob = member(list, "1002");
        View row = list.getChildAt(bob - list.getFirstVisiblePosition());
        assertEquals("Bob Lee", ((TextView) UserPath.seen(row.findViewById(R.id.name_text))).getText().toString());
        BuddyListAdapter members = room.moreMenuLayout.listAdapter;
        ArrayList<Buddy> joiners = new ArrayList<>(members.buddies);
        Context app = ChatJobs.app();
        joiners.add(0, new Buddy(2, BrariNorUtil.getMasterId(app), BrariNorUtil.getMasterCmn(app), BrariNorUtil.getMasterName(app)));
        members.setBuddyData(joiners);
        ImageView picture = ((ProfileViewImpl) members.getView(0, row, list).findViewById(R.id.profile_view)).getLayoutSingle();
        assertEquals(R.drawable.noprofile_navey, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** The server's seq of the room's line with this text. */
    private static long seq(MsgListActivity room, String text) {
        return room.msgList.stream().filter(m -> text.equals(m.getMessage())).findFirst().get().getMsgSeq();
    }

    /** The user backs out of the side menu; it slides shut. */
    private static void closeSideMenu(MsgListActivity room) throws InterruptedException {
        room.onBackPressed();
        ChatJobs.waitFor("the side menu closed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            room.drawerLayout.computeScroll();
            return !room.isMoreMenuOpen();
        });
    }

    /** The side menu list's position of the member, or -1. */
    private static int member(ListView list, String cmn) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Buddy && cmn.equals(((Buddy) item).cmn)) {
                return i;
            }
        }
        return -1;
    }

    /** Leave: the server drops alice from the room, the room's screen closes and the room goes from her list. */
    @Test
    public void theSideMenuLeavesTheRoom() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        MRoomListActivity tab = ChatJobs.chatTab("G1");

        ChatJobs.openSideMenu(room);
        room.moreMenuLayout.findViewById(R.id.iv_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatJobs.waitFor("the room's screen closed", room::isFinishing);
        assertFalse(RoomProbe.listed(ChatJobs.server, "G1", "alice"));
        // back on the main screen, its chat tab no longer lists the room
        UserPath.back(ChatJobs.main);
        ChatJobs.waitFor("the room gone from the list", () -> ChatJobs.row(tab, "G1") < 0);
    }

    /**
     * Invite: carol has left G1; alice taps the side menu's invite, picks carol among her buddies,
     * and the server adds her: the room's screen counts her and its side menu lists her.
     */
    @Test
    public void theSideMenuInvitesAPickedBuddy() throws Exception {
        try (Socket carol = NetJobs.device("p!821011110003", "carol123", false)) {
            ChatJobs.quit(carol, "1003 p!821011110003@drabenia.com", "G1");
            ChatJobs.waitFor("carol gone from alice's G1", () -> !joiners().isEmpty() && !joiners().contains("1003"));
        }
        MsgListActivity room = ChatJobs.open("G1");
        ChatJobs.openSideMenu(room);
        BuddySelectActivity picker = UserPath.tap(room, room.moreMenuLayout.findViewById(R.id.ll_invite));
        assertEquals("Choose friends", ((TextView) UserPath.seen(picker.findViewById(R.id.title_text_above))).getText().toString());
        ShareJobsTest.check(picker.buddySelector, "Carol Park").findViewById(R.id.btnOkBtn).performClick();
        MsgListActivity invited = UserPath.next(picker);

        ChatJobs.waitFor("carol in G1 on the server", () -> RoomProbe.listed(ChatJobs.server, "G1", "p!821011110003"));
        ChatJobs.waitFor("the title counting carol", () -> "3".equals(invited.titleLayout.subtitleText.getText().toString()));
        ChatJobs.openSideMenu(invited);
        BuddyListAdapter members = invited.moreMenuLayout.listAdapter;
        boolean listed = false;
        for (int i = 0; i < members.getCount(); i++) {
            listed |= "1003".equals(members.getItem(i).cmn);
        }
        assertTrue(listed);
        // each member's row is one line: the picture, then the status icon and the name beside it
        View row = null;
        for (int i = 0; row == null || row.findViewById(R.id.name_text) == null; i++) {
            row = invited.moreMenuLayout.listView.getChildAt(i);
        }
        View picture = UserPath.seen(row.findViewById(R.id.profile_view));
        TextView name = UserPath.seen(row.findViewById(R.id.name_text));
        assertTrue(name.getLeft() >= picture.getRight() && name.getTop() < picture.getBottom());
        assertTrue(UserPath.seen(row.findViewById(R.id.status_icon)).getLeft() >= picture.getRight());
    }

    /** The joiners alice's device keeps for G1. */
    private static String joiners() {
        MsgRoomData g1 = MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("G1");
        return g1 == null ? "" : g1.getRoomJoinerCmns(ChatJobs.app());
    }
}
