/*
 * Hides the activity's emoticon pallet when an animation ends. The start and repeat callbacks only
 * check their argument for null.
 */
package app.ellavio;

import android.view.View;
import android.view.animation.Animation;

import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewAnimationListener implements Animation.AnimationListener {
    public final MoimWebViewActivity activity;

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    public HideViewAnimationListener(MoimWebViewActivity moimWebViewActivity) {
        this.activity = moimWebViewActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // The pallet is read from the activity at end time and may be null, in which case nothing
        // is hidden. GONE also removes it from layout rather than leaving blank space.
        View view = this.activity.getEmoticonPallet();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
