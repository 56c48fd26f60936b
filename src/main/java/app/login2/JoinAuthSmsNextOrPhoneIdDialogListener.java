/*
 * Routes a two-choice dialog in the SMS join step. The negative button moves the join flow on to
 * its next page. The positive button sends the user to phone ID login instead. Any other index,
 * such as the neutral button, falls through both checks and does nothing.
 */
package app.login2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

public final class JoinAuthSmsNextOrPhoneIdDialogListener implements DialogInterface.OnClickListener {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsNextOrPhoneIdDialogListener(JoinAuthSmsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        JoinAuthSmsFragment joinAuthSmsFragment = this.fragment;
        // -1 is the positive button, -2 the negative one
        if (i != -2) {
            if (i == -1) {
                joinAuthSmsFragment.gotoPhoneIdLoginPage();
            }
        } else {
            joinAuthSmsFragment.gotoNextPage();
        }
    }
}
