/*
 * Reacts to the auto-add-buddy switch on BuddySettingActivity. A change that matches the stored
 * preference does nothing. Turning the option on first shows a confirm dialog, handled by
 * BuddyDialogListenerB. Turning it off requests the change at once.
 */
package app.contact2;

import android.view.View;

import app.picker.SettingItemListener;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyAutoAddSwitchListener implements SettingItemListener {
    public final BuddySettingActivity activity;

    public BuddyAutoAddSwitchListener(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        BuddySettingActivity buddySettingActivity = this.activity;
        // Because the switch is compared with the stored value, a state that already matches it
        // starts no request and no dialog.
        if (SettingsManager.getInstance(buddySettingActivity.mContext).isAutoAddBuddy(buddySettingActivity.mContext) != isChecked) {
            if (isChecked) {
                buddySettingActivity.showConfirmDialog(buddySettingActivity.getString(2131954795), buddySettingActivity.getString(2131954796), new BuddyDialogListenerB(buddySettingActivity));
            } else {
                buddySettingActivity.requestChangeAutoAddBuddy(false);
            }
        }
    }
}
