package app.chat.file;

import androidx.viewpager.widget.ViewPager;

import app.webinfo.WebInfoManager;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

/**
 * Page listener of a message's link-preview pager: moves the indicator to the shown page and
 * stores that page for the message, so a row bound again opens on the same preview
 * (MessageViewBinder reads it back with WebInfoManager.getViewPagerPosition).
 */
public final class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final PageIndicator indicator;
    public final String roomId;
    public final long msgSeq;

    public IndicatorPageListener(PageIndicator indicator, String roomId, long msgSeq) {
        this.indicator = indicator;
        this.roomId = roomId;
        this.msgSeq = msgSeq;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentPagePosition(position);
        WebInfoManager.getInstance().putViewPagerPosition(roomId, msgSeq, position);
    }
}
