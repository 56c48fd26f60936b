/*
 * One click handler class serves several BuddyListActivity controls, and the index given at
 * construction picks the behaviour. Indexes 0 and 1 both hide the keyboard and dismiss the
 * activity's alert dialog. Index 2 delegates to BuddyListActivity.onActionClick. Any other index
 * scrolls the list to its first row.
 */
package app.buddy.listener;

import android.view.View;

import app.async.FlingStopper;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddyListClickListener implements View.OnClickListener {
    /**
     * Values above 2 fall to the default scroll-to-top branch.
     */
    public final int which;
    public final BuddyListActivity activity;

    public BuddyListClickListener(BuddyListActivity activity, int i) {
        this.which = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BuddyListActivity activity = this.activity;
        switch (this.which) {
            case 0:
                {
                    byte viewName = BuddyListActivity.VIEW_NAME;
                    AndroidUtil.hideKeyboard(activity, view);
                    activity.mAlertDialog.dismiss();
                    return;
                }
            case 1:
                {
                    byte viewName = BuddyListActivity.VIEW_NAME;
                    AndroidUtil.hideKeyboard(activity, view);
                    activity.mAlertDialog.dismiss();
                    return;
                }
            case 2:
                BuddyListActivity.onActionClick(this.activity);
                return;
            default:
                // Scroll the list back to the top
                if (this.activity.listView != null && this.activity.listView.getVisibility() == View.VISIBLE && this.activity.listView.getCount() > 0) {
                    // The list must exist, be visible and have at least one row. Otherwise the
                    // click has no effect.
                    FlingStopper.stop(this.activity.listView);
                    this.activity.listView.setSelection(0);
                    return;
                }
                return;
        }
    }
}
