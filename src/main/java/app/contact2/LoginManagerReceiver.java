/*
 * Forwards every broadcast it receives, unfiltered, to the login manager screen's
 * onBroadcastReceive, so deciding which actions matter is left to that activity's own code.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.LoginManagerActivity;

public final class LoginManagerReceiver extends BroadcastReceiver {
    public final LoginManagerActivity activity;

    public LoginManagerReceiver(LoginManagerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onBroadcastReceive(context, intent);
    }
}
