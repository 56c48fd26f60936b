/*
 * Keeps the app's user settings in one named SharedPreferences file and mirrors them in an
 * in-memory NotificationSettings snapshot, which a lazily created singleton holds. loadSettings
 * reads every key into a fresh snapshot and swaps it in. Each setter goes through saveSetting,
 * which writes one key and then reloads the whole snapshot, so the getters, which read only the
 * snapshot, see the new value as soon as the setter returns. resetSettings writes a full set of
 * default values and reloads. Several flags are stored as strings compared against "Y" instead of
 * as booleans, and alarm times are stored in the form DateUtil.getLocalNotiTime2UTC produces and
 * converted back for display.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.NotificationHelper;
import app.util.PrefKeys;
import app.util3.AndroidUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * All stored reads and writes go to the file named by PREF_NAME through
 * PrefKeys.getBrariNorSharedPreferences. When that returns null, saves and resets write nothing
 * and loads install an unfilled NotificationSettings.
 */
public final class SettingsManager {
    /**
     * Every stored setting lives under this file name, so changing it would make all saved values
     * read as unset and fall back to the defaults in loadSettings.
     */
    private static final String PREF_NAME = "brarinor_setting";
    public static final String PREF_SETTING_PASSWORD = "setting_password_lock";
    public static final String PREF_SETTING_PASSWORDNUMBER = "setting_password_number";
    public static final String PREF_SETTING_FINGER_PRINT = "setting_finger_print_lock";
    public static final String PREF_SETTING_CHATALARM_USE = "setting_chat_alarm_use";
    public static final String PREF_SETTING_ALARM = "setting_alarm";
    public static final String PREF_SETTING_TREEALARM_USE = "setting_tree_alarm_use";
    public static final String PREF_SETTING_AUTO_ADD_BUDDY = "setting_auto_add_buddy";
    public static final String PREF_SETTING_FRIEND_SEARCH = "setting_friend_search";
    public static final String PREF_SETTING_FRIEND_RECOMMAND = "setting_friend_recommand";
    public static final String PREF_SETTING_AGREE_PHONE_CONTACT = "setting_agree_phone_contact";
    public static final String PREF_SETTING_PHONEADDR_AUTO_SYNC = "setting_phoneaddr_auto_sync";
    public static final String PREF_SETTING_PHONEADDR_AUTO_SYNC_NEW = "setting_phoneaddr_auto_sync_new";
    /**
     * The key strings are what devices already hold on disk, so their spelling must stay exactly
     * as written or saved values stop being found.
     */
    public static final String PREF_SETTING_BUZZINGALARM_PATTERN = "setting_buzzing_alram_pattern";
    public static final String PREF_SETTING_GIFT_BADGE_SHOW = "setting_gift_badge_show";
    public static final String PREF_SETTING_DISPLAY_THEME_MODE = "setting_display_theme_mode";
    public static final String PREF_SETTING_MESSAGE_FONT_SIZE = "setting_message_font_size";
    public static final String PREF_SETTING_LED_USE = "setting_led_use";
    public static final String PREF_SETTING_LED_COLOR = "setting_led_color";
    public static final String PREF_SETTING_ALARM_DOING_MESSAGING = "setting_alarm_doing_message";
    public static final String PREF_SETTING_BUZZINGALARM = "setting_buzzing_alram";
    public static final String PREF_SETTING_SOUNDALARM = "setting_sound_alarm";
    public static final String PREF_SETTING_SOUNDURI = "setting_sound_uri";
    public static final String PREF_SETTING_MSG_SOUND_EFFECT = "setting_msg_sound_effect";
    public static final String PREF_SETTING_POPUP_USE = "setting_popup_use";
    public static final String PREF_SETTING_POPUP_LOCATION = "setting_popup_location";
    public static final String PREF_SETTING_PREVIEW = "setting_preview";
    public static final String PREF_SETTING_SCREEN_MODE = "setting_screen_mode";
    public static final String PREF_SETTING_FRIEND_LIST_VIEW2_TEXT_MODE = "setting_friend_list_view2_text_mode";
    public static final String PREF_SETTING_FRIEND_LIST_VIEW_TEXT_MODE = "setting_friend_list_view_text_mode";
    @Deprecated
    public static final String PREF_SETTING_ALARM_ITEMS = "setting_alarm_items";
    @Deprecated
    public static final String PREF_SETTING_ALLOWRESPONSE = "setting_allow_response";
    @Deprecated
    public static final String PREF_SETTING_AUTORESTART = "setting_allow_auto_restart";
    @Deprecated
    public static final String PREF_SETTING_USE_STATUS_NOTI = "setting_use_status_noti";
    @Deprecated
    public static final String PREF_SETTING_FIND_FRIENDS = "setting_find_friends";
    @Deprecated
    public static final String PREF_SETTING_USE_SOUND = "setting_use_sound";
    @Deprecated
    public static final String PREF_SETTING_SEND_MESSAGE_ENTER = "setting_send_message_enter";
    @Deprecated
    public static final String PREF_SETTING_MESSAGE_RELOAD_DAY_COUNT = "setting_message_reaload_day_count";
    @Deprecated
    public static final String PREF_SETTING_SNAP_CHAT_MODE = "setting_snapchat_mode";
    @Deprecated
    public static final String PREF_SETTING_CONFIG_MDP_CLIENT = "pref_setting_config_mdp_client";

