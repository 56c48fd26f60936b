/*
 * View click handler for the email screen that chooses by its fixed mode: 0 opens email change, 1
 * opens password change, and every other value, such as 2 or -1, shows the password reset dialog,
 * each through a static method of the activity.
 */
package phoneid.listeners;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailActivity;

public final class PhoneIdEmailClickListener implements View.OnClickListener {
    /** 클릭 시 실행할 동작을 고르는 값 */
    public final int mode;
    public final PhoneIdEmailActivity activity;

    public PhoneIdEmailClickListener(final PhoneIdEmailActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch(mode) {
            case 0:
                PhoneIdEmailActivity.openEmailChange(activity); break;
            case 1:
                PhoneIdEmailActivity.openPwdChange(activity); break;
            default:
                PhoneIdEmailActivity.showPasswordResetDialog(activity); break;
        }
    }
}
