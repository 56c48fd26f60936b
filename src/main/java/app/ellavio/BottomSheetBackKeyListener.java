/*
 * Key listener for the close bottom sheet's dialog. When the back key is released it dismisses
 * both the dialog it is given and the held sheet; every other key event passes through.
 */
package app.ellavio;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetBackKeyListener implements DialogInterface.OnKeyListener {

    public final EllaVioCloseBottomSheet bottomSheetDialog;

    public BottomSheetBackKeyListener(EllaVioCloseBottomSheet bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }

    // The back key closes the sheet.
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        EllaVioCloseBottomSheet.Companion companion = EllaVioCloseBottomSheet.Companion;
        EllaVioCloseBottomSheet bottomSheetDialog = this.bottomSheetDialog;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "this$0");
        // Returning false on the down event lets the press continue. Only the matching up event,
        // or a back key with a null event, reaches the dismissal and is consumed by returning
        // true.
        if (keyCode != KeyEvent.KEYCODE_BACK || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            return false;
        }
        dialog.dismiss();
        bottomSheetDialog.dismissAllowingStateLoss();
        return true;
    }
}
