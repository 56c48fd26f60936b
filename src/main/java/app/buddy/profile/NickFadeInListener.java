/*
 * Animation listener that calls updateKeyboardIcon(true) on MyProfileNickEditActivity once the
 * fade-in ends; start and repeat are ignored.
 */
package app.buddy.profile;

import android.view.animation.Animation;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

public final class NickFadeInListener implements Animation.AnimationListener {
    private final MyProfileNickEditActivity activity;
    
    public NickFadeInListener(MyProfileNickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The icon changes only when the animation finishes, not when it starts.
        activity.updateKeyboardIcon(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
