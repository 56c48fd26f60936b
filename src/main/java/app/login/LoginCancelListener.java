/*
 * Dialog cancel callback in the login package that starts no further login work when a dialog is
 * cancelled.
 */
package app.login;

import android.content.DialogInterface;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        String extraLoginType = LoginFragmentActivity.EXTRA_LOGIN_TYPE;
    }
}
