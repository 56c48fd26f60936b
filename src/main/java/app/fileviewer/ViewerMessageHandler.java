/*
 * Handles message 13 by rebuilding the gallery pager from the activity's selected items. Each
 * selection is copied into a GalleryViewerListData, numbered from 0 in list order, and the copies
 * are stored as the activity's item list. That list is then bound through a new adapter, with a
 * paging listener, to the pager, which opens at item 0. A null message or any other code is
 * ignored.
 */
package app.fileviewer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListData;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;
import com.drabenia.android.brarinor.uclib.view.TouchInterceptViewPager;

import java.util.ArrayList;

public final class ViewerMessageHandler extends Handler {

    public final GalleryViewerListActivity mHost;

    public ViewerMessageHandler(GalleryViewerListActivity activity, Looper looper) {
        super(looper);
        this.mHost = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;

        if (msg.what == 13) {
            GalleryViewerListActivity activity = this.mHost;
            ArrayList<GalleryItemData> selectedList = activity.selectedItemList;
            int count = selectedList != null ? selectedList.size() : 0;

            ArrayList<GalleryViewerListData> viewerData = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                GalleryItemData item = selectedList.get(i);
                // The item's own position goes to the constructor, and position is then set to its
                // index in this list so the pager sees consecutive numbers.
                GalleryViewerListData data = new GalleryViewerListData(item.position, item.id, item.path, item.size);
                data.position = i;
                viewerData.add(data);
            }

            activity.itemList = viewerData;
            // With nothing selected, the activity ends with an error instead of building an empty
            // pager.
            if (viewerData.size() <= 0) {
                GalleryViewerListActivity.finishWithError(activity);
                return;
            }

            ArrayList<GalleryViewerListData> list = activity.itemList;
            activity.adapter = new GalleryPagerAdapter(activity);
            activity.adapter.setOnImageViewerListener(new PagingViewListener(activity));
            activity.adapter.setFileList(list);
            activity.viewPager = activity.findViewById(R.id.photo_view_pager);
            activity.viewPager.setAdapter(activity.adapter);
            // Clearing first keeps a single page listener even when message 13 arrives more than
            // once.
            activity.viewPager.clearOnPageChangeListeners();
            activity.viewPager.addOnPageChangeListener(new ViewerPageChangeListener(activity));
            activity.updateSelectedCount();

            TouchInterceptViewPager pager = activity.viewPager;
            if (pager != null) {
                pager.setCurrentItem(0);
            }
            activity.showItem(0);
        }
    }
}
