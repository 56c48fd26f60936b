/*
 * Dialog button listener that opens the member ID login page through the held fragment when the
 * positive button is pressed; every other button index is ignored.
 */
package app.login2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

public final class JoinAuthSmsMemberIdLoginDialogListener implements DialogInterface.OnClickListener {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsMemberIdLoginDialogListener(JoinAuthSmsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is the positive button
        if (i == -1) {
            this.fragment.gotoMemberIdLoginPage();
        }
    }
}
