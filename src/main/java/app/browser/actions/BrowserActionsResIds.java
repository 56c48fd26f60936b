/*
 * Holds resource id constants for sizing the browser actions context menu.
 */
package app.browser.actions;

public abstract class BrowserActionsResIds {
    public static final int browser_actions_context_menu_max_width = 0x7F07005A;
    public static final int browser_actions_context_menu_min_padding = 0x7F07005B;
}
