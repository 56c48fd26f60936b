/*
 * Reports reduced motion only for a non-null context whose Lottie animation scale is exactly zero.
 */
package motion.mode;

import com.airbnb.lottie.utils.Utils;

import android.content.Context;

public class DefaultReducedMotionProvider implements ReducedMotionProvider {
    @Override
    public ReducedMotionMode getCurrentReducedMotionMode(Context context) {
        return context != null && Utils.getAnimationScale(context) == 0.0f ? ReducedMotionMode.REDUCED_MOTION : ReducedMotionMode.STANDARD_MOTION;
    }
}
