package app.msg;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J20: the group room's side menu renames the room on the server. */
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
        room.moreMenuLayout.roomTitleEditText.setText("Launch");
        room.moreMenuLayout.roomTitleEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ChatJobs.waitFor("the new name", () -> !room.moreMenuLayout.editingRoomTitle);
        assertEquals("Launch", room.moreMenuLayout.roomTitleTextView.getText().toString());
    }
}
