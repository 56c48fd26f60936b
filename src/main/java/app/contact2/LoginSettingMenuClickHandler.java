/*
 * Opens the password activity from the login settings screen with request value 1 on every click,
 * the value not used by LoginSettingSwitchHandler, which passes 0 or 2.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

public final class LoginSettingMenuClickHandler implements View.OnClickListener {

    public final LoginSettingActivity activity;

    public LoginSettingMenuClickHandler(LoginSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        LoginSettingActivity activity = this.activity;
        LoginSettingActivity.openPasswordActivity(activity, 1);
    }
}
