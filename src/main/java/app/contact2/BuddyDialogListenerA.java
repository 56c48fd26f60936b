/*
 * Dialog callbacks for BuddySettingActivity: confirming calls requestCprf(true), while cancelling
 * or dismissing only refreshes the settings screen.
 */
package app.contact2;

import app.dialog2.DialogClickListener;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyDialogListenerA implements DialogClickListener {
    public final BuddySettingActivity activity;

    public BuddyDialogListenerA(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public boolean onCancelButtonClick() {
        int i = BuddySettingActivity.DEFAULT_MODE;
        BuddySettingActivity buddySettingActivity = this.activity;
        buddySettingActivity.refreshSettings();
        // Cancel and dismiss return true and confirm returns false. BuddyDialogListenerB returns
        // the opposite values for cancel and confirm, so keep these return values per button when
        // editing either class.
        return true;
    }

    @Override
    public boolean onConfirmButtonClick() {
        int i = BuddySettingActivity.DEFAULT_MODE;
        this.activity.requestCprf(true);
        return false;
    }

    @Override
    public boolean onDismiss() {
        int i = BuddySettingActivity.DEFAULT_MODE;
        BuddySettingActivity buddySettingActivity = this.activity;
        buddySettingActivity.refreshSettings();
        return true;
    }
}
