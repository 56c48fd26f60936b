/*
 * Back-press callback with an empty handler: while it is enabled, back presses are consumed and do
 * nothing.
 */
package app.brarinor.home;

import androidx.activity.OnBackPressedCallback;

public final class OnBackPressedSwallower extends OnBackPressedCallback {
    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
    }

    public OnBackPressedSwallower(boolean enabled) {
        super(enabled);
    }
}
