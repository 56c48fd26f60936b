package app.contact2;

import android.view.View;

import app.picker.SettingItemListener;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyAutoSyncSwitchListener implements SettingItemListener {
    public final BuddySettingActivity activity;

    public BuddyAutoSyncSwitchListener(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        // No check against the stored value here: every change goes to the contact sync, then the
        // screen is refreshed.
        BuddySettingActivity buddySettingActivity = this.activity;
        buddySettingActivity.contactSync.onClickAutoSyncContact(buddySettingActivity.mContext, isChecked);
        buddySettingActivity.refreshSettings();
    }
}
