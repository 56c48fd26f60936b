/*
 * Follows pager swipes for the gallery activity. Each selected page is stored as the activity's
 * current position and then shown with showItem. Scroll progress and state changes are ignored.
 */
package app.fileviewer;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;

public final class ViewerPageChangeListener implements ViewPager.OnPageChangeListener {

    public final GalleryViewerListActivity mHost;

    public ViewerPageChangeListener(GalleryViewerListActivity activity) {
        this.mHost = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mHost.currentPosition = position;
        mHost.showItem(position);
    }
}
