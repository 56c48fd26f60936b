package app.msg.ui;

import android.view.View;
import android.view.animation.Animation;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SearchHideAnimationListener implements Animation.AnimationListener {
    public final MsgListActivity activity;

    public SearchHideAnimationListener(MsgListActivity activity) {
        this.activity = activity;
    }

    /**
     * The reply layout leaves the layout only after the animation ends, so it
     * stays drawn while the animation plays.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.replyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
