/*
 * Routes one of three login settings buttons to the matching static action of
 * LoginSettingActivity, chosen by actionId when the handler is built: 0 logs out, 1 requests a
 * login manager token, and any other value opens the login manager.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

public final class LoginSettingButtonClickHandler implements View.OnClickListener {

    public final int actionId;
    public final LoginSettingActivity activity;

    public LoginSettingButtonClickHandler(LoginSettingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                LoginSettingActivity.onLogoutClick(activity);
                break;
            case 1:
                LoginSettingActivity.requestLoginManagerToken(activity);
                break;
            default:
                LoginSettingActivity.openLoginManager(activity);
        }
    }
}
