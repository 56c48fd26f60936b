/*
 * Animation listener that finishes closing the emoticon pallet of MyProfileNickEditActivity when
 * its fade-out ends.
 */
package app.buddy.profile;

import android.view.animation.Animation;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;

public final class NickFadeOutListener implements Animation.AnimationListener {
    private final MyProfileNickEditActivity activity;
    
    public NickFadeOutListener(MyProfileNickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Every step waits until the fade has played out, so isPalletClosing stays true for the
        // whole animation.
        activity.emoticonPallet.setVisibility(android.view.View.GONE);
        activity.nickEditText.setFocusable(true);
        activity.isPalletClosing = false;
        activity.updateKeyboardIcon(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
