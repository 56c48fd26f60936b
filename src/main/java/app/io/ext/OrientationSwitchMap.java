/*
 * Maps each Orientation ordinal to a case number, TOP_DOWN to 1 and BOTTOM_UP to 2; other
 * constants stay 0.
 */
package app.io.ext;

public abstract class OrientationSwitchMap {
    public static final int[] WhenMappings;

    static {
        int[] mapping = new int[Orientation.values().length];
        // A missing constant leaves its slot at 0 instead of failing class setup.
        try {
            mapping[Orientation.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Orientation.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        WhenMappings = mapping;
    }
}
