package app.contact2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

/**
 * Message 0, sent a while after the account was reset, leaves the login settings for the intro.
 */
public final class LoginSettingHandler extends Handler {
    public final LoginSettingActivity activity;

    public LoginSettingHandler(LoginSettingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.goToIntro();
        }
    }
}
