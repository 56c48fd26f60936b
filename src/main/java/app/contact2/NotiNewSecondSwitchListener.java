/*
 * Reacts to the second switch on NotiNewActivity by calling onOtherAlarmToggled. Item clicks are
 * deliberately empty.
 */
package app.contact2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.picker.SettingItemListener;

import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;

public final class NotiNewSecondSwitchListener implements SettingItemListener {
    public final NotiNewActivity activity;

    public NotiNewSecondSwitchListener(@NonNull NotiNewActivity notiNewActivity) {
        this.activity = notiNewActivity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(@Nullable View defaultAlarmItem, boolean isChecked) {
        // Neither the view nor isChecked is passed on; the helper receives only the activity.
        NotiNewActivity.onOtherAlarmToggled(activity);
    }
}
