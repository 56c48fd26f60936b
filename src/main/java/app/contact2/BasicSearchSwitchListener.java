/*
 * Forwards a basic-search switch change on the buddy settings screen to
 * BuddySettingActivity.requestChangeBasicSearch; clicks on the row itself do nothing.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

import app.picker.SettingItemListener;
import app.prefs.SettingsManager;

public final class BasicSearchSwitchListener implements SettingItemListener {

    public final BuddySettingActivity activity;

    public BasicSearchSwitchListener(BuddySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(View switcherView, boolean isChecked) {

        BuddySettingActivity activity = this.activity;
        final boolean isChecked2 = SettingsManager.getInstance(activity.mContext)
                .getSettings(activity.mContext).mBasicSearchFlag;

        // Compares with the stored mBasicSearchFlag, so a switch set to the value already saved
        // (for example true when the flag is already true) sends no change request.
        if (isChecked2 == isChecked) return;

        BuddySettingActivity.requestChangeBasicSearch(activity, isChecked);
    }
}
