/*
 * Runs header visibility changes on the given looper. Message 0 shows the activity's header and
 * message 1 hides it, which are the two codes PagingViewListener sends. Other codes change
 * nothing, and every message is still passed on to the base Handler.
 */
package app.fileviewer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;

public final class ViewerToggleHandler extends Handler {

    public final GalleryViewerListActivity mHost;

    public ViewerToggleHandler(GalleryViewerListActivity activity, Looper looper) {
        super(looper);
        this.mHost = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        GalleryViewerListActivity activity = this.mHost;
        if (what == 0) {
            GalleryViewerListActivity.setHeaderVisible(activity, true);
        } else if (what == 1) {
            GalleryViewerListActivity.setHeaderVisible(activity, false);
        }
        super.handleMessage(msg);
    }
}
