/*
 * Dialog button listener that opens the phone ID login page through the held fragment on the
 * positive button; every other button index does nothing.
 */
package app.login2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

public final class JoinAuthSmsPhoneIdLoginDialogListener implements DialogInterface.OnClickListener {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsPhoneIdLoginDialogListener(JoinAuthSmsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.fragment.gotoPhoneIdLoginPage();
        }
    }
}
