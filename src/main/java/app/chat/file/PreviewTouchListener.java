/*
 * Touch listener that mirrors press state onto the preview view and passes every event to the
 * stored GestureDetector. The view is pressed on ACTION_DOWN and released on ACTION_UP.
 */
package app.chat.file;

import android.view.GestureDetector;
import app.log.AppLogger;
import app.log.LogConfig;

import android.view.MotionEvent;
import android.view.View;

public final class PreviewTouchListener
implements View.OnTouchListener {
    public final View previewView;
    public final GestureDetector gestureHandler;

    public PreviewTouchListener(View view, GestureDetector gestureHandler) {
        this.previewView = view;
        this.gestureHandler = gestureHandler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("\uc2a4\uc640\uc774\ud504", "WebUrlPreview onTouch....", motionEvent.getAction());
        }
        // The handler's return value, not the pressed
        // state, decides whether the touch is consumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Any other action, such as a move or cancel, leaves the pressed state unchanged.
            this.previewView.setPressed(true);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.previewView.setPressed(false);
        }
        // Every event, including down and up, reaches the detector, which needs the full sequence
        // to recognise taps and long presses.
        return this.gestureHandler.onTouchEvent(motionEvent);
    }
}
