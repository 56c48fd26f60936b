/*
 * Tab listener that passes each newly selected tab to BuddySelectActivity.handleTabSelected for
 * its activity. Reselecting a tab or leaving one does nothing.
 */
package app.buddy.listener;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;

public final class BuddySelectTabListener implements TabLayout.OnTabSelectedListener {
    public final BuddySelectActivity activity;

    public BuddySelectTabListener(BuddySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BuddySelectActivity.handleTabSelected(this.activity, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
