/*
 * Decides the motion mode for a context; DefaultReducedMotionProvider implements it.
 */
package motion.mode;

import android.content.Context;

public interface ReducedMotionProvider {
    ReducedMotionMode getCurrentReducedMotionMode(Context context);
}
