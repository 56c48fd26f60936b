/*
 * Passes image-view callbacks on to the gallery activity. A paging request turns swiping on the
 * activity's pager on or off, and does nothing while the pager is null. A view toggle posts
 * message 1 to the activity's update handler while the header is visible and message 0 otherwise,
 * and does nothing while the header is null.
 */
package app.fileviewer;

import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;
import com.drabenia.android.brarinor.uclib.view.TouchInterceptViewPager;

public final class PagingViewListener implements ImageViewerListener {

    public final GalleryViewerListActivity mHost;

    public PagingViewListener(GalleryViewerListActivity activity) {
        this.mHost = activity;
    }

    @Override
    public void onPagingEnabled(boolean pagingEnabled) {
        TouchInterceptViewPager pager = mHost.viewPager;
        if (pager != null) {
            pager.setPagingEnabled(pagingEnabled);
        }
    }

    @Override
    public void onViewOnOff() {
        GalleryViewerListActivity activity = mHost;
        View header = activity.headerLayout;
        if (header != null) {
            if (header.getVisibility() == View.VISIBLE) {
                activity.updateHandler.sendEmptyMessage(1);
            } else {
                activity.updateHandler.sendEmptyMessage(0);
            }
        }
    }
}
