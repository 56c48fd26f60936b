/*
 * Dialog click listener for a moim quit confirmation. It holds the tree id, moim id and quit code
 * chosen when the dialog was built.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMoimListDialog;

import app.dialog2.DialogClickListener;

public final class MoimQuitDialogListener implements DialogClickListener {

    public final int quitCode;

    public final EllaVioMoimListDialog dialog;

    public final String treeId;

    public final String moimId;

    public MoimQuitDialogListener(EllaVioMoimListDialog dialog, String treeId, String moimId, int quitCode) {
        this.dialog = dialog;
        this.treeId = treeId;
        this.moimId = moimId;
        this.quitCode = quitCode;
    }

    @Override
    public boolean onCancelButtonClick() {
        return true;
    }

    @Override
    public boolean onConfirmButtonClick() {
        // Only confirm sends the quit request through the dialog's view model, with the code boxed
        // to Integer. Cancel and dismiss do nothing beyond returning true.
        this.dialog.getViewModel().requestMoimQuit(this.treeId, this.moimId, Integer.valueOf(this.quitCode));
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
