/*
 * Reacts to the phone-contact agreement switch on BuddySettingActivity. It forwards a change to
 * the static onPhoneContactAgreeChanged only when the new state differs from the stored
 * preference.
 */
package app.contact2;

import android.view.View;

import app.picker.SettingItemListener;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyContactSwitchListener implements SettingItemListener {
    public final BuddySettingActivity activity;

    public BuddyContactSwitchListener(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        BuddySettingActivity buddySettingActivity = this.activity;
        // When the states are equal the method returns silently, so a switch that already matches
        // the preference does nothing.
        if (SettingsManager.getInstance(buddySettingActivity.mContext).isAgreePhoneContact(buddySettingActivity.mContext) != isChecked) {
            BuddySettingActivity.onPhoneContactAgreeChanged(buddySettingActivity, isChecked);
        }
    }
}
