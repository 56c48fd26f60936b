/*
 * Dialog click listener with two roles chosen by kind. Kind 0 records the tapped list item. Any
 * other kind saves through PasswordSettingActivity.saveRetainDays.
 */
package app.contact2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.PasswordSettingActivity;

public final class PasswordSettingDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PasswordSettingActivity activity;

    public PasswordSettingDialogListener(PasswordSettingActivity passwordSettingActivity, int i) {
        this.kind = i;
        this.activity = passwordSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // When a list item is tapped, i is that item's index. The save branch ignores the
                // i of a button tap.
                this.activity.selectedRetainIndex = i;
                return;
            default:
                PasswordSettingActivity.saveRetainDays(this.activity, dialogInterface);
                return;
        }
    }
}
