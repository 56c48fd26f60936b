package app.msg;

import static org.junit.Assert.assertTrue;

import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    private static String rooms(MRoomListActivity tab) {
        StringBuilder ids = new StringBuilder();
        if (tab.checkedRoomHolder != null) {
            for (int i = 0; i < tab.checkedRoomHolder.getCount(); i++) {
                MsgRoomData room = tab.checkedRoomHolder.getItem(i);
                ids.append(room.mRoomIDText).append(' ');
            }
        }
        return ids.toString();
    }

    @Test
    public void theTabListsOneToOneAndGroupRooms() throws Exception {
        MRoomListActivity tab = Robolectric.buildActivity(MRoomListActivity.class).setup().get();
        tab.onTabSelected();
        ChatJobs.waitFor("the rooms", () -> rooms(tab).contains("S1 ") && rooms(tab).contains("G1 "));
        assertTrue(rooms(tab), tab.roomListView.getCount() >= 2);
    }
}
