/*
 * Moves the rolling task's recommendation pager forward by one page. RecommendRollingTask posts it
 * to the pager, so the move runs on the UI thread instead of the timer thread.
 */
package app.buddy.listener;

import androidx.viewpager.widget.ViewPager;

public final class PageAdvanceRunnable implements Runnable {
    public final RecommendRollingTask rollingTask;

    public PageAdvanceRunnable(RecommendRollingTask recommendRollingTask) {
        this.rollingTask = recommendRollingTask;
    }

    @Override
    public void run() {
        final ViewPager pager = this.rollingTask.adapter.pager;
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
