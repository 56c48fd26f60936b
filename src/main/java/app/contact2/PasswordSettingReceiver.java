/*
 * Passes every broadcast intent it receives, of any action, to
 * PasswordSettingActivity.handleResponse along with the stored activity. The context argument is
 * not used, and which intents arrive depends on registration.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.PasswordSettingActivity;

public final class PasswordSettingReceiver extends BroadcastReceiver {
    public final PasswordSettingActivity activity;

    public PasswordSettingReceiver(PasswordSettingActivity passwordSettingActivity) {
        this.activity = passwordSettingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PasswordSettingActivity.handleResponse(this.activity, intent);
    }
}
