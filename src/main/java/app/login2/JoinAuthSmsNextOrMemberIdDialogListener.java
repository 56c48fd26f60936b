/*
 * Routes a two-choice dialog in the SMS join step. The negative button moves the join flow on to
 * its next page. The positive button sends the user to member ID login instead. Any other index,
 * such as the neutral button, matches neither branch and is ignored.
 */
package app.login2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;

public final class JoinAuthSmsNextOrMemberIdDialogListener implements DialogInterface.OnClickListener {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsNextOrMemberIdDialogListener(JoinAuthSmsFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        JoinAuthSmsFragment joinAuthSmsFragment = this.fragment;
        // -1 is the positive button, -2 the negative one
        if (i != -2) {
            if (i == -1) {
                joinAuthSmsFragment.gotoMemberIdLoginPage();
            }
        } else {
            joinAuthSmsFragment.gotoNextPage();
        }
    }
}
