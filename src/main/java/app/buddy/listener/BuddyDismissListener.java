/*
 * Decides what happens when a buddy-list dialog closes, using the mode given at creation.
 */
package app.buddy.listener;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddyDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final BuddyListActivity activity;

    public BuddyDismissListener(BuddyListActivity buddyListActivity, int mode) {
        this.mode = mode;
        this.activity = buddyListActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BuddyListActivity buddyListActivity = this.activity;
        switch (this.mode) {
            case 0:
                byte b = BuddyListActivity.VIEW_NAME;
                // Modes 0 and 1 both hide the soft keyboard through BuddyListRunnable mode 0,
                // posted on the main looper with a 250 ms delay rather than run at once.
                new Handler(Looper.getMainLooper()).postDelayed(new BuddyListRunnable(buddyListActivity, 0), 250L);
                return;
            case 1:
                byte b3 = BuddyListActivity.VIEW_NAME;
                new Handler(Looper.getMainLooper()).postDelayed(new BuddyListRunnable(buddyListActivity, 0), 250L);
                return;
            default:
                // Any other mode hands the dismissal straight to the activity's static handler,
                // with no delay.
                BuddyListActivity.onDialogDismissed(buddyListActivity);
                return;
        }
    }
}
