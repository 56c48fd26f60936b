/*
 * Opens group room G1, waits for the row of a known message, and twice picks the second item of
 * its long-press menu: the first confirm is cancelled and must close, the second is accepted. The
 * notice must then be set, shown on a visible board, and read in the board's text. The list's
 * first line must sit below the board. Finally, opening the emoticon palette and then expanding
 * the board with its toggle must hide the palette again.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.UserPath;

/** A message made the room's notice from its long-press menu shows on the notice board. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BoardJobTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server state and login for each test, so the notice set here does not carry into
        // another test.
        ChatJobs.signIn();
    }

    /**
     * Depth-first search from v, returning the first view in child order whose tag is a message
     * with exactly this text and which takes long clicks, or null if none matches.
     */
    private static View row(View v, String text) {
        // Only a long-clickable match counts, so the returned view is one that performLongClick
        // can open a menu from.
        if (v.getTag() instanceof MsgData && text.equals(((MsgData) v.getTag()).getMessage()) && v.isLongClickable()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageMadeTheNoticeShowsOnTheBoard() throws Exception {
        MsgListActivity room = ChatJobs.open("G1");
        View root = room.getWindow().getDecorView();
        // The row exists only once the room's lines are loaded and drawn, so it is polled rather
        // than looked up at once.
        ChatJobs.waitFor("the message row", () -> row(root, "The draft is ready.") != null);

        // the confirm's cancel closes it; the line is asked again and made the notice
        row(root, "The draft is ready.").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu may be a framework or an AppCompat AlertDialog; both are read through
        // getListView, and item 1 is the pick that leads to the notice confirm.
        shadowOf(menu instanceof android.app.AlertDialog ? ((android.app.AlertDialog) menu).getListView()
                : ((AlertDialog) menu).getListView()).performItemClick(1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismiss posted by the cancel button runs only when the paused looper is idled, so
        // isShowing is checked after this.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());

        row(root, "The draft is ready.").performLongClick();
        menu = ShadowDialog.getLatestDialog();
        ListView items = menu instanceof android.app.AlertDialog ? ((android.app.AlertDialog) menu).getListView()
                : ((AlertDialog) menu).getListView();
        shadowOf(items).performItemClick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The board field stays null until the notice comes back, so this waits instead of
        // asserting at once.
        ChatJobs.waitFor("the notice board", () -> room.board != null);
        assertEquals("The draft is ready.", room.board.message);
        assertEquals(View.VISIBLE, room.boardView.getVisibility());
        // the board reads the notice in one line beside its icon and toggle
        ChatJobs.waitFor("the notice on the board", () -> room.boardView.binding.textBoardMsg.getText().toString().contains("The draft is ready."));
        // Runs pending layout so the visibility and on-screen positions read below are current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UserPath.seen(room.boardView.binding.textBoardMsg);
        // the list starts below the board: none of its lines lies under it
        UserPath.seen(room.listView);
        int[] line = new int[2];
        int[] board = new int[2];
        room.listView.getChildAt(0).getLocationOnScreen(line);
        room.boardView.getLocationOnScreen(board);
        // The first list line's top must be at or below the board's bottom; for example, a board
        // at y 100 with height 60 needs the line at y 160 or more.
        assertTrue(line[1] >= board[1] + room.boardView.getHeight());

        // the board opened out with its toggle closes the emoticon palette under the input
        room.findViewById(R.id.msg_emoticon).performClick();
        View palette = room.findViewById(R.id.msg_meldenia_container);
        assertEquals(View.VISIBLE, palette.getVisibility());
        room.boardView.binding.btnBoardToggle.performClick();
        assertTrue(room.boardView.isExpanded);
        // Expanding the board must close the palette opened just above.
        assertEquals(View.GONE, palette.getVisibility());
    }
}
