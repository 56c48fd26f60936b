/*
 * Holds notification state in one shared instance: the latest message sequence seen per key, and a
 * short ThreadItem list per thread. checkNotDuplicatedNotiMsg accepts a sequence only when it
 * exceeds the cached one and records it, and isCurrentNotiMsg asks whether a sequence is still the
 * latest recorded. setMsgThreadInMemoryCache loads a thread's list from the message store on first
 * use, then rolls it by one entry per message. After clearInstance, the next getInstance starts
 * with empty caches.
 */
package app.notification;

import app.message.MessageValues;
import app.message.MsgUtil;
import app.log.AppLogger;
import app.log.LogConfig;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class NotiSeqManager {
    private static final String TAG = "NotiSeqManager";
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile NotiSeqManager instance;
    public ConcurrentHashMap<String, Long> notiSeqCache;
    public ConcurrentHashMap<String, ArrayList<ThreadItem>> wearableThreadCache;

    public static void clearInstance() {
        instance = null;
    }

    public static NotiSeqManager getInstance() {
        if (instance == null) {
            synchronized (NotiSeqManager.class) {
                if (instance == null) {
                    // Fully initialise before publishing the shared instance
                    NotiSeqManager manager = new NotiSeqManager();
                    manager.wearableThreadCache = new ConcurrentHashMap<>(10);
                    manager.notiSeqCache = new ConcurrentHashMap<>();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Records value and returns true only when value is at least 1, key is non-empty and value
     * exceeds the cached sequence. With 5 cached, value 5 returns false, while 6 returns true and
     * caches 6. Being synchronized makes the check and the put one step, so two concurrent calls
     * with the same sequence cannot both pass.
     */
    public synchronized boolean checkNotDuplicatedNotiMsg(String key, long value) {
        if (value < 1) {
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean result = true;
        try {
            Long currentSeq = notiSeqCache.get(key);
            if (currentSeq != null && value <= currentSeq) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues(
                            TAG,
                            "checkNotDuplicatedNotiMsg 노티 직전 checkDuplicatedNotiMsg() 보여주지마...",
                            "수신 Sequence=" + value + ", 메모리 Sequence=" + notiSeqCache.get(key));
                }
                return false;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        try {
            notiSeqCache.put(key, value);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return result;
    }

    /**
     * Returns the cached list itself, not a copy, or null for a thread that has not been loaded.
     */
    public ArrayList<ThreadItem> getWearableMsgThreadDataList(String threadId) {
        return wearableThreadCache.get(threadId);
    }

    /**
     * True only when the cached sequence for a non-empty roomKey equals msgSeq. Once a newer
     * sequence is recorded, the older one is no longer current.
     */
    public boolean isCurrentNotiMsg(String roomKey, long msgSeq) {
        try {
            Long currentSeq = null;
            if (!TextUtils.isEmpty(roomKey) && notiSeqCache.containsKey(roomKey)) {
                currentSeq = notiSeqCache.get(roomKey);
            }
            if (currentSeq != null && currentSeq == msgSeq) {
                return true;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return false;
    }

    /**
     * For a cached thread, the oldest entry at index 0 is dropped and one for msgData is appended,
     * so the length stays the same. The new item's third argument is 9 when getRequestType() is 1,
     * else -1. A null or empty cached list is left as is. An uncached thread gets its list from
     * loadThreadList, and that list is cached only if non-empty.
     */
    public synchronized void setMsgThreadInMemoryCache(Context context, String key, MsgData msgData) {
        if (wearableThreadCache.containsKey(key)) {
            ArrayList<ThreadItem> threadDataList = wearableThreadCache.get(key);
            if (threadDataList == null || threadDataList.size() <= 0) {
                return;
            }
            threadDataList.remove(0);
            ThreadItem threadItem = new ThreadItem(
                    MsgUtil.getSenderName(context, msgData),
                    MsgUtil.getMsgNotiContent(context, msgData),
                    msgData.getRequestType() == 1 ? 9 : -1);
            threadDataList.add(threadItem);
            wearableThreadCache.put(key, threadDataList);
        } else {
            ArrayList<ThreadItem> threadDataList = loadThreadList(context, key, msgData);
            if (threadDataList == null || threadDataList.size() <= 0) {
                return;
            }
            wearableThreadCache.put(key, threadDataList);
        }
    }

    /**
     * Walks msgDataList from its last index down to 0, so msgData, at index 0, becomes the last
     * item. For request type 1, the third argument is size minus index: 1 for the first item
     * built, up to the size, at most 10, for the last. Returns null when the store yields no
     * messages.
     */
    public static ArrayList<ThreadItem> loadThreadList(Context context, String threadId, MsgData msgData) {
        ArrayList<MsgData> msgDataList = MessageValues.getInstance(context).selectMsgList(threadId, 10, false, -1L);
        if (msgDataList != null && msgDataList.size() > 0) {
            // Only the first loaded message is compared. msgData is inserted at the front when its
            // sequence differs, after removing index 9 if full, so the total stays at most 10.
            if (msgDataList.get(0).getMsgSeq() != msgData.getMsgSeq()) {
                if (msgDataList.size() >= 10) {
                    msgDataList.remove(9);
                }
                msgDataList.add(0, msgData);
            }
            ArrayList<ThreadItem> threadDataList = new ArrayList<>();
            for (int i = msgDataList.size() - 1; i >= 0; i--) {
                MsgData data = msgDataList.get(i);
                ThreadItem threadItem = new ThreadItem(
                        MsgUtil.getSenderName(context, data),
                        MsgUtil.getMsgNotiContent(context, data),
                        data.getRequestType() == 1 ? msgDataList.size() - i : -1);
                threadDataList.add(threadItem);
            }
            return threadDataList;
        }
        return null;
    }
}
