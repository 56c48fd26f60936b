/*
 * Keeps a ScrollView at its bottom. On every global layout it posts a ScrollToBottomRunnable,
 * which defers the scroll until the current pass ends. This class does not unregister it, so it
 * fires on each layout.
 */
package app.msg.ui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class ScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;

    public ScrollViewLayoutListener(ScrollView v) {
        this.scrollView = v;
    }

    @Override
    public final void onGlobalLayout() {
        //스크롤을 하단으로 이동
        scrollView.post(new ScrollToBottomRunnable(this));
    }
}
