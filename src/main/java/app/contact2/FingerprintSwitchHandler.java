/*
 * Writes the fingerprint-login switch position straight into the app's settings preferences each
 * time the switch changes, using the login settings screen's context for both the SettingsManager
 * lookup and the write; clicking the item itself does nothing.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;

import app.picker.SettingItemListener;
import app.prefs.SettingsManager;

public final class FingerprintSwitchHandler implements SettingItemListener {

    public final LoginSettingActivity activity;

    public FingerprintSwitchHandler(LoginSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {

        LoginSettingActivity activity = this.activity;

        SettingsManager.getInstance(LoginSettingActivity.contextOf(activity)).setPrefSettingFingerPrint(LoginSettingActivity.contextOf(activity), isChecked);
    }

    @Override
    public void onItemClick(View view) {
    }
}
