/*
 * Handles the screen-mode switch on ScreenSettingActivity. Every change is saved to the
 * screen-mode preference, and then setOrientation is called on the activity.
 */
package app.contact2;

import android.view.View;

import app.picker.SettingItemListener;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

public final class ScreenModeSwitchListener implements SettingItemListener {
    public final ScreenSettingActivity activity;

    public ScreenModeSwitchListener(ScreenSettingActivity screenSettingActivity) {
        this.activity = screenSettingActivity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        ScreenSettingActivity screenSettingActivity = this.activity;
        // There is no comparison with the stored value, so a repeated state still writes. Both
        // calls get their context from the static contextOf.
        SettingsManager.getInstance(ScreenSettingActivity.contextOf(screenSettingActivity)).setScreenMode(ScreenSettingActivity.contextOf(screenSettingActivity), isChecked);
        screenSettingActivity.setOrientation();
    }
}
