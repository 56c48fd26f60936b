/*
 * Mirrors touches on one view as the pressed state of another, setting it on ACTION_DOWN and
 * clearing it on ACTION_UP. The touched view then handles the event as usual through its own
 * onTouchEvent.
 */
package app.chat.file;

import android.view.MotionEvent;
import android.view.View;

/**
 * 터치 다운/업 시 대상 뷰의 pressed 상태를 반영하는 리스너.
 */
public final class PressFeedbackListener implements View.OnTouchListener {
    public final View target;

    public PressFeedbackListener(View target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            target.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            target.setPressed(false);
        }

        return v.onTouchEvent(event);
    }
}
