/*
 * Process-wide flag for whether the gift popup is showing; the singleton's accessors read and
 * write one static field.
 */
package app.brarinor.home;

public final class GiftPopupState {
    public static boolean popupShowing;
    public static final GiftPopupState INSTANCE = new GiftPopupState();

    public final boolean isPopupShowing() {
        return popupShowing;
    }

    public final void setPopupShowing(boolean showing) {
        popupShowing = showing;
    }
}
