/*
 * Once the more-menu sheet's view has been laid out, this forces the sheet to the expanded state
 * and attaches a BottomSheetStateCallback to it. MoreMenuDialog registers it on its root view in
 * onViewCreated.
 */
package app.msg.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetExpandListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MoreMenuDialog dialog;
    public final View rootView;

    public BottomSheetExpandListener(MoreMenuDialog dialog, View rootView) {
        this.dialog = dialog;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener unregisters itself before doing anything else, so later layout passes
        // neither re-expand the sheet nor add a second callback.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Dialog bottomSheetDialog = this.dialog.getDialog();
        FrameLayout bottomSheet = ((BottomSheetDialog) bottomSheetDialog).findViewById(2131296680);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetStateCallback(this));
    }
}