    /**
     * loadSettings and resetSettings use only the minute part of these strings: substring(3, 5) of
     * "09:00" gives "00". The hours are passed as the literals "09" and "21".
     */
    public static final String ALARM_TIME_DEFAULT_START = "09:00";
    public static final String ALARM_TIME_DEFAULT_END = "21:00";

    /**
     * These are the values stored under PREF_SETTING_DISPLAY_THEME_MODE. SYSTEM is the default
     * both when the key is absent and after a reset.
     */
    public static final int DISPLAY_THEME_MODE_SYSTEM = 0;
    public static final int DISPLAY_THEME_MODE_LIGHT = 1;
    public static final int DISPLAY_THEME_MODE_DARK = 2;

    /**
     * Volatile so that the double-checked locking in getInstance publishes the manager only in its
     * fully loaded state.
     */
    public static volatile SettingsManager instance = null;
    /**
     * Static and never written to preferences. setFirstMobileLogin sets it, saveFirstMobileLogin
     * clears it, and it is false again after the process restarts.
     */
    public static boolean firstMobileLogin = false;

    /**
     * Used as the message font size when the key is absent and when settings are reset.
     */
    public static final int MESSAGE_FONT_DEFAULT_SIZE = 15;

    /**
     * The first caller creates the manager and loads it under the class lock. The second null
     * check stops two threads that both saw null from each building one. instance is assigned only
     * after loadSettings, so a thread that sees it non-null finds settings already filled. Later
     * calls ignore context.
     */
    public static SettingsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    SettingsManager manager = new SettingsManager();
                    manager.settings = null;
                    manager.loadSettings(context);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * The current snapshot. Loads replace it wholesale rather than editing it, except
     * isUseChatAlarm, which fills mAlarmLabel in place. getSettings reloads it when it is null.
     */
    public NotificationSettings settings;

