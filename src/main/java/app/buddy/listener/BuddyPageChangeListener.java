package app.buddy.listener;

import androidx.viewpager.widget.ViewPager;

public final class BuddyPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BuddyListAdapter adapter;

    public BuddyPageChangeListener(BuddyListAdapter buddyListAdapter) {
        this.adapter = buddyListAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BuddyListAdapter adapter = this.adapter;
        // Rolling stops on state 1 and resumes on state 0. Any other state leaves it as it is.
        // recommendAdapter must not be null.
        if (state == 1) {
            adapter.recommendAdapter.stopRecommendRolling();
        } else if (state == 0) {
            adapter.recommendAdapter.startRecommendRolling();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
    }
}
