/*
 * Tells the list activity whether the app bar is fully expanded each time the bar's offset
 * changes.
 */
package app.buddy.listener;

import com.google.android.material.appbar.AppBarLayout;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;


public final class BuddyAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BuddyListActivity activity;

    public BuddyAppBarOffsetListener(BuddyListActivity buddyListActivity) {
        this.activity = buddyListActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only an offset of exactly zero counts as expanded, so a partly collapsed bar, such as
        // offset -40, gives false.
        boolean expanded = Math.abs(verticalOffset) == 0;
        BuddyListActivity buddyListActivity = this.activity;
        buddyListActivity.setAppBarExpanded(expanded);
    }
}
