/*
 * Bottom sheet callback that stops the close sheet from resting part-way after a drag by forcing
 * it to expanded. It dismisses the sheet dialog once it settles collapsed; slide offsets have no
 * effect.
 */
package app.ellavio;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BottomSheetBehavior behavior;

    public final EllaVioCloseBottomSheet dialog;

    public BottomSheetStateCallback(BottomSheetBehavior behavior, EllaVioCloseBottomSheet dialog) {
        this.behavior = behavior;
        this.dialog = dialog;
    }

    @Override
    public void onSlide(View bottomSheet, float v) {
        // Only the non-null check runs here; slide progress changes nothing.
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
    }

    // Dragging snaps the sheet back to expanded; collapsing closes it.
    @Override
    public void onStateChanged(View bottomSheet, int state) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        // The numbers are BottomSheetBehavior's STATE_DRAGGING (1), STATE_EXPANDED (3) and
        // STATE_COLLAPSED (4).
        if (state == 1) {
            this.behavior.setState(3);
        }
        if (state == 4) {
            this.dialog.dismiss();
        }
    }
}
