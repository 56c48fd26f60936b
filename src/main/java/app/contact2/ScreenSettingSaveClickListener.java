/*
 * Click listener that resets the theme on ScreenSettingActivity and then updates the item states,
 * but only while themePathItem is enabled.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

public final class ScreenSettingSaveClickListener implements View.OnClickListener {
    public final ScreenSettingActivity activity;

    public ScreenSettingSaveClickListener(ScreenSettingActivity screenSettingActivity) {
        this.activity = screenSettingActivity;
    }

    @Override
    public void onClick(View view) {
        ScreenSettingActivity screenSettingActivity = this.activity;
        // The enabled state is read at click time, so a click on a disabled item does nothing.
        if (screenSettingActivity.themePathItem.isEnabled()) {
            ScreenSettingActivity.resetTheme(screenSettingActivity);
            screenSettingActivity.updateItemStates();
        }
    }
}
