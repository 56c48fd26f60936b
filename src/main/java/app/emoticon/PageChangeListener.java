package app.emoticon;

import androidx.viewpager.widget.ViewPager;

import app.meldenia.ui.MeldeniaView2;

/**
 * Page changes of the palette's pager (MeldeniaPanelView: selects the page's group button) or of a
 * meldenia group's paged grid (MeldeniaView2: moves its page marker).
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
        } else if (((MeldeniaView2) target).pageMarker != null) {
            ((MeldeniaView2) target).pageMarker.setPageMarker(position);
        }
    }
}
