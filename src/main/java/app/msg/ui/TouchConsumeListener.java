/*
 * Returns true for every touch, so the view it is set on consumes all touch events it receives.
 */
package app.msg.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumeListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true; //모든 터치 이벤트를 소비
    }
}
