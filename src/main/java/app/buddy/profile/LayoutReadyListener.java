/*
 * Acts once a global layout pass completes: it opens the dialog's bottom sheet fully and then
 * registers a state callback for later changes. Both branches find the sheet by the Material
 * design_bottom_sheet id inside the fragment's BottomSheetDialog, wrap it in a
 * BottomSheetBehavior, set state 3 and attach a callback. They differ only in the target type and
 * the callback class they use. getDialog is cast and dereferenced directly, so the dialog must
 * already exist when this fires.
 */
package app.buddy.profile;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Configures the bottom sheet once layout has happened. Case 0 expects a BuddyProfileFragment, and
 * every other id expects a EllaVioCloseBottomSheet.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int caseId;
    /**
     * Typed as the common superclass and cast to the concrete sheet type inside each branch.
     */
    public final BottomSheetDialogFragment target;

    public LayoutReadyListener(BottomSheetDialogFragment target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        BottomSheetDialogFragment target = this.target;
        switch (this.caseId) {
            case 0:
                BuddyProfileFragment fragment = (BuddyProfileFragment) target;
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) fragment.getDialog())
                        .findViewById(R.id.design_bottom_sheet));
                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height
                // rather than at its peek height.
                behavior.setState(3);
                // The callback is attached after expanding, so it handles later changes and
                // dismisses the fragment once the sheet collapses.
                behavior.addBottomSheetCallback(new BottomSheetStateCallback(fragment, behavior));
                return;
            default:
                EllaVioCloseBottomSheet.Companion companion = EllaVioCloseBottomSheet.Companion;
                EllaVioCloseBottomSheet closeSheet = (EllaVioCloseBottomSheet) target;
                Intrinsics.checkNotNullParameter(closeSheet, "this$0");
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) closeSheet.getDialog()).findViewById(R.id.design_bottom_sheet);
                // Throws if the dialog has no design_bottom_sheet view, before
                // BottomSheetBehavior.from is reached.
                Intrinsics.checkNotNull(bottomSheet);
                BottomSheetBehavior<FrameLayout> closeBehavior = BottomSheetBehavior.from(bottomSheet);
                Intrinsics.checkNotNullExpressionValue(closeBehavior, "from(...)");
                closeBehavior.setState(3);
                // This is the BottomSheetStateCallback from app.ellavio, whose constructor takes
                // the behavior first, not the class in this package.
                closeBehavior.addBottomSheetCallback(new app.ellavio.BottomSheetStateCallback(closeBehavior, closeSheet));
                return;
        }
    }
}
