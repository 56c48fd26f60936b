/*
 * Dialog button listener for the buddy settings screen; the type fixed at construction picks which
 * of two friend-list text mode handlers receives the dialog and the pressed button.
 */
package app.contact2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.BuddySettingActivity;

public final class BuddyDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final BuddySettingActivity activity;

    public BuddyDialogClickListener(BuddySettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Type 0 goes to applyFriendListTextMode; every other value, not only 1, goes to
        // applyFriendListTextMode2.
        switch (type) {
        case 0:
            BuddySettingActivity.applyFriendListTextMode(activity, dialog, which);
            break;
        default:
            BuddySettingActivity.applyFriendListTextMode2(activity, dialog, which);

        }

    }
}
