/*
 * Drives the plus panel's handwriting item from a signed-in room to the finger paint screen, under
 * a paused main looper and native graphics. A save on the untouched sheet must raise the expected
 * toast and leave the screen open. The effects tool is then opened so the four pen effect buttons
 * can be checked for one-line text that ends above the screen's bottom. One synthetic stroke is
 * drawn and saved, the screen returns to the room, and the test waits for a line named after the
 * saved file with mime type image/jpeg.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.net.NetJobs;
import app.net.UserPath;

/** The plus panel's handwriting item: a finger drawing is saved and sent to the room; an empty sheet is not saved; the pen effects show their words whole. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerPaintJobTest {
    /**
     * Raw view id clicked for both saves, while the txt_save view's text is only read.
     */
    private static final int SAVE = 2131297180;

    @Test
    public void drawingIsSentToTheRoom() throws Exception {
        FileJobs.signIn();
        // Registered before the room opens, so media-store calls made while saving reach the
        // provider class under MediaStore.AUTHORITY.
        Robolectric.setupContentProvider(VoiceMessageJobTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MsgListActivity room = FileJobs.room();
        FileJobs.plus(room, room.getString(R.string.attach_menu_handwriting));
        NoteFingerPaintActivity screen = UserPath.next(room);

        assertEquals("Save", ((TextView) UserPath.seen(screen.findViewById(R.id.txt_save))).getText().toString());
        UserPath.seen(screen.findViewById(SAVE)).performClick();
        assertEquals(screen.getString(2131953605), ShadowToast.getTextOfLatestToast());
        // An empty save must not close the screen, or the later steps would act on a finishing
        // activity.
        assertFalse(screen.isFinishing());

        // the effects tool shows the four pen effects, each word whole on its button, within the screen
        UserPath.seen(screen.findViewById(R.id.undo_button)).performClick();
        // With the looper paused, the effects tool lays out only when queued work runs, so without
        // this idle getLayout() and the heights below could be unset.
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom bound: a button at y 1800 with height 120 ends at 1920 and passes only if the
        // decor view is at least 1920 tall.
        int screenBottom = screen.getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.mask_button_one, R.id.mask_button_two, R.id.mask_button_three, R.id.mask_button_four}) {
            Button effect = UserPath.seen((Button) screen.findViewById(id));
            assertEquals(effect.getText().toString(), 1, effect.getLayout().getLineCount());
            int[] at = new int[2];
            effect.getLocationOnScreen(at);
            assertTrue(effect.getText() + " ends at " + (at[1] + effect.getHeight()), at[1] + effect.getHeight() <= screenBottom);
        }

        // One stroke sharing down time t: down at (20,20), a move 10 ms later to (80,60), and an
        // up 20 ms after t at the same point. This gives the sheet a drawn path for the second
        // save.
        long t = SystemClock.uptimeMillis();
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        screen.findViewById(SAVE).performClick();
        FileJobs.back(screen, room);
        // Only the file name is kept, because the room's line is looked up by name.
        String name = new File(shadowOf(screen).getResultIntent().getStringExtra("FingerPaintPath")).getName();

        NetJobs.waitFor("the drawing sent", () -> FileJobs.shown(room, name) != null);
        // Fetched again, because the polling lambda's result is not kept.
        MsgData drawing = FileJobs.shown(room, name);
        assertEquals("image/jpeg", drawing.getFileData().getMimeType());
    }
}
