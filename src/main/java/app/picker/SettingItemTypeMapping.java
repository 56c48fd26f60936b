package app.picker;

public abstract class SettingItemTypeMapping {
    // Maps each setting item type to its switch case index.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Types not listed keep 0. A missing constant leaves its slot 0 instead of failing class
        // init.
        int[] mapping = new int[SettingItemType.values().length];
        try {
            mapping[SettingItemType.ARROW_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SettingItemType.SWITCH_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SettingItemType.TEXT_ONLY_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
