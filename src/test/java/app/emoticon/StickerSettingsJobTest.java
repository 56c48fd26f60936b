package app.emoticon;

import static app.emoticon.EmoticonJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.meldenia.ui.ImageViewHolder;
import meldenia.view.ItemMoveCallback;

/** The sticker settings (a class of its own: one login per JVM). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StickerSettingsJobTest {

    /** The palette's settings button opens the group settings, and the order set there is the palette's order. */
    @Test
    public void groupOrderSetInSettingsIsThePalettesOrder() throws Exception {
        MsgListActivity chat = StickerJobsTest.chatWithStickers();
        MeldeniaPanelView palette = chat.meldeniaSelector;
        assertEquals("P100", palette.groupAdapter.getMeldeniaGroupItem(0).productSeq);
        int settingButton = palette.groupAdapter.getItemCount() - 1;
        // The settings button ends the group bar: scrolled to, as the user does.
        palette.groupRecyclerView.scrollToPosition(settingButton);
        waitFor("the settings button", () -> palette.groupRecyclerView.findViewHolderForAdapterPosition(settingButton) != null);
        ((ImageViewHolder) palette.groupRecyclerView.findViewHolderForAdapterPosition(settingButton)).imageView.performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(MeldeniaSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MeldeniaSettingActivity> controller = Robolectric.buildActivity(MeldeniaSettingActivity.class, started).setup();
        MeldeniaSettingActivity settings = controller.get();
        waitFor("the groups listed", () -> settings.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, settings.meldeniaAdapter.getItemCount());
        // The drag of the first group below the second, as the settings' ItemTouchHelper hands it on.
        new ItemMoveCallback(settings, settings.meldeniaAdapter).onMove(settings.recyclerView,
                settings.recyclerView.findViewHolderForAdapterPosition(0), settings.recyclerView.findViewHolderForAdapterPosition(1));
        controller.pause().stop().destroy();
        waitFor("the palette in the new order", () -> "P200".equals(palette.groupAdapter.getMeldeniaGroupItem(0).productSeq));
        assertEquals("P100", palette.groupAdapter.getMeldeniaGroupItem(1).productSeq);
    }

}
