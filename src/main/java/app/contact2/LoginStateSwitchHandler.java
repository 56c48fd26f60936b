/*
 * Maps the login-state switch onto the shared login state flags: switching on adds flag value 1024
 * through LoginUtils.addLoginState, and switching off passes the same value to initLoginState. The
 * early return keeps the on case from also running the reset. Item clicks do nothing.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

import app.picker.SettingItemListener;
import app.prefs.LoginUtils;

public final class LoginStateSwitchHandler implements SettingItemListener {

    public final LoginSettingActivity activity;

    public LoginStateSwitchHandler(LoginSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {

        LoginSettingActivity activity = this.activity;

        if (isChecked) {
            LoginUtils.addLoginState(LoginSettingActivity.contextOf(activity), 1024);
            return;
        }
        LoginUtils.initLoginState(LoginSettingActivity.contextOf(activity), 1024);
    }

    @Override
    public void onItemClick(View view) {
    }
}
