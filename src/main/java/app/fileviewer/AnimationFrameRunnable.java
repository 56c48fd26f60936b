/*
 * Drives the bomb animation on MsgBombActivity. It stops the animation once its current frame is
 * the last frame, then increments the activity's shared stateFlag counter. Depending on the
 * counter, it either restarts the animation or resets the counter.
 */
package app.fileviewer;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class AnimationFrameRunnable implements Runnable {
    public final MsgBombActivity activity;

    public AnimationFrameRunnable(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MsgBombActivity msgBombActivity = this.activity;
        Drawable current = msgBombActivity.bombAnimation.getCurrent();
        AnimationDrawable animationDrawable = msgBombActivity.bombAnimation;
        // The current drawable is compared with the frame at index count minus one, so stop is
        // called only after the final frame has been reached.
        if (current.equals(animationDrawable.getFrame(animationDrawable.getNumberOfFrames() - 1))) {
            msgBombActivity.bombAnimation.stop();
        }
        // Replays the animation until it has run twice
        int i = msgBombActivity.stateFlag + 1;
        msgBombActivity.stateFlag = i;
        // Worked trace: stateFlag 0 becomes 1, and since 1 < 2 the animation restarts. On the next
        // run 1 becomes 2, so the counter goes back to 0 and nothing restarts.
        if (i < 2) {
            msgBombActivity.startBombAnimation();
        } else {
            msgBombActivity.stateFlag = 0;
        }
    }
}
