/*
 * Forwards every broadcast it gets to the login settings screen's onBroadcastReceive; it filters
 * nothing itself, so the screen sees whatever actions this receiver was registered for.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

/**
 * Hands the settings responses (the login locations) to the login settings screen.
 */
public final class LoginSettingBroadcastReceiver extends BroadcastReceiver {
    public final LoginSettingActivity activity;

    public LoginSettingBroadcastReceiver(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onBroadcastReceive(context, intent);
    }
}
