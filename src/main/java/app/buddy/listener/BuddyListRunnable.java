/*
 * Runs one buddy-list UI task, chosen by a mode number fixed at construction. BuddyDismissListener
 * posts mode 0 after a delay, and BuddySearchTextWatcher runs mode 1 on the UI thread after each
 * edit.
 */
package app.buddy.listener;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import app.util3.AndroidUtil;

public final class BuddyListRunnable implements Runnable {
    public final int mode;
    public final BuddyListActivity activity;

    public BuddyListRunnable(BuddyListActivity buddyListActivity, int mode) {
        this.mode = mode;
        this.activity = buddyListActivity;
    }

    @Override
    public final void run() {
        BuddyListActivity buddyListActivity = this.activity;
        switch (this.mode) {
            case 0:
                byte b = BuddyListActivity.VIEW_NAME;
                // Mode 0 only hides the soft keyboard for the activity's window.
                AndroidUtil.hideKeyboard(buddyListActivity, buddyListActivity.getWindow().getDecorView());
                return;
            case 1:
                // Mode 1 and any unlisted mode redraw the list when an adapter exists, then
                // reapply group expansion. That expansion step runs even when the adapter is null.
                BuddyListAdapter buddyListAdapter = buddyListActivity.adapter;
                if (buddyListAdapter != null) {
                    buddyListAdapter.notifyDataSetChanged();
                }
                buddyListActivity.restoreGroupExpansion();
                return;
            case 2:
                byte b3 = BuddyListActivity.VIEW_NAME;
                // Mode 2 reloads the profile and buddies, then redraws the list. Unlike mode 1, it
                // does not restore group expansion.
                buddyListActivity.refreshProfile();
                buddyListActivity.refreshBuddies();
                BuddyListAdapter buddyListAdapter2 = buddyListActivity.adapter;
                if (buddyListAdapter2 != null) {
                    buddyListAdapter2.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                BuddyListAdapter buddyListAdapter3 = buddyListActivity.adapter;
                if (buddyListAdapter3 != null) {
                    buddyListAdapter3.notifyDataSetChanged();
                }
                buddyListActivity.restoreGroupExpansion();
                return;
        }
    }
}
