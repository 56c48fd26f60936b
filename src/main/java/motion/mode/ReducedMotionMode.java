/*
 * The two motion modes a ReducedMotionProvider can report.
 */
package motion.mode;

public enum ReducedMotionMode {
    STANDARD_MOTION,
    REDUCED_MOTION;
}
