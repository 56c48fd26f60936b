package app.msg.ui;

import android.view.View;

public final class ScrollToBottomRunnable implements Runnable {
    public final ScrollViewLayoutListener scrollListener;

    public ScrollToBottomRunnable(ScrollViewLayoutListener scrollViewLayoutListener) {
        this.scrollListener = scrollViewLayoutListener;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom.
        this.scrollListener.scrollView.fullScroll(130);
    }
}
