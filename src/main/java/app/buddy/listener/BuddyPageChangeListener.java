package app.buddy.listener;

import app.pager.PageChangeCallback;

public final class BuddyPageChangeListener implements PageChangeCallback {
    public final BuddyListAdapter adapter;

    public BuddyPageChangeListener(BuddyListAdapter buddyListAdapter) {
        this.adapter = buddyListAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BuddyListAdapter adapter = this.adapter;
        // Rolling stops on state 1 and resumes on state 0. Any other state leaves it as it is.
        // recommendView must not be null.
        if (state == 1) {
            adapter.recommendView.stopRecommendRolling();
        } else if (state == 0) {
            adapter.recommendView.startRecommendRolling();
        }
    }

    @Override // app.pager.PageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // app.pager.PageChangeCallback
    public void onPageSelected(int position) {
    }
}
