/*
 * Drives a buddy's custom emoticon from chat into the user's own emoticon list. After sign-in,
 * chat S1 opens, bob's socket sends the WAVE text, and the test polls until `row` finds a
 * long-clickable view holding that message. The long press raises a menu, whose emoticon-list
 * entry starts `CustomEmotListActivity` from the intent the room fired. Tapping the single entry's
 * label copies it, and the test then polls until `CustomEmoticonManager` knows the name "wave" and
 * the adapter's first saved name matches.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAdapter;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;

import emoticon.CustomEmoticonManager;

/** A buddy's custom emoticon, long-pressed in chat, is copied to my list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonCopyJobTest {

    /**
     * `row` compares this exact string with `MsgData.getMessage()`, so the stored message must be
     * the raw tag text.
     */
    static final String WAVE = "<emo id=\"E2\">wave</emo>";

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    /**
     * Depth-first search in child order, returning the first match or null; the long-clickable
     * check skips views that carry the same message data but cannot open the menu.
     */
    private static View row(View v, String text) {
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
    public void aBuddysEmoticonIsCopiedFromTheChat() throws Exception {
        MsgListActivity room = ChatJobs.open("S1");
        View root = room.getWindow().getDecorView();
        // Try-with-resources closes bob's socket once his row is on screen; the rest of the test
        // needs no connection from him.
        try (Socket bob = ChatJobs.bob()) {
            ChatJobs.say(bob, "S1", WAVE);
            ChatJobs.waitFor("bob's emoticon", () -> row(root, WAVE) != null);
        }

        row(root, WAVE).performLongClick();
        // The long press may raise either a platform or an appcompat AlertDialog, so the next line
        // takes the list view from whichever type it is.
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu instanceof android.app.AlertDialog ? ((android.app.AlertDialog) menu).getListView()
                : ((AlertDialog) menu).getListView();
        // The scan has no upper bound and relies on the menu containing the emoticon-list entry;
        // items are compared through `String.valueOf`, so a null item reads as "null".
        int at = 0;
        while (!room.getString(R.string.emoticon_list).equals(String.valueOf(items.getAdapter().getItem(at)))) {
            at++;
        }
        shadowOf(items).performItemClick(at);

        // `setup()` carries the activity through create, start and resume.
        CustomEmotListActivity list = Robolectric.buildActivity(CustomEmotListActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        assertEquals(1, list.adapter.getCount());
        // A null convertView makes the adapter build a fresh row whose tag is its ViewHolder.
        View item = list.adapter.getView(0, null, list.listView);
        ((CustomEmotAdapter.ViewHolder) item.getTag()).label.performClick();

        ChatJobs.waitFor("the copy in my list", () -> CustomEmoticonManager.getInstance(ChatJobs.app()).isExistCustomEmoticonName("wave"));
        ChatJobs.waitFor("the row marked saved", () -> "wave".equals(list.adapter.savedNames.get(0)));
    }
}
