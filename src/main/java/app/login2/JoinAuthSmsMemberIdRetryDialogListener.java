/*
 * Opens the member ID login page through the held fragment only when the dialog reports its
 * positive button; negative, neutral and any other index do nothing.
 */
package app.login2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

public final class JoinAuthSmsMemberIdRetryDialogListener implements DialogInterface.OnClickListener {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsMemberIdRetryDialogListener(JoinAuthSmsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.fragment.gotoMemberIdLoginPage();
        }
    }
}
