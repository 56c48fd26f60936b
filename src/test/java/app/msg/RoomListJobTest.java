package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;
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
import app.share.ShareJobsTest;
import standin.RoomProbe;

/**
 * The chat tab lists the rooms the server keeps for alice, 1:1 and group; a row's menu marks and deletes; a group room
 * made from its new-chat button names both buddies.
 */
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
        View row = drawnRow(tab, "G1");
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
            View row = drawnRow(tab, "G1");
            return row != null && ((MsgRoomData) tab.roomListView.getItemAtPosition(ChatJobs.row(tab, "G1"))).isFavorite
                    && row.findViewById(2131297435).getVisibility() == View.VISIBLE;
        });
        assertTrue(RoomProbe.favourite(ChatJobs.server, "G1", "alice"));

        ChatJobs.pick(tab, "S1", tab.getString(com.drabenia.android.brarinor.R.string.msg_room_dlg_delroom));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatJobs.waitFor("the deleted room gone", () -> ChatJobs.row(tab, "S1") < 0);
        assertFalse(RoomProbe.listed(ChatJobs.server, "S1", "alice"));
        assertTrue(ChatJobs.row(tab, "S2") >= 0);
    }

    /** The room's row as the chat tab draws it, or null while it is not drawn. */
    private static View drawnRow(MRoomListActivity tab, String roomId) {
        int at = ChatJobs.row(tab, roomId);
        return at < 0 ? null : tab.roomListView.getChildAt(at - tab.roomListView.getFirstVisiblePosition());
    }

    @Test
    public void aGroupRoomMadeFromThePickerKeepsBothNames() throws Exception {
        MRoomListActivity tab = ChatJobs.chatTab("G1");
        // the title's new-chat button, then "Chat with buddies" on the sheet it opens
        tab.titleLayout.findViewById(R.id.button_option04).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("ProfileInfoDialog")).requireView();
        TextView buddiesItem = UserPath.seen(sheet.findViewById(R.id.row_text));
        assertEquals("Chat with buddies", buddiesItem.getText().toString());
        BuddySelectActivity picker = UserPath.tap(tab, buddiesItem);
        ShareJobsTest.check(picker.buddySelector, "Bob Lee", "Carol Park").findViewById(R.id.btnOkBtn).performClick();
        MsgListActivity room = UserPath.next(picker);
        ChatJobs.send(room, "Hello you two, a new room for planning the garden party");
        ChatJobs.waitFor("the room's name from the server", () -> room.mRoomInfo.roomIDStr.startsWith("G"));
        String named = room.mRoomInfo.roomIDStr;
        ChatJobs.waitFor("the line on the server", () -> RoomProbe.texts(ChatJobs.server, named).size() == 1);
        // the open screen's title, worked out again for the server's group room, names both buddies over the count
        ChatJobs.waitFor("the screen's group title", () -> "Bob Lee,Carol Park".equals(room.titleLayout.titleText.getText().toString())
                && "3".equals(room.titleLayout.subtitleText.getText().toString()));

        // back in the chat tab the new room's row names both buddies and counts the three members
        room.onBackPressed();
        UserPath.back(ChatJobs.main);
        MRoomListActivity again = ChatJobs.chatTab(named);
        ChatJobs.waitFor("the new room's row", () -> drawnRow(again, named) != null && drawnRow(again, named).getHeight() > 0);
        View row = drawnRow(again, named);
        TextView title = UserPath.seen(row.findViewById(R.id.title_view));
        assertEquals("Bob Lee,Carol Park", title.getText().toString());
        TextView count = UserPath.seen(row.findViewById(R.id.ref_count_view));
        assertEquals("3", count.getText().toString());
        // the count stands beside the title, on its line
        assertTrue(count.getLeft() >= title.getRight() && count.getTop() < title.getBottom());

        // opened again from its row, the room's own title keeps both names and the count
        MsgListActivity opened = ChatJobs.open(again, named);
        ChatJobs.waitFor("the title counting three", () -> "3".equals(opened.titleLayout.subtitleText.getText().toString()));
        assertEquals("Bob Lee,Carol Park", UserPath.seen(opened.titleLayout.titleText).getText().toString());
        UserPath.seen(opened.titleLayout.subtitleText);
    }
}
