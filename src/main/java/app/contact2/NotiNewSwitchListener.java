/*
 * Handles the alarm-time switch on NotiNewActivity. Each change calls onAlarmTimeToggled and then
 * enables or disables the time-range view to match the switch.
 */
package app.contact2;

import android.view.View;

import androidx.annotation.NonNull;

import app.picker.SettingItemListener;

import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;

public final class NotiNewSwitchListener implements SettingItemListener {
    public NotiNewSwitchListener(@NonNull NotiNewActivity notiNewActivity) {
        this.activity = notiNewActivity;
    }

    public final NotiNewActivity activity;

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onSwitchChanged(View defaultAlarmItem, boolean isChecked) {
        NotiNewActivity.onAlarmTimeToggled(activity);
        // The range view follows isChecked directly and is updated only after the toggle helper
        // has run.
        if (isChecked) {
            activity.alarmTimeRangeView.setEnabled(true);
        } else {
            activity.alarmTimeRangeView.setEnabled(false);
        }
    }
}
