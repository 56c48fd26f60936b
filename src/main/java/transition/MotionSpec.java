package transition;

import com.google.android.material.animation.MotionTiming;
import com.google.android.material.animation.Positioning;

/**
 * A specification of an animation or motion.
 */
public final class MotionSpec {
  /** Timing information of the motion. */
  public MotionTiming timings;

  /** Positioning information of the motion. */
  public Positioning positioning;
}
