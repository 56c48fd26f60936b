/*
 * Show listener that makes a bottom-sheet dialog see-through once it appears, by clearing the
 * given container's background and setting the window background to a transparent ColorDrawable.
 */
package app.brarinor.home;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TransparentDialogShowListener implements DialogInterface.OnShowListener {
    public final FrameLayout background;
    public final BottomSheetDialog dialog;

    public TransparentDialogShowListener(FrameLayout frameLayout, BottomSheetDialog bottomSheetDialog) {
        this.background = frameLayout;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.dialog;
        FrameLayout frameLayout = this.background;
        // The container is optional; when it is null, only the window background is changed.
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(0);
        }
        // The window is looked up at show time and may be null, in which case its background is
        // left as it was.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
