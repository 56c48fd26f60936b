/*
 * Finds the last value an arithmetic progression from start toward end actually reaches, trimming
 * end back onto the step grid. The int and long versions share the same logic.
 */
package i7;

public abstract class d_2 {
    public static final int getProgressionLastElement(int start, int end, int step) {
        // Positive step: end drops by (end mod step − start mod step) mod step, with each mod made
        // nonnegative. For start 0, end 10, step 3, diff is (1 − 0) mod 3 = 1, giving 9. If start
        // >= end, end is returned unchanged.
        if (step > 0) {
            if (start < end) {
                int endRem = end % step;
                int endMod = endRem < 0 ? endRem + step : endRem;
                int startRem = start % step;
                int diff = (endMod - (startRem < 0 ? startRem + step : startRem)) % step;
                if (diff < 0) {
                    diff += step;
                }
                end -= diff;
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            // Negative step, mirrored: end rises by the diff. For start 10, end 0, step −3, diff
            // is (1 − 0) mod 3 = 1, giving 1 (10, 7, 4, 1).
            if (start > end) {
                int negStep = -step;
                int startRem = start % negStep;
                int startMod = startRem < 0 ? startRem + negStep : startRem;
                int endRem = end % negStep;
                int diff = (startMod - (endRem < 0 ? endRem + negStep : endRem)) % negStep;
                if (diff < 0) {
                    diff += negStep;
                }
                end += diff;
            }
        }
        return end;
    }

    /**
     * Same steps as the int version, on long values.
     */
    public static final long getProgressionLastElement(long start, long end, long step) {
        if (step > 0) {
            if (start < end) {
                long endRem = end % step;
                long endMod = endRem < 0 ? endRem + step : endRem;
                long startRem = start % step;
                long diff = (endMod - (startRem < 0 ? startRem + step : startRem)) % step;
                if (diff < 0) {
                    diff += step;
                }
                end -= diff;
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            if (start > end) {
                long negStep = -step;
                long startRem = start % negStep;
                long startMod = startRem < 0 ? startRem + negStep : startRem;
                long endRem = end % negStep;
                long diff = (startMod - (endRem < 0 ? endRem + negStep : endRem)) % negStep;
                if (diff < 0) {
                    diff += negStep;
                }
                end += diff;
            }
        }
        return end;
    }
}
