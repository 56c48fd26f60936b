/*
 * Dialog button handler for BuddyListActivity. Index 0 given at construction runs
 * handleDialogConfirm, and any other index runs handleDialogCancel.
 */
package app.buddy.listener;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddyListDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final BuddyListActivity activity;

    public BuddyListDialogClickListener(BuddyListActivity activity, int i) {
        this.which = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This switches on the stored field, not on the which parameter, so the button the dialog
        // reports plays no part.
        switch (this.which) {
            case 0:
                BuddyListActivity.handleDialogConfirm(this.activity);
                return;
            default:
                BuddyListActivity.handleDialogCancel(this.activity);
                return;
        }
    }
}
