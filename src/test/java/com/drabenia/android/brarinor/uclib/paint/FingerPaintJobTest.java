package com.drabenia.android.brarinor.uclib.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J29: a finger drawing is saved as a picture file and handed back to the chat; an empty sheet is not saved. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FingerPaintJobTest {
    private static final int SAVE = 2131297180;

    @Test
    public void drawingIsSavedAndReturned() throws Exception {
        NoteFingerPaintActivity screen = Robolectric.buildActivity(NoteFingerPaintActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(SAVE).performClick();
        assertEquals(screen.getString(2131953605), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        long t = SystemClock.uptimeMillis();
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        screen.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        screen.findViewById(SAVE).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File saved = new File(shadowOf(screen).getResultIntent().getStringExtra("FingerPaintPath"));
        assertTrue(saved + " written", saved.length() > 0);
    }
}
