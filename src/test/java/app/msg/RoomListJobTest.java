package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.UserPath;
import standin.RoomProbe;

/** J18: the chat tab lists the rooms the server keeps for alice, 1:1 and group; a row's menu marks and deletes. */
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
        // the list has its height and shows rows below its header
        assertTrue(tab.roomListView.getHeight() > 0 && tab.roomListView.getChildCount() > 1);
        // the title under the tab's icons says what the tab holds
        assertEquals("Chats", ((TextView) tab.titleLayout.findViewById(com.drabenia.android.brarinor.R.id.tab_title)).getText().toString());
        // the buddy tab's invite icon, which the chat tab doesn't handle, is not shown here
        assertFalse(tab.titleLayout.findViewById(com.drabenia.android.brarinor.R.id.button_option05).isShown());
        // a room's row is one line: its title and last line beside its picture, the date at the end
        View row = tab.roomListView.getChildAt(ChatJobs.row(tab, "G1") - tab.roomListView.getFirstVisiblePosition());
        View picture = row.findViewById(R.id.room_profile_view);
        TextView title = UserPath.seen(row.findViewById(R.id.title_view));
        assertEquals("The draft is ready.", UserPath.seen((TextView) row.findViewById(R.id.last_message_view)).getText().toString());
        int[] at = new int[2];
        int[] pictureAt = new int[2];
        title.getLocationOnScreen(at);
        picture.getLocationOnScreen(pictureAt);
        assertTrue(at[0] >= pictureAt[0] + picture.getWidth() && at[1] < pictureAt[1] + picture.getHeight());
        UserPath.seen(row.findViewById(R.id.second_date_view)).getLocationOnScreen(at);
        assertTrue(at[0] > pictureAt[0] + picture.getWidth() + title.getWidth() && at[1] < pictureAt[1] + picture.getHeight());
    }

    @Test
    public void theRowMenuMarksAFavouriteAndDeletesARoom() throws Exception {
        MRoomListActivity tab = ChatJobs.chatTab("G1");
        ChatJobs.pick(tab, "G1", tab.getString(com.drabenia.android.brarinor.R.string.msg_room_dlg_setfavorite));
        // the room's data may turn before its row is drawn again: the wait is for the drawn mark
        ChatJobs.waitFor("the favourite mark", () -> {
            int at = ChatJobs.row(tab, "G1");
            View row = at < 0 ? null : tab.roomListView.getChildAt(at - tab.roomListView.getFirstVisiblePosition());
            return row != null && ((MsgRoomData) tab.roomListView.getItemAtPosition(at)).isFavorite
                    && row.findViewById(2131297435).getVisibility() == View.VISIBLE;
        });
        assertTrue(RoomProbe.favourite(ChatJobs.server, "G1", "alice"));

        ChatJobs.pick(tab, "S1", tab.getString(com.drabenia.android.brarinor.R.string.msg_room_dlg_delroom));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatJobs.waitFor("the deleted room gone", () -> ChatJobs.row(tab, "S1") < 0);
        assertFalse(RoomProbe.listed(ChatJobs.server, "S1", "alice"));
        assertTrue(ChatJobs.row(tab, "S2") >= 0);
    }
}
