/*
 * Opens the secret manager screen when its row on the login settings screen is tapped, building
 * the intent from the context that contextOf returns for the activity and starting it from the
 * activity itself. Switch changes on this row are ignored.
 */
package app.contact2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretManagerActivity;

import app.picker.SettingItemListener;

public final class SecretManagerItemHandler implements SettingItemListener {

    public final LoginSettingActivity activity;

    public SecretManagerItemHandler(LoginSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
    }

    @Override
    public void onItemClick(View view) {

        LoginSettingActivity activity = this.activity;
        Context contextForLogin = LoginSettingActivity.contextOf(activity);
        activity.startActivity(new Intent(contextForLogin, SecretManagerActivity.class));
    }
}
