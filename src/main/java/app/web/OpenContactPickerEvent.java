/*
 * A stateless singleton action that asks the gift-show screen to open the contact picker; any two
 * instances are equal, share one fixed hash code and print as OpenContactPicker.
 */
package app.web;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OpenContactPickerEvent extends GiftShowViewModel.Action {
    public static final OpenContactPickerEvent INSTANCE = new OpenContactPickerEvent(null);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenContactPickerEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -272410710;
    }

    @Override
    public String toString() {
        return "OpenContactPicker";
    }

    /**
     * The marker argument is ignored; INSTANCE passes null.
     */
    public OpenContactPickerEvent(DefaultConstructorMarker defaultConstructorMarker) {
        super();
    }
}
