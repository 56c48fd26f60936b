package app.picker;

/**
 * Trailing control of a settings row: SettingItemView.setMenuType branches on the ordinal, so the
 * order is arrow, switch, text only.
 */
public enum MenuType {
    ARROW_TYPE,
    SWITCH_TYPE,
    TEXT_ONLY_TYPE
}
