/*
 * Dialog button handler for the email-set screen; mode 0 dismisses the dialog and backs out of the
 * activity, while any other mode dismisses it and launches the force-set activity.
 */
package phoneid.listeners;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;

public final class PhoneIdEmailSetDialogListener implements DialogInterface.OnClickListener {
    /** 클릭 시 실행할 동작을 고르는 값 */
    public final int mode;
    public final PhoneIdEmailSetActivity activity;

    public PhoneIdEmailSetDialogListener(
            final PhoneIdEmailSetActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Both branches dismiss the clicked dialog first, so it does not remain once back
        // navigation or the next activity starts.
        switch(mode) {
            case 0:
                int noArg = PhoneIdEmailSetActivity.NO_ARG; dialog.dismiss(); activity.onBackPressed();
                return;
            default:
                noArg = PhoneIdEmailSetActivity.NO_ARG; dialog.dismiss(); activity.launchForceSetActivity();
                return;
        }
    }
}
