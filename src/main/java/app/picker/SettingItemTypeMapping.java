/*
 * Builds, once when the class loads, a table from MenuType ordinals to the case numbers 1 to 3.
 */
package app.picker;

public abstract class SettingItemTypeMapping {
    // Maps each setting item type to its switch case index.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MenuType.values().length];
        // NoSuchFieldError is caught per store, so a constant absent from MenuType at run time
        // leaves its slot at 0 instead of failing setup.
        try {
            mapping[MenuType.ARROW_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuType.SWITCH_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MenuType.TEXT_ONLY_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
