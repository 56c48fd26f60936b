/*
 * Loads the palette's sticker groups in a chat and sends a sticker from them. chatWithStickers
 * clears the static sticker managers, opens the palette and taps the group bar until the server's
 * two groups load; groupIcon maps a group index to its bar position. The test picks "Shapes2" from
 * the first group, sends it, and checks the server's message count, the sent message's sticker
 * data, the hidden preview and a shown sticker row.
 */
package app.emoticon;

import static app.emoticon.EmoticonJobsTest.app;
import static app.emoticon.EmoticonJobsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaViewGif;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import app.meldenia.MeldeniaDBManager;
import app.meldenia.ui.MeldeniaGroupView;
import meldenia.view.MeldeniaManager;
import meldenia.view.MeldeniaGroupViewHolder;
import standin.StandInServer;
import standin.StoreProbe;

/** The palette's sticker groups, sending a sticker, and the sticker settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StickerJobsTest {

    /** Alice's chat with bob, its palette open and the server's sticker groups loaded from its group bar. */
    static MsgListActivity chatWithStickers() throws Exception {
        EmoticonJobsTest.signIn();
        // Both static instances are cleared so this run does not reuse ones an earlier test in the
        // JVM left behind.
        MeldeniaManager.instance = null;
        MeldeniaDBManager.instance = null;
        MsgListActivity chat = EmoticonJobsTest.palette();
        MeldeniaPanelView palette = chat.meldeniaSelector;
        // No group stored yet: the group bar's placeholder asks the server for the groups.
        waitFor("the group bar", () -> palette.groupRecyclerView.findViewHolderForAdapterPosition(3) != null);
        groupIcon(palette, 0).performClick();
        waitFor("the sticker groups", () -> palette.groupAdapter.getMeldeniaGroupCount() == 2);
        return chat;
    }

    static View groupIcon(MeldeniaPanelView palette, int group) {
        // Group buttons start at adapter position 3: group 0 is at 3 and group 1 at 4.
        return ((MeldeniaGroupViewHolder) palette.groupRecyclerView.findViewHolderForAdapterPosition(group + 3)).icon;
    }

    /** A sticker picked from a group of the palette goes out to the room and shows as a sticker row. */
    @Test
    public void stickerPickedInPaletteIsSent() throws Exception {
        MsgListActivity chat = chatWithStickers();
        MeldeniaPanelView palette = chat.meldeniaSelector;
        waitFor("the first group's button", () -> palette.groupRecyclerView.findViewHolderForAdapterPosition(3) != null);
        groupIcon(palette, 0).performClick();
        ArrayList<View> found = new ArrayList<>();
        waitFor("the group's stickers", () -> {
            MeldeniaGroupView page = palette.getGroupView(0);
            // Cleared on each poll so views found on earlier polls do not pile up.
            found.clear();
            if (page != null) page.findViewsWithText(found, "Shapes2", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !found.isEmpty();
        });
        found.get(0).performClick();
        // Picking a sticker shows the preview, not an immediate send.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.msg_meldenia_preview).getVisibility());
        StandInServer server = StandInServer.shared();
        // The count is taken before sending, so only a new message passes the wait.
        int before = StoreProbe.messageCount(server, "S1");
        chat.findViewById(R.id.msg_send).performClick();
        waitFor("the sticker at the server", () -> StoreProbe.messageCount(server, "S1") > before);
        waitFor("the sticker in the room", () -> sentSticker(chat) != null);
        // The sent sticker is number 2 of product "P100".
        assertEquals(2, sentSticker(chat).getMeldeniaData().meldeniaNo);
        assertEquals(View.GONE, chat.findViewById(R.id.msg_meldenia_preview).getVisibility());
        waitFor("the sticker row", () -> stickerRow(chat.listView));
    }

    /** Whether the chat list shows a sticker row. */
    static boolean stickerRow(View view) {
        // Only a sticker view that is actually shown counts.
        if (view instanceof MeldeniaViewGif && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (stickerRow(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The room's sticker message. */
    static MsgData sentSticker(MsgListActivity chat) {
        for (MsgData m : chat.msgList) {
            // The first message whose sticker data names product "P100"; null when there is none
            // yet.
            if (m.getMeldeniaData() != null && "P100".equals(m.getMeldeniaData().productSeq)) return m;
        }
        return null;
    }
}
