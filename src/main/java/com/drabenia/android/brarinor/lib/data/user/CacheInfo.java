package com.drabenia.android.brarinor.lib.data.user;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.CertInfoPreference;
import app.prefs.PrefManager;
import app.prefs.TreeInfoPreference;

import java.util.HashMap;

import app.async.NumberUtils;

/**
 * Cache values per data category. caches holds, in index order, group, buddy, mvoip, recommend,
 * meldenia, profileImage and emoticon; -1 (DEFAULT_CACHE_SERVER) marks a slot that has no value.
 */
public class CacheInfo {
    private static final boolean LOG_CACHE = true;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  final static fields
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 트리정보 캐시 DataType
    /**
     * TreeData type 타입
     */
    private static final String CACHE_NAME_TREE_ALARM = "CACHE_NAME_TREE_ALARM";

    /**
     * Msg Left 구분 캐쉬
     */
    private static final String CACHE_NAME_TREE_MSG = "CACHE_NAME_TREE_MSG";

    // 대기중 메시지 캐쉬
    /**
     * delete msg 타입
     */
    private static final String CACHE_NAME_DELETE_MSG = "CACHE_NAME_DELETE_MSG";

    /**
     * 기본 캐시를 사용한다는 값
     */
    public static final long DEFAULT_CACHE_SERVER = -1;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          관련 정보 등등
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 캐쉬 정보 배열
     */
    public long[] caches = {DEFAULT_CACHE_SERVER, DEFAULT_CACHE_SERVER, DEFAULT_CACHE_SERVER
            , DEFAULT_CACHE_SERVER, DEFAULT_CACHE_SERVER, DEFAULT_CACHE_SERVER
            , DEFAULT_CACHE_SERVER};


    /**
     * UCRT 의 CACHE 정보
     */
    public long ucrtCache = DEFAULT_CACHE_SERVER;

    /**
     * 트리 캐쉬 정보
     */
    public HashMap<String, Long> treeCacheMap = new HashMap<String, Long>();

    /**
     * MSG 캐쉬 정보
     */
    public HashMap<String, Long> msgCacheMap = new HashMap<String, Long>();

    //group, buddy, mvoip, recommend, meldenia, profileImage, emoticon 순

    public CacheInfo() {
    }

    /**
     * Index 4 of caches. Every getter below reads a fixed index in the order given on the class.
     */
    public long getMeldeniaCache() {
        return caches[4];
    }

    public long getBuddyCache() {
        return caches[1];
    }

    public long getCrcmCache() {
        return caches[3];
    }


    public long getEmoticonCache() {
        return caches[6];
    }

    public long getGroupCache() {
        return caches[0];
    }

    /**
     * 대기중 메시지 캐쉬
     *
     * @return
     */
    public long getMsgDeleteCache() {
        // 대기중 메시지를 위한 삭제요청값도 함께 포함
        return (msgCacheMap.containsKey(CACHE_NAME_DELETE_MSG)) ? msgCacheMap.get(CACHE_NAME_DELETE_MSG) : DEFAULT_CACHE_SERVER;
    }

    public long getMvoipCache() {
        return caches[2];
    }


    public long getProfileImageCache() {
        return caches[5];
    }


    /**
     * Returns -1 until setStrTreeCaches has stored an alarm value; getTreeMsgCache works the same
     * way.
     */
    public long getTreeAlarmCache() {
        //트리 태뷰, 쪽지여부 비교용 캐쉬
        return (treeCacheMap.containsKey(CACHE_NAME_TREE_ALARM)) ? treeCacheMap.get(CACHE_NAME_TREE_ALARM) : DEFAULT_CACHE_SERVER;
    }

    public long getTreeMsgCache() {
        //트리 쪽지개수, 쪽지 비교용 캐쉬
        return (treeCacheMap.containsKey(CACHE_NAME_TREE_MSG)) ? treeCacheMap.get(CACHE_NAME_TREE_MSG) : DEFAULT_CACHE_SERVER;
    }