    public final void loadSettings(Context context) {
        if (settings == null) settings = new NotificationSettings(this);

        NotificationSettings temp = new NotificationSettings(this);
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_NAME);
            // With no preferences object, the fresh temp is installed unfilled: its fields keep
            // the NotificationSettings initial values, not the defaults passed to getString and
            // getBoolean below.
            if (pref == null) {
                this.settings = temp;
                return;
            }
            temp.mPasswordLock = pref.getBoolean(PREF_SETTING_PASSWORD, false);
            temp.mPasswordNumber = pref.getString(PREF_SETTING_PASSWORDNUMBER, "");
            // These default arguments are the first-run values. For example, the fingerprint lock
            // starts enabled while the password lock starts disabled.
            temp.mFingerPrintLock = pref.getBoolean(PREF_SETTING_FINGER_PRINT, true);
            temp.mCrashLog = pref.getBoolean("setting_help_crashlog", true);
            temp.mUseAlarm = pref.getBoolean(PREF_SETTING_ALARM, true);
            // The chat alarm flag is a string whose default "" means it was never set.
            // isUseChatAlarm later fills it from the general alarm flag.
            temp.mAlarmLabel = pref.getString(PREF_SETTING_CHATALARM_USE, "");
            temp.mNotifyAlarm = pref.getBoolean(PREF_SETTING_TREEALARM_USE, true);
            temp.mMultiAlarm = pref.getBoolean("setting_multi_alarm_new", false);
            temp.mAlarmTimeUse = pref.getBoolean("setting_time_alarm_use", false);
            // Default alarm times are computed on every load. The start time passes hour "09" and
            // minute "00" (taken from "09:00") to DateUtil.getLocalNotiTime2UTC, and only the
            // result is used when no time is stored.
            String defaultStartTime = DateUtil.getLocalNotiTime2UTC(context, "09", SettingsManager.ALARM_TIME_DEFAULT_START.substring(3, 5));
            String defaultEndTime = DateUtil.getLocalNotiTime2UTC(context, "21", SettingsManager.ALARM_TIME_DEFAULT_END.substring(3, 5));
            temp.mAlarmStartTime = pref.getString("setting_time_alarm_start", defaultStartTime);
            temp.mAlarmEndTime = pref.getString("setting_time_alarm_end", defaultEndTime);
            temp.mPopupUse = pref.getBoolean(PREF_SETTING_POPUP_USE, true);
            // The NotificationHelper defaults on this and the next lines are evaluated before each
            // getString call, so they run on every load even when the key is present. Any
            // exception they throw lands in the catch below.
            temp.mPopupLocation = pref.getString(PREF_SETTING_POPUP_LOCATION, NotificationHelper.getDefaultNotiLocation(context));
            temp.mSoundAlarm = pref.getBoolean(PREF_SETTING_SOUNDALARM, true);
            temp.mSound = pref.getString(PREF_SETTING_SOUNDURI, NotificationHelper.getDefaultNotiSoundUri(context).toString());
            temp.mBuzzingAlarm = pref.getBoolean(PREF_SETTING_BUZZINGALARM, true);
            temp.mBuzzingPattern = pref.getString(PREF_SETTING_BUZZINGALARM_PATTERN, NotificationHelper.getDefaultVibratorPatternStr());
            temp.mLedAlarmUse = pref.getBoolean(PREF_SETTING_LED_USE, true);
            temp.mLedColor = pref.getString(PREF_SETTING_LED_COLOR, NotificationHelper.getDefaultLedColor());
            temp.mPreview = pref.getBoolean(PREF_SETTING_PREVIEW, true);
            temp.mAlarmDoingMessaging = pref.getBoolean(PREF_SETTING_ALARM_DOING_MESSAGING, true);
            temp.mUseMsgSoundEffect = pref.getBoolean(PREF_SETTING_MSG_SOUND_EFFECT, true);
            temp.mAlarmBadgeUse = pref.getBoolean("setting_badge_alarm_use", true);
            // The theme mode value is held in mFriendListSortMode, which getPrefDisplayThemeMode
            // returns.
            temp.mFriendListSortMode = pref.getInt(PREF_SETTING_DISPLAY_THEME_MODE, DISPLAY_THEME_MODE_SYSTEM);
            temp.mTextSize = pref.getInt(PREF_SETTING_MESSAGE_FONT_SIZE, MESSAGE_FONT_DEFAULT_SIZE);
            temp.mScreenModePortrait = pref.getBoolean(PREF_SETTING_SCREEN_MODE, false);
            temp.mSendByEnter = pref.getBoolean("setting_send_by_enter", false);
            temp.sendBundleImage = pref.getBoolean("setting_send_bundle_image", true);
            temp.urlPreview = pref.getBoolean("setting_url_preview", true);
            temp.zoomConference = pref.getBoolean("setting_zoom_conference", false);
            temp.mSaveAlwaysChat = pref.getBoolean("setting_save_always_chat", false);
            temp.mFriendListView2TextMode = pref.getInt(PREF_SETTING_FRIEND_LIST_VIEW2_TEXT_MODE, 0);
            temp.mFriendListViewTextMode = pref.getInt(PREF_SETTING_FRIEND_LIST_VIEW_TEXT_MODE, 1);
            temp.mBasicSearchFlag = pref.getBoolean(PREF_SETTING_FRIEND_SEARCH, false);
            temp.mAllowRecommend = pref.getBoolean(PREF_SETTING_FRIEND_RECOMMAND, false);
            temp.mAgreePhoneContact = pref.getString(PREF_SETTING_AGREE_PHONE_CONTACT, "");
            temp.mAutoAddBuddy = pref.getString(PREF_SETTING_AUTO_ADD_BUDDY, "");
            temp.mPhoneAddrAutoSync = pref.getBoolean(PREF_SETTING_PHONEADDR_AUTO_SYNC, false);
            temp.mPhoneAddrAutoSyncNew = pref.getString(PREF_SETTING_PHONEADDR_AUTO_SYNC_NEW, "");
            // Among the deprecated keys, this is the only one still read into the snapshot.
            temp.mLocalFindFriends = pref.getBoolean(PREF_SETTING_FIND_FRIENDS, false);
            // The gift badge flag is held in mCompactMode, which isGiftBadgeShow returns.
            temp.mCompactMode = pref.getBoolean(PREF_SETTING_GIFT_BADGE_SHOW, true);

