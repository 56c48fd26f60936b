package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.UserPath;
import standin.RoomProbe;

/** J20: the group room's side menu, opened from its title, renames the room on the server, and leaves it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupRoomJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void theSideMenuRenamesTheGroupRoom() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");

        ChatJobs.openSideMenu(room);
        room.moreMenuLayout.roomTitleEditIcon.performClick();
        UserPath.type(room.moreMenuLayout.roomTitleEditText, "Launch");
        room.moreMenuLayout.roomTitleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ChatJobs.waitFor("the new name", () -> !room.moreMenuLayout.editingRoomTitle);
        assertEquals("Launch", room.moreMenuLayout.roomTitleTextView.getText().toString());
    }

    /** Leave: the server drops alice from the room, the room's screen closes and its row shows the room closed. */
    @Test
    public void theSideMenuLeavesTheRoom() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        MRoomListActivity tab = ChatJobs.chatTab("G1");

        ChatJobs.openSideMenu(room);
        room.moreMenuLayout.findViewById(R.id.iv_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatJobs.waitFor("the room's screen closed", room::isFinishing);
        assertFalse(RoomProbe.listed(ChatJobs.server, "G1", "alice"));
        ChatJobs.waitFor("the room closed in the list", () -> ChatJobs.row(tab, "G1") >= 0
                && !((MsgRoomData) tab.roomListView.getItemAtPosition(ChatJobs.row(tab, "G1"))).isOpen);
    }
}
