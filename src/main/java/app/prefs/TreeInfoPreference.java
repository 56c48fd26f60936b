/*
 * Tracks server and local stamps for messages, alarms and tree lists, loaded once from
 * "brarinor_treeinfo" when the singleton is built. Server saves record the latest stamp reported,
 * and local saves record what the client has reached. A badge shows while a local stamp is below
 * its server counterpart. Tree lists are refetched while the local list stamps differ from a given
 * value. Most save methods accept only positive values larger than the current one. removeTreeInfo
 * resets the file and drops the singleton, so the next getInstance reads the reset values.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import app.log.AppLogger;
import app.log.LogConfig;
import app.tree.TreeCache;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

/**
 * Holds badge and list stamps from the "brarinor_treeinfo" preferences file, where -1 means never
 * stored or reset. Each save method applies the editor before it updates the field, so memory
 * changes only after a write has been handed off.
 */
public class TreeInfoPreference {
    public static final String TAG = "팀룸뱃지";
    /**
     * Callers still holding an older reference keep its field values after clearInstance or
     * removeTreeInfo.
     */
    public static volatile TreeInfoPreference instance;
    public long localAlarmCache;
    public long localInviteTreeListCache;
    public long localMsgCache;
    public long localTreeListCache;
    public String lastSelectedTreeId = "";
    public long serverAlarmCache;
    public long serverMsgCache;

    /**
     * Writes nothing; it only forces the next getInstance to rebuild the fields from the file.
     */
    public static void clearInstance(Context context) {
        instance = null;
    }

    public static TreeInfoPreference getInstance(Context context) {
        if (instance == null) {
            synchronized (TreeInfoPreference.class) {
                if (instance == null) {
                    instance = new TreeInfoPreference(context);
                }
            }
        }
        return instance;
    }

