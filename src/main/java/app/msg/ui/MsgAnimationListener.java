/*
 * Hides the activity's reply layout once an animation ends. The start and repeat callbacks do
 * nothing, so the layout stays until the animation finishes.
 */
package app.msg.ui;

import android.view.animation.Animation;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgAnimationListener implements Animation.AnimationListener {
    public final MsgListActivity activity;

    public MsgAnimationListener(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.hideReplyLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
