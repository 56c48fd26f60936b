/*
 * Waits until a CustomSwitch's thumb has been laid out with a real width. It then marks the switch
 * ready, re-applies its current checked state and unregisters itself.
 */
package app.tree.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.drabenia.android.brarinor.uclib.view.CustomSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomSwitch customSwitch;

    public SwitchLayoutListener(CustomSwitch customSwitch) {
        this.customSwitch = customSwitch;
    }

    @Override
    public void onGlobalLayout() {
        CustomSwitch customSwitch = this.customSwitch;
        View thumb = customSwitch.thumb;
        View view = null;
        // A thumb that was never set throws UninitializedPropertyAccessException rather than
        // continuing.
        if (thumb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thumb");
            thumb = null;
        }
        // Layout passes where the thumb still has width 0 are ignored, and the listener stays
        // registered for the next one.
        if (thumb.getWidth() > 0) {
            customSwitch.setReady(true);
            customSwitch.setChecked(customSwitch.isChecked());
            View view2 = customSwitch.thumb;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("thumb");
            } else {
                view = view2;
            }
            // Removed only after the thumb has a width, so this work runs once.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
