/*
 * A sticker group that fails to load: after the palette's groups are loaded, sticker "P200" is
 * removed from the server and the second group's button is tapped. The test waits until that
 * group's page shows its error layout.
 */
package app.emoticon;

import static app.emoticon.EmoticonJobsTest.waitFor;

import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.meldenia.ui.MeldeniaGroupView;
import standin.StandInServer;
import standin.StoreProbe;

/** Error path: a sticker group whose stickers the server does not give (a class of its own: one login per JVM). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StickerGroupErrorTest {

    @Test
    public void groupWhoseStickersFailShowsItsErrorView() throws Exception {
        MsgListActivity chat = StickerJobsTest.chatWithStickers();
        MeldeniaPanelView palette = chat.meldeniaSelector;
        // Removed before the group is opened, so the group's load finds it missing.
        StoreProbe.dropSticker(StandInServer.shared(), "P200");
        // Adapter position 4 is the second group, since groupIcon adds 3 to the group index.
        waitFor("the second group's button", () -> palette.groupRecyclerView.findViewHolderForAdapterPosition(4) != null);
        StickerJobsTest.groupIcon(palette, 1).performClick();
        waitFor("the group's error view", () -> {
            MeldeniaGroupView page = palette.getGroupView(1);
            return page != null && page.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE;
        });
    }
}
