/*
 * Dialog button handler for the email screen keyed by mode: 0 asks the activity to request a
 * password reset, 1 dismisses the activity's stored alert dialog, and any other mode dismisses it
 * and then backs out.
 */
package phoneid.listeners;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailActivity;

public final class PhoneIdEmailDialogClickListener implements DialogInterface.OnClickListener {
    /** 클릭 시 실행할 동작을 고르는 값 */
    public final int mode;
    public final PhoneIdEmailActivity activity;

    public PhoneIdEmailDialogClickListener(final PhoneIdEmailActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The button index which is ignored; only mode decides the action.
        switch(mode) {
            case 0:
                PhoneIdEmailActivity.requestPasswordReset(activity); return;
            case 1:
                // This dismisses activity.mAlertDialog rather than the dialog argument, so that
                // field must be non-null whenever a click arrives in any mode other than 0.
                int noArg = PhoneIdEmailActivity.NO_ARG; activity.mAlertDialog.dismiss(); return;
            default:
                noArg = PhoneIdEmailActivity.NO_ARG; activity.mAlertDialog.dismiss(); activity.onBackPressed(); return;
        }
    }
}
