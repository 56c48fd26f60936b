/*
 * Refreshes the buddy list both when a search starts and when it finishes, so the list follows the
 * search mode in both directions.
 */
package app.buddy.listener;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;

import app.brarinor.home.SearchListener;

public final class BuddySearchListener implements SearchListener {
    public final BuddyListActivity activity;

    public BuddySearchListener(BuddyListActivity buddyListActivity) {
        this.activity = buddyListActivity;
    }

    @Override
    public void onSearchFinish() {
        byte b = BuddyListActivity.VIEW_NAME;
        this.activity.refreshList();
    }

    @Override
    public void onSearchStart() {
        byte b = BuddyListActivity.VIEW_NAME;
        this.activity.refreshList();
    }
}
