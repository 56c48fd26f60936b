package app.emoticon;

import androidx.viewpager.widget.ViewPager;

import app.meldenia.ui.MeldeniaGroupView;

/**
 * Page changes of the palette's pager (MeldeniaPanelView: selects the page's group button) or of a
 * meldenia group's paged grid (MeldeniaGroupView: moves its page marker).
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Object target;

    public PageChangeListener(Object target) {
        this.target = target;
    }

    @Override
    public void onPageSelected(int position) {
        if (target instanceof MeldeniaPanelView) {
            MeldeniaPanelView.performPageSelected((MeldeniaPanelView) target, position);
        } else if (((MeldeniaGroupView) target).pageMarker != null) {
            ((MeldeniaGroupView) target).pageMarker.setPageMarker(position);
        }
    }
}
