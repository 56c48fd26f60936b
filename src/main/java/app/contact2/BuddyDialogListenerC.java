/*
 * Dialog callbacks for BuddySettingActivity in which only confirm acts, calling its static
 * requestContactFriendsInit. Cancel and dismiss run nothing and, unlike the other buddy dialog
 * listeners, do not refresh the screen.
 */
package app.contact2;

import app.dialog2.DialogClickListener;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyDialogListenerC implements DialogClickListener {
    public final BuddySettingActivity activity;

    public BuddyDialogListenerC(BuddySettingActivity buddySettingActivity) {
        this.activity = buddySettingActivity;
    }

    @Override
    public boolean onCancelButtonClick() {
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {
        BuddySettingActivity.requestContactFriendsInit(this.activity);
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