    /**
     * Resets the six stamps to -1 and the selection to "". The singleton is cleared after the
     * editor is applied, so a rebuilt instance is read afterwards. If the file is null or a call
     * throws, the singleton is kept.
     */
    public static void removeTreeInfo(Context context) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        try {
            pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref != null) {
                editor = pref.edit();
                editor.putLong("tree_msg_cache_server", -1);
                editor.putLong("tree_alarm_cache_server", -1);
                editor.putLong("tree_msg_cache_local", -1);
                editor.putLong("tree_alarm_cache_local", -1);
                editor.putLong("tree_list_cache_local_new", -1);
                editor.putLong("tree_invite_list_cache_local", -1);
                editor.putString("tree_last_selected", "");
                AndroidUtil.applySharedPreferencesEditor(editor);
                clearInstance(context);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    // Returns 3 when the tree list cache differs, 1 when only the invite list cache differs, otherwise -1.
    public int getRequestTreeListType(long cacheValue) {
        // Example with a local list stamp of 100 and an invite stamp of 80: a cacheValue of 120
        // gives 3, and a cacheValue of 100 gives 1. If both local stamps are 100, a cacheValue of
        // 100 gives -1.
        if (cacheValue != this.localTreeListCache) {
            return 3;
        }
        if (cacheValue != this.localInviteTreeListCache) {
            return 1;
        }
        return -1;
    }

    /**
     * Becomes true only after saveLocalTreeListCache stores a positive stamp. The -1 reset and the
     * 0 used when the file was missing both give false.
     */
    public boolean isFinishEllaVioFirstSync() {
        return this.localTreeListCache > 0;
    }

    /**
     * Example: a server alarm stamp of 50 with a local list stamp of 50 gives false. A server
     * stamp of 50 with a list stamp of 40 gives true, and any server stamp of 0 or less gives
     * true.
     */
    public boolean isRequestTreeList() {
        return this.serverAlarmCache <= 0 || (this.serverAlarmCache != this.localTreeListCache);
    }

    /**
     * With includeMsgAlarm set, it shows when either the alarm badge or the message badge is due.
     * Without it, it shows for the alarm badge or when TreeCache reports a count above zero.
     */
    public boolean isShowAlarmNew(Context context, boolean includeMsgAlarm) {
        boolean show = true;
        LogConfig.LogConfigCompanion logConfigCompanion = LogConfig.Companion;
        if (includeMsgAlarm) {
            if (!isShowNotiAlarmBadge() && !isShowMsgAlarmBadge()) {
                show = false;
            }
            return show;
        } else if (isShowNotiAlarmBadge()) {
            return true;
        } else {
            if (TreeCache.getInstance(context).getEllaVioCount(context, 1) <= 0) {
                show = false;
            }
            return show;
        }
    }

    /**
     * A local stamp of -1 suppresses the badge even when the server stamp is positive. Example:
     * local 5 with server 7 gives true; local -1 with server 7 gives false.
     */
    public boolean isShowMsgAlarmBadge() {
        return this.localMsgCache != -1 && this.localMsgCache < this.serverMsgCache;
    }

    /**
     * Example: local 0 with server 3 gives true, local -1 gives false, and local 3 with server 3
     * gives false.
     */
    public boolean isShowNotiAlarmBadge() {
        return this.localAlarmCache > -1 && this.localAlarmCache < this.serverAlarmCache;
    }

    /**
     * If the file is null, the longs stay 0 rather than -1. In that case isFinishEllaVioFirstSync
     * returns false and isRequestTreeList() returns true.
     */
    public TreeInfoPreference(Context context) {
        SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
        if (pref != null) {
            this.serverMsgCache = pref.getLong("tree_msg_cache_server", -1);
            this.serverAlarmCache = pref.getLong("tree_alarm_cache_server", -1);
            this.localMsgCache = pref.getLong("tree_msg_cache_local", -1);
            this.localAlarmCache = pref.getLong("tree_alarm_cache_local", -1);
            this.localTreeListCache = pref.getLong("tree_list_cache_local_new", -1);
            this.localInviteTreeListCache = pref.getLong("tree_invite_list_cache_local", -1);
            this.lastSelectedTreeId = pref.getString("tree_last_selected", "");
        }
    }

    /**
     * Stores any string, with no comparison against the current one. The field changes only if the
     * apply call did not throw.
     */
    public boolean saveLastSelectedTree(Context context, String lastSelectedTreeId) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("tree_last_selected", lastSelectedTreeId);
            AndroidUtil.applySharedPreferencesEditor(edit);
            this.lastSelectedTreeId = lastSelectedTreeId;
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    /**
     * Accepts only a positive value strictly above the stored one. Example: with 10 stored,
     * passing 10 returns false and passing 11 is saved.
     */
    public boolean saveLocalInviteTreeListCache(Context context, long localInviteTreeListCache) {
        try {
            if (localInviteTreeListCache <= 0 || this.localInviteTreeListCache >= localInviteTreeListCache) {
                return false;
            }
            if (LogConfig.LOG_ENABLE) {
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append("TreeInfoPreference [LOCAL] ALARM_TREE_INVITE_LIST.... old= ");
                stringBuffer.append(this.localAlarmCache);
                stringBuffer.append(", new= ");
                stringBuffer.append(localInviteTreeListCache);
                AppLogger.i(TAG, stringBuffer.toString());
            }
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("tree_invite_list_cache_local", localInviteTreeListCache);
            AndroidUtil.applySharedPreferencesEditor(edit);
            this.localInviteTreeListCache = localInviteTreeListCache;
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    /**
     * Always accepts -1 as a reset, and otherwise only a positive value above the current one.
     * Example: with 5 stored, 8 is saved and 3 is refused. After a reset to -1, 0 is still refused
     * because only positive values pass.
     */
    public boolean saveLocalTreeAlarmCache(Context context, long localAlarmCache) {
        try {
            if (localAlarmCache == -1 || (localAlarmCache > 0 && this.localAlarmCache < localAlarmCache)) {
                if (LogConfig.LOG_ENABLE) {
                    StringBuilder stringBuffer = new StringBuilder();
                    stringBuffer.append("TreeInfoPreference [LOCAL] ALARM.... old= ");
                    stringBuffer.append(this.localAlarmCache);
                    stringBuffer.append(", new= ");
                    stringBuffer.append(localAlarmCache);
                    AppLogger.i(TAG, stringBuffer.toString());
                }
                SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
                if (pref == null) {
                    return false;
                }
                SharedPreferences.Editor edit = pref.edit();
                edit.putLong("tree_alarm_cache_local", localAlarmCache);
                AndroidUtil.applySharedPreferencesEditor(edit);
                this.localAlarmCache = localAlarmCache;
                return true;
            }
            return false;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    /**
     * Any positive value overwrites the stored one, even a smaller one, so unlike the other local
     * stamps this one can move backwards.
     */
    public boolean saveLocalTreeListCache(Context context, long localTreeListCache) {
        if (localTreeListCache <= 0) {
            return false;
        }
        try {
            if (LogConfig.LOG_ENABLE) {
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append("TreeInfoPreference [LOCAL] ALARM_TREE_LIST.... old= ");
                stringBuffer.append(this.localAlarmCache);
                stringBuffer.append(", new= ");
                stringBuffer.append(localTreeListCache);
                AppLogger.i(TAG, stringBuffer.toString());
            }
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("tree_list_cache_local_new", localTreeListCache);
            AndroidUtil.applySharedPreferencesEditor(edit);
            this.localTreeListCache = localTreeListCache;
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    /**
     * Accepts only a positive value above the current one. Example: with 4 stored, 4 returns false
     * and 6 is saved.
     */
    public boolean saveLocalTreeMsgCache(Context context, long localMsgCache) {
        try {
            if (localMsgCache <= 0 || this.localMsgCache >= localMsgCache) {
                return false;
            }
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("tree_msg_cache_local", localMsgCache);
            AndroidUtil.applySharedPreferencesEditor(edit);
            this.localMsgCache = localMsgCache;
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    /**
     * Follows the same increasing-only rule as the local message stamp. Since isRequestTreeList()
     * compares this value to the local list stamp, raising it can trigger a refetch.
     */
    public boolean saveServerTreeAlarmCache(Context context, long serverAlarmCache) {
        try {
            if (serverAlarmCache <= 0 || this.serverAlarmCache >= serverAlarmCache) {
                return false;
            }
            if (LogConfig.LOG_ENABLE) {
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append("TreeInfoPreference [SEVER] ALARM.... old= ");
                stringBuffer.append(this.serverAlarmCache);
                stringBuffer.append(", new= ");
                stringBuffer.append(serverAlarmCache);
                AppLogger.i(TAG, stringBuffer.toString());
            }
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("tree_alarm_cache_server", serverAlarmCache);
            AndroidUtil.applySharedPreferencesEditor(edit);
            this.serverAlarmCache = serverAlarmCache;
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    /**
     * Accepts any positive value without comparing it to the current one. Example: local 7 with
     * server 10 shows the message badge, and saving 5 here hides it.
     */
    public boolean saveServerTreeMsgCache(Context context, long serverMsgCache) {
        try {
            LogConfig.LogConfigCompanion logConfigCompanion = LogConfig.Companion;
            if (serverMsgCache <= 0) {
                return false;
            }
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_treeinfo");
            if (pref == null) {
                return false;
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putLong("tree_msg_cache_server", serverMsgCache);
            AndroidUtil.applySharedPreferencesEditor(edit);
            this.serverMsgCache = serverMsgCache;
            return true;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            return false;
        }
    }

    public boolean isRequestTreeList(long cacheValue) {
        // False only when cacheValue equals both local stamps, so it is true exactly when
        // getRequestTreeListType(cacheValue) would not return -1.
        return cacheValue != this.localTreeListCache || cacheValue != this.localInviteTreeListCache;
    }
}
