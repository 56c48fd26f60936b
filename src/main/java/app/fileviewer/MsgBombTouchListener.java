/*
 * Touch handler that restarts the bomb animation on MsgBombActivity when the animation is idle.
 */
package app.fileviewer;

import android.view.MotionEvent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class MsgBombTouchListener implements View.OnTouchListener {
    public final MsgBombActivity activity;

    public MsgBombTouchListener(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MsgBombActivity msgBombActivity = this.activity;
        // While the animation runs, the touch is not consumed (false is returned). Otherwise
        // stateFlag goes back to 0, so AnimationFrameRunnable allows a full two-play cycle again,
        // and the touch is consumed.
        if (msgBombActivity.bombAnimation.isRunning()) {
            return false;
        }
        msgBombActivity.stateFlag = 0;
        msgBombActivity.startBombAnimation();
        return true;
    }
}
