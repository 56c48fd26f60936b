/*
 * A stateless singleton action that tells the gift-show screen to close its web view; any two
 * instances are equal, share one fixed hash code and print as CloseWebView.
 */
package app.web;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CloseWebViewEvent extends GiftShowViewModel.Action {
    public static final CloseWebViewEvent INSTANCE = new CloseWebViewEvent(null);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CloseWebViewEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1053953477;
    }

    @Override
    public String toString() {
        return "CloseWebView";
    }

    /**
     * The marker argument is ignored; INSTANCE passes null.
     */
    public CloseWebViewEvent(DefaultConstructorMarker defaultConstructorMarker) {
        super();
    }
}
