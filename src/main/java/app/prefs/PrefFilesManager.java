/*
 * Reads and writes a handful of boolean flags kept in preference files that
 * PrefKeys.getBrariNorSharedPreferences provides. "PREF_HELP" holds one read marker per
 * caller-chosen key, "talk_action" holds the action-passed flag, and the file named by
 * PREF_ROOM_DEL_FILE holds the delete and quit dialog checks. Every method looks its file up again
 * on each call instead of keeping it. Readers fall back to false when a key was never written. The
 * dialog setters only ever write true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

public final class PrefFilesManager {
    public static final String PREF_ACTION_PASSED = "action_passed";
    public static final String PREF_HELP_FRIEND = "PREF_HELP_FRIEND";
    public static final String PREF_ROOM_DEL_CHECK = "PREF_ROOM_DEL_CHECK";
    /**
     * One file backs both PREF_ROOM_DEL_CHECK and PREF_ROOM_QUIT_CHECK, so the delete and quit
     * checks are stored side by side.
     */
    private static final String PREF_ROOM_DEL_FILE = "pref_room_close";
    public static final String PREF_ROOM_QUIT_CHECK = "PREF_ROOM_QUIT_CHECK";
    public static PrefFilesManager instance;

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each building an instance.
     */
    public static PrefFilesManager getInstance() {
        if (instance == null) {
            synchronized (PrefFilesManager.class) {
                if (instance == null) {
                    instance = new PrefFilesManager();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getSharedPreferencesNote(Context context) {
        return PrefKeys.getBrariNorSharedPreferences(context, "NoteNewRoom");
    }

    /**
     * Returns false when the file is unavailable or the key was never set. If the lookup or the
     * read throws, it returns true instead.
     */
    public boolean isRoomDelDialogCheck(Context context) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_ROOM_DEL_FILE);
            if (pref == null) {
                return false;
            }
            return pref.getBoolean(PREF_ROOM_DEL_CHECK, false);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[UCPreference][isRoomCloseDialogCheck()] = ", e);
            }
            return true;
        }
    }

    /**
     * Follows the same rules as the delete check, including returning true on an exception, but
     * reads the quit key from the same file.
     */
    public boolean isRoomQuitDialogCheck(Context context) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_ROOM_DEL_FILE);
            if (pref == null) {
                return false;
            }
            return pref.getBoolean(PREF_ROOM_QUIT_CHECK, false);
        } catch (Exception e) {
            AppLogger.e("[UCPreference][isRoomCloseDialogCheck()] = ", e);
            return true;
        }
    }

    /**
     * Inverts the stored flag: an absent or false key gives true, and a stored true gives false. A
     * missing file or an exception gives false, which differs from an absent key.
     */
    public boolean isUnread(Context context, String key) {
        boolean unread = true;
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "PREF_HELP");
            if (pref == null) {
                return false;
            }
            if (pref.getBoolean(key, false)) {
                unread = false;
            }
            return unread;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("PrefManager.isUnread() = ", e);
            }
            return false;
        }
    }

    /**
     * Returns false only when the file cannot be obtained. A write that throws is logged and the
     * method still returns true.
     */
    public boolean setPrefIsPassed(Context context, boolean passed) {
        SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "talk_action");
        if (pref == null) {
            return false;
        }
        try {
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(PREF_ACTION_PASSED, passed);
            AndroidUtil.applySharedPreferencesEditor(edit);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("PrefManager setPrefIsPassed", e);
            }
        }
        return true;
    }

    /**
     * Pairs with isUnread: writing true for a key makes isUnread(key) false, and writing false
     * makes it true again. Nothing happens when the file is null.
     */
    public void setRead(Context context, String key, boolean read) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "PREF_HELP");
            if (pref != null) {
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean(key, read);
                AndroidUtil.applySharedPreferencesEditor(edit);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("PrefManager.setRead() = ", e);
            }
        }
    }

    /**
     * Only ever writes true, and nothing in this class resets the key. Returns true once the file
     * is found, even if the write threw.
     */
    public boolean setRoomDelDialogCheck(Context context) {
        SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_ROOM_DEL_FILE);
        if (pref == null) {
            return false;
        }
        try {
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(PREF_ROOM_DEL_CHECK, true);
            AndroidUtil.applySharedPreferencesEditor(edit);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[UCPreference][setRoomCloseDialogCheck]", e);
            }
        }
        return true;
    }

    public boolean setRoomQuitDialogCheck(Context context) {
        SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_ROOM_DEL_FILE);
        if (pref == null) {
            return false;
        }
        try {
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(PREF_ROOM_QUIT_CHECK, true);
            AndroidUtil.applySharedPreferencesEditor(edit);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[UCPreference][setRoomCloseDialogCheck]", e);
            }
        }
        return true;
    }
}
