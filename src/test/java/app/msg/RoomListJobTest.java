package app.msg;

import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** J18: the chat tab lists the rooms the server keeps for alice, 1:1 and group. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomListJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void theTabListsOneToOneAndGroupRooms() throws Exception {
        MRoomListActivity tab = ChatJobs.chatTab("S1");
        ChatJobs.waitFor("the rooms", () -> ChatJobs.row(tab, "G1") >= 0 && ChatJobs.row(tab, "S2") >= 0);
        assertTrue(tab.roomListView.getChildCount() >= 3);
    }
}
