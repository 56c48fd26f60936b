/*
 * Receives the network result for one URL and answers every request queued under that URL in
 * WebInfoManager.pendingRequests, not only its own. On success, each waiting request gets its own
 * WebInfo with its own room and sequence. That WebInfo goes into the memory cache, is stored by a
 * type 0 WebInfoCacheTask and is delivered with fromCache false. On failure, each listener gets
 * null.
 */
package app.webinfo;

import android.content.Context;

import app.async.ResultCallback;

import app.chat.file.WebPreviewResultListener;

import java.util.ArrayList;
import java.util.Iterator;

public class WebInfoRequestCallback implements ResultCallback {
    public final Context context;
    public final WebInfoManager manager;
    public final WebInfoResultListener listener;
    public final String roomId;
    public final long msgSeq;

    public WebInfoRequestCallback(WebInfoManager manager, Context context, String roomId, long msgSeq, WebInfoResultListener listener) {
        this.manager = manager;
        this.context = context;
        this.roomId = roomId;
        this.msgSeq = msgSeq;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url, String title, String description, String imageUrl, String author) {
        // The list is removed first, so a second result for the same URL finds nothing and does
        // nothing, and a later request for that URL starts a new fetch.
        ArrayList arrayList = (ArrayList) this.manager.pendingRequests.remove(url);
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                WebInfoRequestCallback webInfoRequestCallback = (WebInfoRequestCallback) it.next();
                // A separate WebInfo per waiting request, since cache keys and rows include room
                // and sequence.
                WebInfo webInfo = new WebInfo(null, 0, url, title, description, imageUrl, author);
                webInfo.roomId = webInfoRequestCallback.roomId;
                webInfo.msgSeq = webInfoRequestCallback.msgSeq;
                webInfoRequestCallback.manager.cacheWebInfo(webInfo);
                new WebInfoCacheTask(webInfoRequestCallback.context, 0).execute(new WebInfo[]{webInfo});
                ((WebPreviewResultListener) webInfoRequestCallback.listener).onResult(url, webInfo, false);
            }
        }
    }

    @Override
    public void onFailed(String url) {
        ArrayList arrayList = (ArrayList) this.manager.pendingRequests.remove(url);
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((WebPreviewResultListener) ((WebInfoRequestCallback) it.next()).listener).onResult(url, null, false);
            }
        }
    }
}
