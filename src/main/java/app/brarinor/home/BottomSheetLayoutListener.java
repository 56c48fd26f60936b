/*
 * One-shot layout listener that, once the popup's view has been laid out, opens the popup's bottom
 * sheet fully expanded, transparent and fixed in place.
 */
package app.brarinor.home;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drabenia.android.brarinor.R;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final EventPopupDialog dialog;

    public BottomSheetLayoutListener(View view, EventPopupDialog eventPopupDialog) {
        this.view = view;
        this.dialog = eventPopupDialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener unregisters itself first to
        // run exactly once.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Dialog dialog = this.dialog.getDialog();
        BottomSheetDialog bottomSheetDialog;
        if (dialog instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) dialog;
        } else {
            bottomSheetDialog = null;
        }
        // No dialog yet, or a dialog that is not a BottomSheetDialog, leaves the layout untouched.
        if (bottomSheetDialog == null) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout == null) {
            return;
        }
        // Colour 0 is fully transparent, so the popup's own content supplies the visible
        // background.
        frameLayout.setBackgroundColor(0);
        BottomSheetBehavior from = BottomSheetBehavior.from(frameLayout);
        // State 3 is the library's expanded state; with dragging off and the collapsed state
        // skipped, the user cannot pull the sheet down to a half-open position.
        from.setState(3);
        from.setDraggable(false);
        from.setSkipCollapsed(true);
    }
}
