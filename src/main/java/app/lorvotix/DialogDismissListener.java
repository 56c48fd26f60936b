/*
 * Button handler for the activity's alert dialog. The action code passed at construction decides
 * whether the click only closes the dialog or also leaves the screen.
 */
package app.lorvotix;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int action;
    public final JoinSearchPwdActivity activity;

    public DialogDismissListener(JoinSearchPwdActivity searchPwdActivity, int i) {
        this.action = i;
        this.activity = searchPwdActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        JoinSearchPwdActivity activity;
        // Action 0 only dismisses mAlertDialog. Any other value dismisses it and then calls
        // onBackPressed, so the back handling runs after the dialog is gone.
        switch (action) {
            case 0:
                activity = this.activity;
                int initial = JoinSearchPwdActivity.initialValue;
                // mAlertDialog must already be assigned on the activity when the button is
                // clicked.
                activity.mAlertDialog.dismiss();
                return;
            default:
                activity = this.activity;
                int initialOther = JoinSearchPwdActivity.initialValue;
                activity.mAlertDialog.dismiss();
                activity.onBackPressed();
                return;
        }
    }
}
