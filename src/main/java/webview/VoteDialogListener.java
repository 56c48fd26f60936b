/*
 * Button handler for the activity's dialog that carries the action to run when the user confirms.
 */
package webview;

import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import app.dialog2.DialogClickListener;

public final class VoteDialogListener implements DialogClickListener {
    public final VoteWebViewActivity activity;
    public final String action;

    public VoteDialogListener(VoteWebViewActivity voteWebViewActivity, String action) {
        this.activity = voteWebViewActivity;
        this.action = action;
    }

    @Override // app.dialog2.DialogClickListener
    public boolean onCancelButtonClick() {
        // Cancel drops the action, only dismisses the dialog, and returns false.
        this.activity.dialog.dismiss();
        return false;
    }

    @Override // app.dialog2.DialogClickListener
    public boolean onConfirmButtonClick() {
        String str = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
        VoteWebViewActivity voteWebViewActivity = this.activity;
        // The stored action is dispatched before the dialog is dismissed, and the handler returns
        // true.
        voteWebViewActivity.dispatchAction(this.action);
        voteWebViewActivity.dialog.dismiss();
        return true;
    }

    @Override // app.dialog2.DialogClickListener
    public boolean onDismiss() {
        return true;
    }
}
