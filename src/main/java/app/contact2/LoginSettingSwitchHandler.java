/*
 * Turns the login-settings password switch into a call to the password activity: switching on
 * passes request value 0 and switching off passes 2, so the switch state itself is not saved here.
 * Item clicks do nothing.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

import app.picker.SettingItemListener;

public final class LoginSettingSwitchHandler implements SettingItemListener {

    public final LoginSettingActivity activity;

    public LoginSettingSwitchHandler(LoginSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {

        LoginSettingActivity activity = this.activity;

        if (isChecked) {
            LoginSettingActivity.openPasswordActivity(activity, 0);
        } else {
            LoginSettingActivity.openPasswordActivity(activity, 2);
        }
    }

    @Override
    public void onItemClick(View view) {
    }
}
