/*
 * Dialog button listener that sends the user to the login page through the completion fragment
 * when the positive button is pressed; any other index is ignored.
 */
package app.login2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.telrovex.view.JoinCompleteFragment;

public final class JoinCompleteDialogListener implements DialogInterface.OnClickListener {
    public final JoinCompleteFragment fragment;

    public JoinCompleteDialogListener(JoinCompleteFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.fragment.gotoLoginPage();
        }
    }
}
