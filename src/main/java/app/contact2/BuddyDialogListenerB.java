/*
 * Confirm dialog that BuddyAutoAddSwitchListener shows when auto-add is turned on. Confirming
 * calls requestChangeAutoAddBuddy(true). Cancelling or dismissing refreshes the settings screen
 * and does not apply the change.
 */
package app.contact2;

import app.dialog2.DialogClickListener;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyDialogListenerB implements DialogClickListener {
    public final BuddySettingActivity activity;

    public BuddyDialogListenerB(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public boolean onCancelButtonClick() {
        int i = BuddySettingActivity.DEFAULT_MODE;
        BuddySettingActivity buddySettingActivity = this.activity;
        buddySettingActivity.refreshSettings();
        // Cancel returns false while dismiss returns true, even though both run the same refresh.
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {
        int i = BuddySettingActivity.DEFAULT_MODE;
        this.activity.requestChangeAutoAddBuddy(true);
        // This is the only path here that turns the option on; the switch listener turns it off
        // directly.
        return true;
    }

    @Override
    public boolean onDismiss() {
        int i = BuddySettingActivity.DEFAULT_MODE;
        BuddySettingActivity buddySettingActivity = this.activity;
        buddySettingActivity.refreshSettings();
        return true;
    }
}
