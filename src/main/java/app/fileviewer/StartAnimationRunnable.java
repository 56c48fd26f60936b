/*
 * Starts MsgBombActivity's bomb animation and marks it one-shot, so it stops on its last frame
 * instead of looping. Replays are counted by AnimationFrameRunnable.
 */
package app.fileviewer;

import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class StartAnimationRunnable implements Runnable {
    public final MsgBombActivity activity;

    public StartAnimationRunnable(MsgBombActivity msgBombActivity) {
        this.activity = msgBombActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MsgBombActivity msgBombActivity = this.activity;
        msgBombActivity.bombAnimation.start();
        msgBombActivity.bombAnimation.setOneShot(true);
    }
}