    /**
     * Logs the values held in preferences next to the newly received ones. Does nothing unless
     * LOG_ENABLE is set.
     */
    public void logginCache(Context context, String where) {
        if (LogConfig.LOG_ENABLE) {
            // 로컬에 저장된 캐쉬
            CacheInfo savedCaches = PrefManager.getInstance().getSavedCacheInfos(context);
            long treeAlarmCache = TreeInfoPreference.getInstance(context).localAlarmCache;
            long treeMsgCache = TreeInfoPreference.getInstance(context).localMsgCache;

            long savedUcrtCache = CertInfoPreference.getInstance(context).createTime;

            AppLogger.logInfo("CACHE", where, " :: saved group=", savedCaches.getGroupCache()
                    , ", buddy=", savedCaches.getBuddyCache()
                    , ", mvoip=", savedCaches.getMvoipCache()
                    , ", recommend=", savedCaches.getCrcmCache()
                    , ", meldenia=", savedCaches.getMeldeniaCache()
                    , ", profileImage=", savedCaches.getProfileImageCache()
                    , ", emoticon=", savedCaches.getEmoticonCache()
            );

            AppLogger.logInfo("CACHE", "saved treeAlarm=", treeAlarmCache
                    , ", treeMsg=", treeMsgCache);

            AppLogger.logInfo("CACHE", "saved ucrt=", savedUcrtCache);

            // 환경정보조회시 받은 최신 캐쉬값
            try {
                if (caches != null) {
                    AppLogger.logErrorValues("CACHE", where, " :: new group=", getGroupCache()
                            , ", buddy=", getBuddyCache()
                            , ", mvoip=", getMvoipCache()
                            , ", recommend=", getCrcmCache()
                            , ", meldenia=", getMeldeniaCache()
                            , ", profileImage=", getProfileImageCache()
                            , ", emoticon=", getEmoticonCache()
                    );
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }

            try {
                if (treeCacheMap != null) {
                    AppLogger.logInfo("CACHE", where, " :: "
                            , "treeAlarm=", treeCacheMap.get(CACHE_NAME_TREE_ALARM)
                            , ", treeMsg=", treeCacheMap.get(CACHE_NAME_TREE_MSG));
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }

            try {
                // -1 is the default, so it is logged as "no change"; any value of 0 or more is
                // logged as it is.
                if (ucrtCache > -1) {
                    AppLogger.logInfo("CACHE", where, " :: (SECURE) ucrt=", ucrtCache);
                } else {
                    AppLogger.logInfo("CACHE", where, " :: (SECURE) ucrt=변경된 값 없음");
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            }
        }
    }

    /**
     * 캐쉬저장을 위해서 캐쉬값을 스트링 -> long값으로 변환 group, buddy 만 !!
     *
     * @param p_group
     * @param p_buddy
     * @param p_mvoip
     * @param p_crcm
     */
    public void setLin2StrCaches(String p_group, String p_buddy, String p_mvoip, String p_crcm) {
        // 0
        try {
            // Only group and buddy are parsed. p_mvoip and p_crcm are never read, and indices 2 to
            // 6 are always reset to -1 below. If parsing throws, the slot keeps its previous
            // value.
            this.caches[0] = NumberUtils.toLong(p_group, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        // 1
        try {
            this.caches[1] = NumberUtils.toLong(p_buddy, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        // mvoip, crcm --> default서버전달
        this.caches[2] = DEFAULT_CACHE_SERVER;
        this.caches[3] = DEFAULT_CACHE_SERVER;
        this.caches[4] = DEFAULT_CACHE_SERVER;
        this.caches[5] = DEFAULT_CACHE_SERVER;
        this.caches[6] = DEFAULT_CACHE_SERVER;
    }

    /**
     * 캐쉬저장을 위해서 캐쉬값을 스트링 -> long값으로 변환
     *
     * @param p_group
     * @param p_buddy
     * @param p_mvoip
     * @param p_crcm
     */
    public void setLin3StrCaches(String p_group, String p_buddy, String p_mvoip, String p_crcm
            , String p_meldenia, String p_profileImage, String p_emoticon) {

        // 0: 그룹
        try {
            // As in setLin2StrCaches, only indices 0 and 1 come from input. The meldenia,
            // profileImage and emoticon arguments are ignored, and indices 2 to 6 become -1.
            this.caches[0] = NumberUtils.toLong(p_group, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        // 1: 버디
        try {
            this.caches[1] = NumberUtils.toLong(p_buddy, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        //mvoip, crcm, etc --> default 서버 전달
        this.caches[2] = DEFAULT_CACHE_SERVER;
        this.caches[3] = DEFAULT_CACHE_SERVER;
        this.caches[4] = DEFAULT_CACHE_SERVER;
        this.caches[5] = DEFAULT_CACHE_SERVER;
        this.caches[6] = DEFAULT_CACHE_SERVER;
    }

    /**
     * Qbst응답 내역에서 받은 캐쉬값을 Cacheinfo에 셋팅
     *
     * @param p_group
     * @param p_buddy
     * @param p_mvoip
     * @param p_crcm
     */
    public void setQbstStrCaches(String p_group, String p_buddy, String p_mvoip, String p_crcm
            , String p_meldenia, String p_profileImage, String p_emoticon) {

        // The first three conversions have no try, so an exception here leaves indices 3 to 6
        // unchanged. Each of the later four is guarded on its own, so one failure keeps just that
        // slot's previous value.
        this.caches[0] = NumberUtils.toLong(p_group, DEFAULT_CACHE_SERVER);
        this.caches[1] = NumberUtils.toLong(p_buddy, DEFAULT_CACHE_SERVER);
        this.caches[2] = NumberUtils.toLong(p_mvoip, DEFAULT_CACHE_SERVER);

        try {
            this.caches[3] = NumberUtils.toLong(p_crcm, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            this.caches[4] = NumberUtils.toLong(p_meldenia, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            this.caches[5] = NumberUtils.toLong(p_profileImage, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            this.caches[6] = NumberUtils.toLong(p_emoticon, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Preference값을 이용해서 셋팅.
     *
     * @param p_group
     * @param p_buddy
     * @param p_mvoip
     * @param p_crcm
     */
    public void setSavedStrCaches(String p_group, String p_buddy, String p_mvoip, String p_crcm
            , String p_meldenia, String p_profileImage, String p_emoticon) {
        // Same layout as setQbstStrCaches. Indices 0 to 2 throw through to the caller; indices 3
        // to 6 fall back to their previous values.
        this.caches[0] = NumberUtils.toLong(p_group, DEFAULT_CACHE_SERVER);
        this.caches[1] = NumberUtils.toLong(p_buddy, DEFAULT_CACHE_SERVER);
        this.caches[2] = NumberUtils.toLong(p_mvoip, DEFAULT_CACHE_SERVER);

        try {
            this.caches[3] = NumberUtils.toLong(p_crcm, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            this.caches[4] = NumberUtils.toLong(p_meldenia, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            this.caches[5] = NumberUtils.toLong(p_profileImage, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }

        try {
            this.caches[6] = NumberUtils.toLong(p_emoticon, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 쪽지 정보값 저장
     *
     * @param p_strs
     */
    public void setStrMsgCaches(String p_strs) {
        // 삭제요청 쪽지건수만 저장

        try {
            // Only the delete-request count is kept, under a single key that is overwritten on
            // each call.
            msgCacheMap.put(CACHE_NAME_DELETE_MSG, NumberUtils.toLong(p_strs, DEFAULT_CACHE_SERVER));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 트리 데이터 캐쉬 처리
     *
     * @param p_treeID
     * @param p_treeAlarm
     * @param p_treeMsg
     */
    public void setStrTreeCaches(String p_treeID, String p_treeAlarm, String p_treeMsg) {
        // p_treeID 는 사용하지 않음

        // 탑레벨 Alarm
        try {
            // Alarm and message values are stored separately, so a failure on one still lets the
            // other be stored.
            treeCacheMap.put(CACHE_NAME_TREE_ALARM, NumberUtils.toLong(p_treeAlarm, DEFAULT_CACHE_SERVER));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // 안쪽쪽지
        try {
            treeCacheMap.put(CACHE_NAME_TREE_MSG, NumberUtils.toLong(p_treeMsg, DEFAULT_CACHE_SERVER));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * ucrt 캐쉬값을 스트링 -> long값으로 변환하여 저장
     *
     * @param p_ucrt
     */
    public void setStrUcrtCache(String p_ucrt) {
        try {
            // If conversion throws, ucrtCache keeps its previous value.
            this.ucrtCache = NumberUtils.toLong(p_ucrt, DEFAULT_CACHE_SERVER);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void setUcrtCache(long ucrt) {
        try {
            this.ucrtCache = ucrt;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
