/*
 * Dialog button handler for the email-change screen that picks its action from a fixed mode: mode
 * 0 hands the dialog to the activity's force-set step, and any other mode dismisses the dialog and
 * then backs out of the activity.
 */
package phoneid.listeners;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;

public final class PhoneIdEmailChangeDialogListener implements DialogInterface.OnClickListener {
    /** 클릭 시 실행할 동작을 고르는 값 */
    public final int mode;
    public final PhoneIdEmailChangeActivity activity;

    public PhoneIdEmailChangeDialogListener(
            final PhoneIdEmailChangeActivity activity, final int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Mode 0 passes the dialog itself on and returns without dismissing it here; the button
        // index which plays no part in either branch.
        switch(mode) {
            case 0: PhoneIdEmailChangeActivity.proceedToForceSet(activity, dialog); return;
            default:
                int noArg = PhoneIdEmailChangeActivity.NO_ARG; dialog.dismiss(); activity.onBackPressed();
        }
    }
}
