/*
 * Scrolls the listener's ScrollView to its bottom. ScrollViewLayoutListener posts this after a
 * layout pass, so the scroll uses the new content height.
 */
package app.msg.ui;

import android.view.View;

public final class ScrollToBottomRunnable implements Runnable {
    public final ScrollViewLayoutListener scrollListener;

    public ScrollToBottomRunnable(ScrollViewLayoutListener scrollViewLayoutListener) {
        this.scrollListener = scrollViewLayoutListener;
    }

    @Override
    public void run() {
        this.scrollListener.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
