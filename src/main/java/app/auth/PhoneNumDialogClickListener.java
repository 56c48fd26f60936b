/*
 * Handles a dialog button press on the phone-number screen using the index fixed at construction.
 * Index 0 resets sending and resends; any other index schedules SMS authorization.
 */
package app.auth;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;

/**
 * {@link AuthPhoneNumInputActivity}에서 사용되는 {@link DialogInterface.OnClickListener} 클래스.
 *
 */
public final class PhoneNumDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final AuthPhoneNumInputActivity activity;

    public PhoneNumDialogClickListener(AuthPhoneNumInputActivity activity, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // The dialog's 'which' argument is ignored, so one instance reacts the same way to every
        // button it is set on.
        switch(buttonIndex) {
            case 0:
                AuthPhoneNumInputActivity.resetSendingAndResend(activity);
                break;
            default :
                AuthPhoneNumInputActivity.authorizeSmsDelayed(activity);
                break;
        }
    }

}
