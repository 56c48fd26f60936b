/*
 * Timer task that, on each tick, posts a PageAdvanceRunnable to the adapter's pager so the page
 * change runs on the UI thread.
 */
package app.buddy.listener;

import java.util.TimerTask;

public final class RecommendRollingTask extends TimerTask {
    public final RecommendPagerAdapter adapter;

    public RecommendRollingTask(RecommendPagerAdapter recommendPagerAdapter) {
        this.adapter = recommendPagerAdapter;
    }

    @Override
    public void run() {
        this.adapter.pager.post(new PageAdvanceRunnable(this));
    }
}
