/*
 * Click listener for two password settings rows, chosen by kind. Kind 0 opens the password editor.
 * Any other kind toggles fingerprint use through the activity's static toggleFingerPrint.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.PasswordSettingActivity;

public final class PasswordSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final PasswordSettingActivity activity;

    public PasswordSettingClickListener(PasswordSettingActivity passwordSettingActivity, int i) {
        this.kind = i;
        this.activity = passwordSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PasswordSettingActivity passwordSettingActivity = this.activity;
                // The lock switch is read at click time. A checked switch opens the editor with
                // argument 2, an unchecked one with argument 0.
                if (passwordSettingActivity.passwordLockLayout.isChecked()) {
                    passwordSettingActivity.openPasswordEdit(2);
                    return;
                } else {
                    passwordSettingActivity.openPasswordEdit(0);
                    return;
                }
            default:
                PasswordSettingActivity.toggleFingerPrint(this.activity);
                return;
        }
    }
}
