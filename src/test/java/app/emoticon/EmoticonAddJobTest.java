/*
 * Adds a custom emoticon from an image and follows it to my list and into a sent chat line.
 * addScreenWithImage answers the gallery pick with a generated PNG and passes the crop screen's
 * result back to the add screen, so each test starts with a cropped image ready. shows searches a
 * view tree for exact text and is how the tests detect the snackbar. The test names the image,
 * uploads it, checks the server store and the emoticon manager, opens my list, then returns to the
 * chat and sends the emoticon through the palette.
 */
package app.emoticon;

import static app.emoticon.EmoticonJobsTest.app;
import static app.emoticon.EmoticonJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotAddActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmotMyListActivity;
import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.net.UserPath;
import emoticon.CustomEmoticonManager;
import standin.StandInServer;
import standin.StoreProbe;

/** A custom emoticon added from an image, from the chat palette's add button to my list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonAddJobTest {

    /** The palette's add button opens the add screen; an image is picked in the gallery and cropped. */
    static CustomEmotAddActivity addScreenWithImage() throws Exception {
        CustomEmotAddActivity add = EmoticonJobsTest.addScreen();
        add.getBinding().imageCustomEmoticon.performClick();
        // The image tap must have started an ACTION_PICK request; its intent is what the result
        // below is delivered against.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank 400×300 picture; its shorter side, 300, is what the square crop frame takes.
            // PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick as the gallery would, with RESULT_OK and the file's uri as data.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // With an image picked, the add screen starts the crop screen, which is built here from
        // that same intent.
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The done button is pressed only once the crop frame exists.
        waitFor("the crop frame", () -> cropper.highlightView != null);
        cropper.findViewById(R.id.crop_done_btn).performClick();
        // The cropper's own result code and intent go back to the add screen through the crop
        // request.
        shadowOf(add).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return add;
    }

    /** Whether the screen shows this text (the snackbar's). */
    static boolean shows(View v, String text) {
        // Only an exact, whole-text match counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // Depth-first; for a view that is not a ViewGroup the loop never runs, and an empty group
        // returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The image goes up under its name, the server keeps it, and my list shows it. */
    @Test
    public void pickedImageUploadedAndShownInMyList() throws Exception {
        EmoticonJobsTest.signIn();
        StandInServer server = StandInServer.shared();
        CustomEmotAddActivity add = addScreenWithImage();
        add.getBinding().editCustomEmoticonName.setText("wink");
        add.getBinding().btnCustomEmoticonAdd.performClick();

        View screen = add.getWindow().getDecorView();
        waitFor("the upload done", () -> shows(screen, add.getString(R.string.cust_emot_upload_done)));
        assertNotNull(StoreProbe.emoticonImage(server, "alice", "wink"));
        // The emoticon manager learns the name only after the upload, so this is polled rather
        // than asserted.
        waitFor("wink in my emoticons", () -> CustomEmoticonManager.getInstance(app()).isExistCustomEmoticonName("wink"));

        // The title button opens my list, whose started intent is used to build it.
        add.getBinding().layoutCommTitle.findViewById(R.id.title_option_image).performClick();
        CustomEmotMyListActivity list = Robolectric.buildActivity(CustomEmotMyListActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // Only "wink" is expected, so this user's list held no emoticon before.
        assertEquals(1, list.adapter.getCount());
        assertEquals("wink", list.adapter.getItem(0).emoticonName);

        // back in the room, wink is on the palette's page of my emoticons; picked and sent, the line goes out
        // with the header that names the custom emoticons it holds
        list.finish();
        add.finish();
        MsgListActivity chat = EmoticonJobsTest.chat;
        UserPath.back(chat);
        // The palette page tagged 1 holds my emoticons; the search is by content description, and
        // each poll taps again until the input holds the emoticon's tag.
        waitFor("wink picked into the input", () -> {
            ArrayList<View> wink = new ArrayList<>();
            chat.meldeniaSelector.mPager.findViewWithTag(1).findViewsWithText(wink, "wink", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // until its picture has come a tap does nothing, and the user taps again
            if (!wink.isEmpty()) {
                wink.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            return chat.editText.getText().toString().contains(">wink</emo>");
        });
        chat.sendButton.performClick();
        // Waits for the server's last line in room S1 to hold the tag; its header must start with
        // "em:" and name the emoticon, and it is shown if the assertion fails.
        waitFor("the line on the server", () -> StoreProbe.lastMessage(server, "S1").contains(">wink</emo>"));
        String head = StoreProbe.lastHead(server, "S1");
        assertTrue(head, head.startsWith("em:") && head.contains("emoticon"));
    }
}
