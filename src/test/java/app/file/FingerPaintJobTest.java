package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.net.NetJobs;
import app.net.UserPath;

/** J29: the plus panel's handwriting item: a finger drawing is saved and sent to the room; an empty sheet is not saved. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FingerPaintJobTest {
    private static final int SAVE = 2131297180;

    @Test
    public void drawingIsSentToTheRoom() throws Exception {
        FileJobs.signIn();
        Robolectric.setupContentProvider(VoiceMessageJobTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        MsgListActivity room = FileJobs.room();
        FileJobs.plus(room, room.getString(R.string.attach_menu_handwriting));
        NoteFingerPaintActivity screen = UserPath.next(room);

        assertEquals("Save", ((TextView) UserPath.seen(screen.findViewById(R.id.txt_save))).getText().toString());
        UserPath.seen(screen.findViewById(SAVE)).performClick();
        assertEquals(screen.getString(2131953605), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        long t = SystemClock.uptimeMillis();
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        screen.findViewById(SAVE).performClick();
        FileJobs.back(screen, room);
        String name = new File(shadowOf(screen).getResultIntent().getStringExtra("FingerPaintPath")).getName();

        NetJobs.waitFor("the drawing sent", () -> FileJobs.shown(room, name) != null);
        MsgData drawing = FileJobs.shown(room, name);
        assertEquals("image/jpeg", drawing.getFileData().getMimeType());
    }
}
