package app.picker;

/**
 * What a setting item shows on its right: an arrow, a switch, or text only.
 */
public enum MenuType {
    ARROW_TYPE,
    SWITCH_TYPE,
    TEXT_ONLY_TYPE
}
