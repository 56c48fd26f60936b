package transition;

import viewobserver.MotionPositioning;
import viewobserver.MotionTiming;

/**
 * A specification of an animation or motion.
 */
public final class MotionSpec {
  /** Timing information of the motion. */
  public MotionTiming timings;

  /** Positioning information of the motion. */
  public MotionPositioning positioning;
}