            this.settings = temp;

        } catch (Exception e) {
            // After a failure the partly filled temp is still installed. Fields read before the
            // exception hold stored values, later ones keep their initial values, and nothing is
            // rethrown.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("k", e.getMessage());
            }
            this.settings = temp;
        }
    }

    /**
     * Writes one key, then reloads the whole snapshot. Only Boolean, String and Integer values are
     * written. Any other type, or null, writes nothing but still applies the editor and reloads.
     * For example, setDisplayThemeMode(ctx, 2) autoboxes to Integer and goes to putInt. A null
     * preferences object returns before the reload.
     */
    public final void saveSetting(Context context, Object value, String key) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_NAME);
            if (pref == null) return;
            SharedPreferences.Editor editor = pref.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            }
            AndroidUtil.applySharedPreferencesEditor(editor);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("k", e.getMessage());
            }
        }

        // The reload runs even if the write threw, so the snapshot always matches what the
        // preferences return. Every setter therefore costs a full read of all keys.
        loadSettings(context);
    }

    /**
     * Overwrites every setting with its default in one editor, then rebuilds the snapshot. A null
     * preferences object returns before the snapshot is cleared, leaving it unchanged.
     */
    public final void resetSettings(Context context) {
        try {
            SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, PREF_NAME);
            if (pref == null) return;
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean(PREF_SETTING_PASSWORD, false);
            edit.putString(PREF_SETTING_PASSWORDNUMBER, "");
            edit.putBoolean(PREF_SETTING_FINGER_PRINT, true);
            edit.putBoolean("setting_help_crashlog", true);
            edit.putBoolean(PREF_SETTING_ALARM, true);
            // The chat alarm is reset to "Y", not to the "" that loadSettings uses when the key is
            // absent. After a reset, isUseChatAlarm therefore returns true without consulting the
            // general alarm flag.
            edit.putString(PREF_SETTING_CHATALARM_USE, "Y");
            edit.putBoolean(PREF_SETTING_TREEALARM_USE, true);
            edit.putBoolean("setting_multi_alarm_new", false);
            edit.putBoolean("setting_time_alarm_use", false);
            edit.putString("setting_time_alarm_start", DateUtil.getLocalNotiTime2UTC(context, "09", SettingsManager.ALARM_TIME_DEFAULT_START.substring(3, 5)));
            edit.putString("setting_time_alarm_end", DateUtil.getLocalNotiTime2UTC(context, "21", SettingsManager.ALARM_TIME_DEFAULT_END.substring(3, 5)));
            edit.putBoolean("setting_badge_alarm_use", true);
            edit.putBoolean(PREF_SETTING_PREVIEW, true);
            edit.putBoolean(PREF_SETTING_POPUP_USE, true);
            edit.putString(PREF_SETTING_POPUP_LOCATION, NotificationHelper.getDefaultNotiLocation(context));
            edit.putBoolean(PREF_SETTING_SOUNDALARM, true);
            edit.putString(PREF_SETTING_SOUNDURI, NotificationHelper.getDefaultNotiSoundUri(context).toString());
            edit.putBoolean(PREF_SETTING_BUZZINGALARM, true);
            edit.putString(PREF_SETTING_BUZZINGALARM_PATTERN, NotificationHelper.getDefaultVibratorPatternStr());
            edit.putBoolean(PREF_SETTING_LED_USE, true);
            edit.putString(PREF_SETTING_LED_COLOR, NotificationHelper.getDefaultLedColor());
            edit.putBoolean(PREF_SETTING_ALARM_DOING_MESSAGING, true);
            edit.putBoolean(PREF_SETTING_MSG_SOUND_EFFECT, true);
            edit.putInt(PREF_SETTING_DISPLAY_THEME_MODE, DISPLAY_THEME_MODE_SYSTEM);
            edit.putInt(PREF_SETTING_MESSAGE_FONT_SIZE, MESSAGE_FONT_DEFAULT_SIZE);
            edit.putBoolean(PREF_SETTING_SCREEN_MODE, false);
            edit.putBoolean("setting_send_by_enter", false);
            edit.putBoolean("setting_send_bundle_image", true);
            edit.putBoolean("setting_url_preview", true);
            edit.putBoolean("setting_zoom_conference", false);
            edit.putBoolean("setting_save_always_chat", false);
            edit.putInt(PREF_SETTING_FRIEND_LIST_VIEW2_TEXT_MODE, 0);
            edit.putInt(PREF_SETTING_FRIEND_LIST_VIEW_TEXT_MODE, 1);
            edit.putBoolean(PREF_SETTING_FRIEND_SEARCH, false);
            edit.putBoolean(PREF_SETTING_FRIEND_RECOMMAND, false);
            edit.putString(PREF_SETTING_AGREE_PHONE_CONTACT, "");
            edit.putString(PREF_SETTING_AUTO_ADD_BUDDY, "");
            edit.putBoolean(PREF_SETTING_PHONEADDR_AUTO_SYNC, false);
            edit.putString(PREF_SETTING_PHONEADDR_AUTO_SYNC_NEW, "");
            edit.putBoolean(PREF_SETTING_GIFT_BADGE_SHOW, true);
            // The one key loadSettings reads that is not written here is
            // PREF_SETTING_FIND_FRIENDS, which keeps its stored value through a reset.
            AndroidUtil.applySharedPreferencesEditor(edit);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("k", e.getMessage());
            }
        }
        // Clearing the snapshot first means loadSettings starts from a fresh NotificationSettings
        // rather than the pre-reset object.
        this.settings = null;
        loadSettings(context);
    }

    /**
     * Delegates to resetSettings and logs anything that escapes it instead of propagating it.
     */
    public void clearSettingInfo(Context context) {
        try {
            resetSettings(context);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("k", e.getMessage());
            }
        }
    }

    public boolean getAllowRecommend(Context context) {
        return getSettings(context).mAllowRecommend;
    }

    /**
     * The stored time is converted by DateUtil.getUTCNotiTime2LocalHourMin on every call, so the
     * displayed value follows the context passed in rather than the one used when saving.
     */
    public String getDisplayAlarmEndTime(Context context) {
        return DateUtil.getUTCNotiTime2LocalHourMin(context, getSettings(context).mAlarmEndTime);
    }

    public String getDisplayAlarmStartTime(Context context) {
        return DateUtil.getUTCNotiTime2LocalHourMin(context, getSettings(context).mAlarmStartTime);
    }

    public boolean getFingerPrintLock(Context context) {
        return getSettings(context).mFingerPrintLock;
    }

    /**
     * Returns the raw string: "" while unset, or "Y" or "N" once setPhoneAddrAutoSyncNew has run.
     * This lets callers tell "never chosen" apart from "off", which isPhoneAddrAutoSyncNew
     * collapses into false.
     */
    public String getPhoneAddrAutoSyncNew(Context context) {
        try {
            return getSettings(context).mPhoneAddrAutoSyncNew;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

    public boolean getPrefActiveSnapChat(Context context) {
        return getSettings(context).activeSnapChat;
    }

    public int getPrefActiveSnapChatPosition(Context context) {
        getSettings(context);
        return -1;
    }

    /**
     * Returns one of the DISPLAY_THEME_MODE values when setDisplayThemeMode was given one, read
     * from mFriendListSortMode.
     */
    public int getPrefDisplayThemeMode(Context context) {
        return getSettings(context).mFriendListSortMode;
    }

    public int getPrefFriendListView2TextMode(Context context) {
        return getSettings(context).mFriendListView2TextMode;
    }

    public int getPrefFriendListViewTextMode(Context context) {
        return getSettings(context).mFriendListViewTextMode;
    }

    public int getPrefMessageFontSize(Context context) {
        return getSettings(context).mTextSize;
    }

    public boolean getPrefSendBundleImage(Context context) {
        return getSettings(context).sendBundleImage;
    }

    public String getPrefSettingPasswordnumber(Context context) {
        return getSettings(context).mPasswordNumber;
    }

    public boolean getPrefUseAlarm(Context context) {
        return getSettings(context).mUseAlarm;
    }

    public boolean getPrefUseBuzzing(Context context) {
        return getSettings(context).mBuzzingAlarm;
    }

    public boolean getPrefUseCrashLog(Context context) {
        return getSettings(context).mCrashLog;
    }

    public boolean getPrefUseMsgSoundEffect(Context context) {
        return getSettings(context).mUseMsgSoundEffect;
    }

    public boolean getPrefUseSound(Context context) {
        return getSettings(context).mSoundAlarm;
    }

    /**
     * Loads lazily when the snapshot is null, which after getInstance happens only during a reset.
     */
    public NotificationSettings getSettings(Context context) {
        if (settings == null)
            loadSettings(context);

        return settings;
    }

    public boolean getZoomConference(Context context) {
        return getSettings(context).zoomConference;
    }

    /**
     * Only the exact string "Y" counts as agreement, so "", "N" and any other value give false.
     */
    public boolean isAgreePhoneContact(Context context) {
        return "Y".equals(getSettings(context).mAgreePhoneContact);
    }

    public boolean isAutoAddBuddy(Context context) {
        return "Y".equals(getSettings(context).mAutoAddBuddy);
    }

    public boolean isBasicSearchFlag(Context context) {
        return getSettings(context).mBasicSearchFlag;
    }

    /**
     * "%00" is treated the same as null or "", matching the setters, which store "" for it. Any
     * exception gives false, so a failed read does not report the value as empty.
     */
    public boolean isEmptyAgreePhoneContact(Context context) {
        try {
            String agree = getSettings(context).mAgreePhoneContact;
            return TextUtils.isEmpty(agree) || "%00".equals(agree);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return false;
        }
    }

    /**
     * Ignores context and returns the in-memory static flag.
     */
    public boolean isFirstMobileLogin(Context context) {
        return firstMobileLogin;
    }

    public boolean isGiftBadgeShow(Context context) {
        return getSettings(context).mCompactMode;
    }

    @Deprecated
    public boolean isLocalFindFriends(Context context) {
        return getSettings(context).mLocalFindFriends;
    }

    public boolean isPasswordLock(Context context) {
        return getSettings(context).mPasswordLock;
    }

    public boolean isPhoneAddrAutoSyncNew(Context context) {
        return "Y".equals(getSettings(context).mPhoneAddrAutoSyncNew);
    }

    public boolean isPrefScreenModePortrait(Context context) {
        return getSettings(context).mScreenModePortrait;
    }

    /**
     * Reads this.settings directly rather than through getSettings. The setPrefSettingChatAlarmUse
     * call reloads the snapshot, so current refers to the new object. Setting mAlarmLabel on it
     * keeps the answer right even when the write was skipped. The fill runs only while the label
     * is empty; after that the stored string decides.
     */
    public boolean isUseChatAlarm(Context context) {
        // An unset chat alarm value is taken over from the general alarm setting
        if (TextUtils.isEmpty(this.settings.mAlarmLabel)) {
            setPrefSettingChatAlarmUse(context, NumberUtils.toString(this.settings.mUseAlarm));
            NotificationSettings current = this.settings;
            current.mAlarmLabel = NumberUtils.toString(current.mUseAlarm);
        }
        return "Y".equals(this.settings.mAlarmLabel);
    }

    /**
     * Goes through the singleton rather than this instance, so it reports the singleton's
     * snapshot.
     */
    public boolean isUseEllaVioAlarm(Context context) {
        return SettingsManager.getInstance(context).getSettings(context).mNotifyAlarm;
    }

    /**
     * Clears the in-memory flag and hands persistence to LoginPreference.saveUCUserYN.
     */
    public void saveFirstMobileLogin(Context context) {
        firstMobileLogin = false;
        LoginPreference.getInstance(context).saveUCUserYN(context);
    }

    /**
     * null and "%00" are both stored as "", which isEmptyAgreePhoneContact reports as empty and
     * isAgreePhoneContact as false.
     */
    public void setAgreePhoneContact(Context context, String value) {
        if (value == null || "%00".equals(value)) {
            value = "";
        }
        saveSetting(context, value, PREF_SETTING_AGREE_PHONE_CONTACT);
    }

    public void setAllowRecommend(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_FRIEND_RECOMMAND);
    }

    public void setAutoAddBuddy(Context context, String value) {
        if (value == null || "%00".equals(value)) {
            value = "";
        }
        saveSetting(context, value, PREF_SETTING_AUTO_ADD_BUDDY);
    }

    public void setBasicSearchFlag(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_FRIEND_SEARCH);
    }

    public void setBuzzAlarmPattern(Context context, String value) {
        saveSetting(context, value, PREF_SETTING_BUZZINGALARM_PATTERN);
    }

    public void setDisplayThemeMode(Context context, int settingNum) {
        saveSetting(context, settingNum, PREF_SETTING_DISPLAY_THEME_MODE);
    }

    /**
     * The flag becomes true exactly when ucUser is false. The log call runs only when LOG_ENABLE
     * is set.
     */
    public void setFirstMobileLogin(boolean ucUser) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo("\ucd5c\ucd08\ud31d\uc5c5", "savePROF_GET_PHONE...ucUser=", ucUser, " ==> \ub744\uc6b8\uae4c?... ", !ucUser);
        }
        firstMobileLogin = !ucUser;
    }

    /**
     * The broadcast is sent after saveSetting has already reloaded the snapshot, so receivers that
     * read isGiftBadgeShow see the new value. LocalBroadcastManager keeps the intent within this
     * process.
     */
    public void setGiftBadgeShow(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_GIFT_BADGE_SHOW);

        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_REFRESH_SETTING_BADGE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Two independent saves, each applying its own editor and reloading. If the second one fails,
     * the use flag is already written and the color keeps its old value.
     */
    public void setLedColor(Context context, boolean ledAlarm, String colorStr) {
        saveSetting(context, ledAlarm, PREF_SETTING_LED_USE);
        saveSetting(context, colorStr, PREF_SETTING_LED_COLOR);
    }

    @Deprecated
    public void setLocalFindFriends(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_FIND_FRIENDS);
    }

    /**
     * Stores "Y" or "N", never "", so once this runs getPhoneAddrAutoSyncNew no longer reports the
     * unset state.
     */
    public void setPhoneAddrAutoSyncNew(Context context, boolean enabled) {
        saveSetting(context, enabled ? "Y" : "N", PREF_SETTING_PHONEADDR_AUTO_SYNC_NEW);
    }

    public void setPopupLocation(Context context, String value) {
        saveSetting(context, value, PREF_SETTING_POPUP_LOCATION);
    }

    public void setPrefAlarmBadgeUse(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_badge_alarm_use");
    }

    /**
     * Hour and minute go through String.valueOf without zero padding: hour 9, minute 5 pass as "9"
     * and "5", unlike the "09" and "00" used for the defaults.
     */
    public void setPrefAlarmEndTime(Context context, int hour, int minute) {
        saveSetting(context, DateUtil.getLocalNotiTime2UTC(context, String.valueOf(hour), String.valueOf(minute)), "setting_time_alarm_end");
    }

    public void setPrefAlarmStartTime(Context context, int hour, int minute) {
        saveSetting(context, DateUtil.getLocalNotiTime2UTC(context, String.valueOf(hour), String.valueOf(minute)), "setting_time_alarm_start");
    }

    public void setPrefAlarmTimeUse(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_time_alarm_use");
    }

    public void setPrefFriendListView2TextMode(Context context, int textMode) {
        saveSetting(context, textMode, PREF_SETTING_FRIEND_LIST_VIEW2_TEXT_MODE);
    }

    public void setPrefFriendListViewTextMode(Context context, int textMode) {
        saveSetting(context, textMode, PREF_SETTING_FRIEND_LIST_VIEW_TEXT_MODE);
    }

    public void setPrefMessageFontSize(Context context, int settingNum) {
        saveSetting(context, settingNum, PREF_SETTING_MESSAGE_FONT_SIZE);
    }

    public void setPrefSendBundleImage(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_send_bundle_image");
    }

    public void setPrefSendByEnter(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_send_by_enter");
    }

    public void setPrefSettingAlarmDoingMessaging(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_ALARM_DOING_MESSAGING);
    }

    public void setPrefSettingAlarmUse(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_ALARM);
    }

    public void setPrefSettingBuzzingAlarm(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_BUZZINGALARM);
    }

    public void setPrefSettingChatAlarmUse(Context context, String value) {
        saveSetting(context, value, PREF_SETTING_CHATALARM_USE);
    }

    public void setPrefSettingConnectingOtherAlarm(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_multi_alarm_new");
    }

    public void setPrefSettingFingerPrint(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_FINGER_PRINT);
    }

    public void setPrefSettingMsgSoundEffect(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_MSG_SOUND_EFFECT);
    }

    public void setPrefSettingPassword(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_PASSWORD);
    }

    public void setPrefSettingPasswordnumber(Context context, String value) {
        saveSetting(context, value, PREF_SETTING_PASSWORDNUMBER);
    }

    public void setPrefSettingPopupUse(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_POPUP_USE);
    }

    public void setPrefSettingPreview(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_PREVIEW);
    }

    public void setPrefSettingSound(Context context, String uriString) {
        saveSetting(context, uriString, PREF_SETTING_SOUNDURI);
    }

    public void setPrefSettingSoundAlarm(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_SOUNDALARM);
    }

    public void setPrefSettingTreeAlarmUse(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_TREEALARM_USE);
    }

    public void setPrefUrlPreview(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_url_preview");
    }

    public void setPrefUseCrashLog(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_help_crashlog");
    }

    /**
     * Copies four profile fields, each through its own setter, so the snapshot is reloaded four
     * times. null or "%00" strings are stored as "".
     */
    public void setResultGET_PROFILE(Context context, BrariNorUser user) {
        setBasicSearchFlag(context, user.mIsBasicSearchFlag);
        setAllowRecommend(context, user.mIsAllowRecommend);
        setAgreePhoneContact(context, user.mAgreePhoneContact);
        setAutoAddBuddy(context, user.mAutoAddBuddy);
    }

    /**
     * Same as setResultGET_PROFILE, plus the in-memory first-login flag derived from mWIsUCUser,
     * which is not persisted.
     */
    public void setResultPROF_GET_PHONE(Context context, BrariNorUser user) {
        setBasicSearchFlag(context, user.mIsBasicSearchFlag);
        setAllowRecommend(context, user.mIsAllowRecommend);
        setAgreePhoneContact(context, user.mAgreePhoneContact);
        setAutoAddBuddy(context, user.mAutoAddBuddy);
        setFirstMobileLogin(user.mWIsUCUser);
    }

    public void setScreenMode(Context context, boolean enabled) {
        saveSetting(context, enabled, PREF_SETTING_SCREEN_MODE);
    }

    /**
     * Writes the sound alarm key, the same one setPrefSettingSoundAlarm uses, not
     * PREF_SETTING_USE_SOUND.
     */
    @Deprecated
    public void setUseSound(Context context, boolean enabled) {
        setPrefSettingSoundAlarm(context, enabled);
    }

    public void setZoomConference(Context context, boolean enabled) {
        saveSetting(context, enabled, "setting_zoom_conference");
    }
}
