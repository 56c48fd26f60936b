/*
 * Serves link previews from three tiers in order. First comes an LruCache of 20 entries keyed by
 * roomId, msgSeq and url joined together, then the WEB_INFO table, then a network fetch through
 * WebInfoUtil. Fetches are coalesced by URL in pendingRequests: only the first request for a URL
 * starts one, and WebInfoRequestCallback later drains the whole list, filling the caches for each
 * waiting message. ViewPager positions are kept per message for one room at a time.
 */
package app.webinfo;

import android.content.Context;

import app.async.WebInfoUtil;

import app.chat.file.WebPreviewResultListener;

import app.log.AppLogger;
import app.log.LogConfig;

import text.StringFormatter;


import java.util.ArrayList;
import java.util.HashMap;
import androidx.collection.LruCache;

public final class WebInfoManager {

    public static WebInfoManager instance;

    public LruCache memoryCache;

    /**
     * Maps msgSeq to position for viewPagerRoomId only; null until the first put and again after a
     * clear.
     */
    public HashMap viewPagerPositions;

    private String viewPagerRoomId;

    /**
     * Maps a URL to the callbacks waiting on one fetch; an entry lives from the first request
     * until a callback removes it.
     */
    public HashMap pendingRequests;

    public static WebInfoManager getInstance() {
        if (instance == null) {
            synchronized (WebInfoManager.class) {
                if (instance == null) {
                    WebInfoManager manager = new WebInfoManager();
                    manager.memoryCache = new LruCache(20);
                    manager.viewPagerPositions = null;
                    manager.pendingRequests = new HashMap();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * The listener must be a WebPreviewResultListener, since it is cast before use. Memory and
     * database hits answer at once with fromCache true, and a database hit is also copied into
     * memory.
     */
    public void getWebInfo(Context context, String roomId, long msgSeq, String url, WebInfoResultListener listener) {
        // Key example: room r1, seq 12 and url u give r112u.
        WebInfo webInfo = (WebInfo) this.memoryCache.get(new StringBuilder(String.valueOf(roomId)).append(msgSeq).append(url).toString());
        if (webInfo != null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logVerbose("WebInfoManager", StringFormatter.concat("Hit Memory Cache: ", url), " ", roomId, " ", msgSeq);
            }
            ((WebPreviewResultListener) listener).onResult(url, webInfo, true);
            return;
        }
        webInfo = WebInfoDao.getInstance().selectWebInfo(context, roomId, msgSeq, url);
        if (webInfo != null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logVerbose("WebInfoManager", StringFormatter.concat("Hit DB Cache: ", url), " ", roomId, " ", msgSeq);
            }
            cacheWebInfo(webInfo);
            ((WebPreviewResultListener) listener).onResult(url, webInfo, true);
            return;
        }
        WebInfoRequestCallback webInfoRequestCallback = new WebInfoRequestCallback(this, context, roomId, msgSeq, listener);
        // The pending list is keyed by URL alone; each callback carries its own room and seq, so
        // one fetch serves several messages.
        ArrayList arrayList = (ArrayList) this.pendingRequests.get(url);
        if (arrayList == null) {
            arrayList = new ArrayList();
            this.pendingRequests.put(url, arrayList);
        }
        arrayList.add(webInfoRequestCallback);
        // A fetch for this URL is already running, so this callback only waits in the list.
        if (arrayList.size() > 1) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logVerbose("WebInfoManager", StringFormatter.concat("Add Job Only: ", url), ", count: ", arrayList.size());
                return;
            }
            return;
        }
        WebInfoUtil.execute(url, webInfoRequestCallback);
    }

    public final void cacheWebInfo(WebInfo webInfo) {
        this.memoryCache.put(new StringBuilder(String.valueOf(webInfo.roomId)).append(webInfo.msgSeq).append(webInfo.url).toString(), webInfo);
    }

    /**
     * Switching rooms discards every stored position before the new one is added.
     */
    public void putViewPagerPosition(String roomId, long msgSeq, int position) {
        if (!roomId.equals(this.viewPagerRoomId)) {
            this.viewPagerPositions = null;
            this.viewPagerRoomId = roomId;
        }
        if (this.viewPagerPositions == null) {
            this.viewPagerPositions = new HashMap();
        }
        this.viewPagerPositions.put(msgSeq, position);
    }

    /**
     * Returns 0 when no map exists, but null when the map exists and has no entry for msgSeq.
     */
    public Integer getViewPagerPosition(long msgSeq) {
        HashMap viewPagerPositions = this.viewPagerPositions;
        if (viewPagerPositions != null) {
            return (Integer) viewPagerPositions.get(msgSeq);
        }
        return Integer.valueOf(0);
    }

    public void clearViewPagerPosition() {
        this.viewPagerPositions = null;
    }
}
