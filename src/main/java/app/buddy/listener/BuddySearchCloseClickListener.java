/*
 * Ends the buddy search when its close control is tapped, first collapsing the app bar and then
 * closing the search on the activity.
 */
package app.buddy.listener;

import android.view.View;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

public final class BuddySearchCloseClickListener implements View.OnClickListener {
    public final BuddyListActivity activity;

    public BuddySearchCloseClickListener(BuddyListActivity buddyListActivity) {
        this.activity = buddyListActivity;
    }

    @Override
    public void onClick(View view) {
        byte b = BuddyListActivity.VIEW_NAME;
        BuddyListActivity buddyListActivity = this.activity;
        buddyListActivity.setAppBarExpanded(false);
        buddyListActivity.closeSearch();
    }
}
