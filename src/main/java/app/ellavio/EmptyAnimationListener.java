/*
 * Animation listener that reacts to no event: each of its three callbacks only checks that the
 * animation it receives is non-null and throws if it is null.
 */
package app.ellavio;

import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
