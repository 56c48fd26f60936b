/*
 * Stores and reads the app's settings as strings through the shared Preferences store, and keeps
 * no state of its own beyond the single instance. Booleans are written as "Y"/"N", and numbers as
 * decimal text that is parsed back with -1 or 0 when the key is absent. Cache versions are only
 * overwritten by positive values. The upgrade popups follow a small state machine:
 * saveLastVersion/saveNateLastVersion set the view mode to "NONE" or "VIEW", the isView...Popup
 * methods read that mode together with the last view time, and the NeverView methods store a
 * version string in the mode to hold the popup back until a different version arrives.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.lib.data.user.CacheInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

/**
 * Every method delegates to Preferences.getInstance(), so two PrefManager objects would still
 * share the same stored data.
 */
public final class PrefManager {

	/**
	 * Holds the one shared instance, which is created on the first getInstance call rather than at
	 * class load.
	 */
	public static PrefManager instance = null;

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both passed the outer check from each creating an
	 * instance.
	 */
	public static PrefManager getInstance() {
		if (instance == null) {
			synchronized (PrefManager.class) {
				if (instance == null) {
					instance = new PrefManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Booleans are stored as "Y"/"N". Any other stored string, including "true", reads as false.
	 * Keys written as "true"/"false" strings, such as MELDENIA_SETTING_INFO, must not be read
	 * through this overload.
	 */
	public boolean getValue(Context context, String key, boolean defaultValue) {
		// The default is turned into "Y"/"N" so that a missing key still comes back as the
		// caller's default after the comparison below; for example, defaultValue true gives "Y",
		// which returns true.
		String defValue = defaultValue ? "Y" : "N";
		String value = Preferences.getInstance().getValue(context, key, defValue);
		if (value.equals("Y")) {
			return true;
		}
		return false;
	}

	public String getValue(Context context, String key, String defaultValue) {
		return Preferences.getInstance().getValue(context, key, defaultValue);
	}

	/**
	 * Mirrors the boolean getValue: true is written as "Y" and false as "N", and Preferences'
	 * success flag is passed back to the caller.
	 */
	public boolean putValue(Context context, String key, boolean value) {
		String strValue = value ? "Y" : "N";
		return Preferences.getInstance().putValue(context, key, strValue);
	}

	/**
	 * These strings are the stored keys themselves; renaming a value leaves data saved under the
	 * old key unreachable.
	 */
	public static final String PREF_ACTION_LATEST_SEQ = "action_latest_seq";
	public static final String PREF_ACTION_LATEST_SEQ_LOGOUT = "action_latest_seq_logout";
	public static final String PREF_ACTION_LATEST_TIME = "action_latest_time";
	public static final String PREF_ACTION_LATEST_CONTACT_UPLOAD_CHECK_TIME = "action_latest_contact_upload_check_time";
	public static final String PREF_ACTION_VIEW_RECOMMEND_TOOLTIP = "action_view_recommend_tooltip";
	public static final String PREF_ACTION_LATEST_RECOMMEND_FRIENDS_TIME = "action_latest_recommend_friends_time";
	public static final String PREF_ACTION_NEW_RECOMMEND_FRIENDS = "action_new_recommend_friends";
	public static final String PREF_ACTION_SORT_RECOMMEND_FRIENDS = "action_sort_recommend_friends";
	public static final String PREF_ACTION_TAB = "action_tab";

	public static final String PREF_ACTION_LATEST_MAIL_ID = "action_latest_mail_id";
	public static final String PREF_ACTION_LATEST_MAIL_TIME = "action_latest_mail_time";

	//메시지함 HTTP 최신업데이트 시간
	public static final String PREF_ACTION_MSGROOM_REQUESTTIME = "action_msgroom_requesttime";
	public static final String PREF_ACTION_MSGROOM_LAST_UPDATETIME = "action_msgroom_last_updatetime";
	
	//삭제된 메시지의 최신 업데이트 시간
	public static final String PREF_ACTION_DELETED_MSG_REQUESTTIME = "action_deleted_msg_requesttime";
	public static final String PREF_ACTION_DELETED_MSG_LAST_UPDATETIME = "action_deleted_msg_last_updatetime";
	
	//친구창 메시지 최신 업데이트 시간 저장용
	public static final String PREF_ACTION_MSG_LAST_UPDATETIME = "action_msg_last_updatetime";
	
	public static final String PREF_ACTION_LATEST_CHAT_UTCTIME = "action_latest_chat_seq";
	
	public static final String PREF_ACTION_NOTE_LODING_CANCEL = "action_note_loading";

	public static final String PREF_ACTION_MAIN_TAB = "action_main_tab";

	public static final String COUNTRY_NAME = "COUNTRY_NAME";

	public static final String COUNTRY_CODE = "COUNTRY_CODE";

	public static final String PHONE_NUMBER = "PHONE_NUMBER";

	public static final String COUNTRY_CODE_CHANGE = "COUNTRY_CODE_CHANGE";

	public static final String COUNTRY_NAME_CHANGE = "COUNTRY_NAME_CHANGE";

	public static final String PHONE_NUMBER_CHANGE = "PHONE_NUMBER_CHANGE";

	public static final String AUTH_SEQ = "AUTH_SEQ";

	public static final String VOIP_SEQ = "voip_seq";

	public static final String SAVE_MOBILE_CHAT_DIALOG = "Save_Mobile_Chat_Dialog";

	/**
	 * KEY_UPGRADE_INFO and KEY_FORCED_UPGRADE_INFO hold a single character, and
	 * NORMAL_UPGRAGE_VIEW_MODE holds "NONE", "VIEW" or a version string written by
	 * saveNormalUpgradePopupNeverView.
	 */
	public static final String KEY_FORCED_UPGRADE_INFO = "FORCED_UPGRADE_INFO";
	public static final String KEY_UPGRADE_INFO = "UPGRADE_INFO";
	public static final String LAST_VERSION_INFO = "LAST_VERSION_INFO";
	public static final String NORMAL_UPGRAGE_VIEW_MODE = "NORMAL_UPGRAGE_VIEW_MODE";

	/**
	 * The NATE_ keys follow the same scheme as the three keys above, but are handled by separate
	 * methods.
	 */
	public static final String NATE_KEY_UPGRADE_INFO = "NATE_UPGRADE_INFO";
	public static final String NATE_LAST_VERSION_INFO = "NATE_LAST_VERSION_INFO";
	public static final String NATE_UPGRAGE_VIEW_MODE = "NATE_UPGRAGE_VIEW_MODE";

	public static final String CONFIG_AD_INFO = "CONFIG_AD_INFO";

	public static final String PUSH_USE = "PUSH_USE";

	@Deprecated
	public static final String AUTH_VOICECALL_TIME_LIMIT = "AUTH_VOICECALL_TIME_LIMIT";

	@Deprecated
	public static final String AUTH_TIME_LIMIT = "AUTH_TIME_LIMIT";

	/**
	 * Private key, reachable only through saveErrorMessage, getErrorMessage, existErrorMessage and
	 * clearErrorMessage.
	 */
	private static final String ERROR_997 = "error_997_message";

	public static final String AOM_TOKEN_VALUE = "AOM_TOKEN";

	public static final String NOTE_SYNC = "NOTE_SYNC";

	public static final String PASSWORD_KEY = "PASSWORD_KEY";

	/**
	 * These are the return codes of isViewNormalUpgradePopup; only NORMAL_UPGRADE_SHOW means the
	 * popup should be shown now.
	 */
	public static final int NORMAL_UPGRADE_DONTSHOW = 1;
	public static final int NORMAL_UPGRADE_SHOW = 0;
	
	public static final int NORMAL_UPGRADE_DONTSHOW_VIEWTIME = 2;

	public static final String PREF_ACTION_PHONE_BOOK_SYNC_TIME = "phone_book_sync_time";

	/**
	 * Holds a "Y"/"N" flag that is read and written only through the boolean overloads in the
	 * RecommendRenew methods.
	 */
	private static final String PREF_RECOMMEND_RENEW_INFO = "recommend_renew_info";

	//네이트온 아이콘 관련 캐시.
	private static final String PREF_CACHE_INFO_MELDENIA = "cache_info_meldenia_new_1";
	//네이트온 아이콘 설정여부
	public static final String MELDENIA_SETTING_INFO = "meldenia_setting_info";
	/**
	 * This default is the text "false", not "N", because isMeldeniaSetting compares against "true"
	 * rather than "Y".
	 */
	public static final String MELDENIA_SETTING_INFO_DEFAULT = "false";
	
	public static final String MELDENIA_PLUS_YN = "meldenia_plus_yn";
	/**
	 * isActionPlusVisible compares the stored value against "Y" case-insensitively, so this
	 * default reads as not visible.
	 */
	public static final String MELDENIA_PLUS_YN_DEFAULT = "N";

	public static final String BACKGROUND_DATA_ALERT_VIEW_TIME = "background_data_alert_view_time";
	
	@Deprecated
	public static final String PREF_TUTORIAL_FRIEND = "tutorial_friend";

	@Deprecated
	public static final String PREF_TUTORIAL_SETTING = "tutorial_setting";

	@Deprecated
	public static final String PREF_TUTORIAL_SWIFE = "tutorial_swife";
	
	public static final String PREF_PROFILE_PRIVACY_GET_AGREE = "profile_privacy_agree";
	public static final String PREF_BIRTH_PRIVACY_GET_AGREE = "birth_privacy_agree";
	public static final String PREF_GENDER_PRIVACY_GET_AGREE = "gender_privacy_agree";
	public static final String PREF_EMAIL_PRIVACY_GET_AGREE = "email_privacy_agree";

	public static final String PREF_CRYPTO_FIRST_POPUP = "crypto_first_popup";
	public static final String PREF_FORCED_UPGRADE_NOTI_TIME = "forced_upgrade_noti_time";
	public static final String PREF_NOTIFICATION_ROOMID = "notification_roomid";
	@Deprecated
	public static final String PREF_NOTIFICATION_SETTING_FIRST_POPUP = "phone_notification_setting_first_popup";
	/**
	 * A stored "0" (or no value) means the popup should be shown; "1" means it has been seen.
	 */
	public static final String PREF_PHONE_NUMBER_LOGIN_FIRST_POPUP = "phone_number_login_first_popup";

	/**
	 * 전화번호 변경 이후 인증에 성공했을 경우 true를 유지한다.
	 * @param context
	 */
    public void changePhoneAuth(Context context) {
        // Stored as "Y" through the boolean overload; in this class only removeChangePhoneAuthInfo
        // clears it.
        putValue(context, "change_phone_auth", true);
    }

	public boolean changedPhoneAuth(Context context) {
		// Returns false when the key is absent, including after removeChangePhoneAuthInfo.
		return getValue(context, "change_phone_auth", false);
	}

	public void saveADInfo(Context context, String adInfo) {
		// adInfo is a String, so this call goes to the String putValue and the text is stored as
		// given.
		putValue(context, CONFIG_AD_INFO, adInfo);
	}
	
	public String getADInfo(Context context) {
		return getValue(context, CONFIG_AD_INFO, "");
	}

	/**
	 * Resets four cache keys to "-1". The meldenia, profile and emoticon keys are left as they are.
	 */
	public void initCacheInfo(Context context) {
		// "-1" is the "no cache" marker, and the cache getters use the same value as their
		// default, so a reset key reads the same as one that was never saved.
		putValueForThread(context, "cache_info_group_new", "-1");
		putValueForThread(context, "cache_info_buddy", "-1");
		putValueForThread(context, "cache_info_mvoip", "-1");
		putValueForThread(context, "cache_info_recommend", "-1");
	}
	
	public void initGroupCacheInfo(Context context) {
		putValueForThread(context,"cache_info_group_new", String.valueOf(-1));
	}

	public void saveGroupCacheInfo(Context context, long group_cache_info) {
		// Only positive values are written, so 0 or a negative value leaves the previous cache
		// value in place; initGroupCacheInfo is the way to reset it.
		if (group_cache_info > 0) {
			putValueForThread(context,"cache_info_group_new", String.valueOf(group_cache_info));
		}
	}

	public long getSavedGroupCacheInfo(Context context) {
		long ret_info = -1;
		try {
			// -1 is used both as the stored default and as the fallback handed to toLong, and the
			// catch keeps -1 if anything throws.
			ret_info = NumberUtils.toLong(getValue(context, "cache_info_group_new", "-1"), -1);
		} catch (Exception e) {
		}
		return ret_info;
	}

	/**
	 * Same positive-only guard as saveGroupCacheInfo, writing the key that getSavedBuddyCacheInfo
	 * reads.
	 */
	public void saveQBSTBuddyCacheInfo(Context context, long qbst_buddy_cache_info) {
		if (qbst_buddy_cache_info > 0) {
			putValueForThread(context, "cache_info_buddy", String.valueOf(qbst_buddy_cache_info));
		}
	}

	public long getSavedBuddyCacheInfo(Context context) {
		long ret_info = -1;
		try {
			ret_info = NumberUtils.toLong(getValue(context, "cache_info_buddy", "-1"), -1);
		} catch (Exception e) {
		}
		return ret_info;
	}

	public void saveRecommendCacheInfo(Context context, long reccommend_cache_info) {
		if (reccommend_cache_info > 0) {
			putValueForThread(context, "cache_info_recommend", String.valueOf(reccommend_cache_info));
		}
	}

	/**
	 * Reads the same key that saveActionCacheInfo writes, falling back to -1 in the same way as
	 * the other cache getters.
	 */
	public long getSavedMeldeniaCache(Context context) {
		long ret_info = -1;
		try {
			ret_info = NumberUtils.toLong(getValue(context, PREF_CACHE_INFO_MELDENIA, "-1"), -1);
		} catch (Exception e) {
			
		}
		return ret_info;
	}
	
	/**
	 * 아이콘 캐시 값이 기본값(-1)인지 체크
	 * @param context
	 * @return
	 */
	public boolean isDefaultMeldeniaCacheValue(Context context) {
		// Compares the raw stored text rather than a parsed number; a missing key gives "-1" and
		// returns true, while any other text, such as "0", returns false.
		return "-1".equals(getValue(context, PREF_CACHE_INFO_MELDENIA, "-1"));
	}
	
	public void saveActionCacheInfo(Context context, long actionInfo) {
		// Despite its name, this writes PREF_CACHE_INFO_MELDENIA, and like the other cache savers
		// it ignores values of 0 or less.
		if ( actionInfo > 0) {
			putValueForThread(context, PREF_CACHE_INFO_MELDENIA, String.valueOf(actionInfo));
		}
	}

	public long initSavedEmoticonCache(Context context) {
		long ret_info = -1;
		try {
			// Resets the emoticon cache to "-1" and returns that same value, so callers get the
			// reset value without reading it back.
			putValueForThread(context, "cache_info_emoticon", "-1");
			ret_info = Long.parseLong("-1");
		} catch (Exception e) {
		}
		return ret_info;
	}

	public long getSavedEmoticonCache(Context context) {
		long ret_info = -1;
		try {
			ret_info = NumberUtils.toLong(getValue(context, "cache_info_emoticon", "-1"), -1);
		} catch (Exception e) {
		}
		return ret_info;
	}

	public void saveEmoticonCacheInfo(Context context, String emoticon_cache_info) {
    	// A null value is stored as "-1"; any other text is stored unchecked, with no
    	// positive-only guard, unlike the group and buddy savers.
    	putValueForThread(context, "cache_info_emoticon", emoticon_cache_info == null?"-1":emoticon_cache_info);
	}

	public void saveEmoticonCacheInfo(Context context, long emoticon_cache_info) {
		// This long overload also has no positive-only guard, so 0 or a negative number is stored
		// as given.
		putValueForThread(context, "cache_info_emoticon", String.valueOf(emoticon_cache_info));
	}

	public CacheInfo getSavedCacheInfos(Context context) {
		// Reads all seven cache keys as raw strings, each defaulting to "-1"; initCacheInfo resets
		// only four of them, so the profile, meldenia and emoticon values may still hold older
		// data here.
		String group_cache = getValue(context, "cache_info_group_new", "-1");
		String qbst_buddy_cache = getValue(context, "cache_info_buddy", "-1");
		String mvoip_cache = getValue(context, "cache_info_mvoip", "-1");
		String recommend_cache = getValue(context, "cache_info_recommend", "-1");
		String brarinor_meldenia = getValue(context,PREF_CACHE_INFO_MELDENIA, "-1");
		String profile_cache = getValue(context, "cache_info_profile", "-1");
		String emoticon_cache = getValue(context, "cache_info_emoticon", "-1");
		
		CacheInfo cacheInfo = new CacheInfo();
		// The argument order must match setSavedStrCaches' parameter order, because all seven
		// arguments are Strings and a swap would still compile.
		cacheInfo.setSavedStrCaches(group_cache, qbst_buddy_cache, mvoip_cache, recommend_cache, brarinor_meldenia , profile_cache, emoticon_cache);

		return cacheInfo;
	}
	
	public String loadNotificationRoomId(Context context) {
		// Returns "" when no room id has been saved.
		return getValue(context, PREF_NOTIFICATION_ROOMID, "");
	}
	
	public void saveNotificationRoomId(Context context, String roomId) {
		try {
			// A null or empty roomId is stored as "", so loadNotificationRoomId returns "" in both
			// cases; any exception is logged only when logging is enabled and is otherwise
			// swallowed.
			putValue(
					context, 
					PREF_NOTIFICATION_ROOMID, 
					TextUtils.isEmpty(roomId) ? "" : roomId);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	public char getUpgradeInfo(Context context) {
		// Only the first character of the stored text is returned, and 'N' is returned when the
		// key is absent.
		return getValue(context, KEY_UPGRADE_INFO, String.valueOf('N')).charAt(0);
	}
	
	public char getNateUpgradeInfo(Context context) {
		return getValue(context, NATE_KEY_UPGRADE_INFO, String.valueOf('N')).charAt(0);
	}
	
	public char getForcedUpgradeInfo(final Context context) {
		return getValue(context, KEY_FORCED_UPGRADE_INFO, String.valueOf('N')).charAt(0);
	}

	public void saveForcedUpgradeInfo(Context context, char upgradeInfo) {
		// isViewForcedUpgradePopup later compares this character with 'F'.
		putValue(context, KEY_FORCED_UPGRADE_INFO, String.valueOf(upgradeInfo));
	}

	public void saveLastVersion(Context context, char upgradeInfo, String version, boolean viewPopup) {
		// The last version is written only when the new version is non-blank and differs from
		// getLastestVersion, which falls back to the installed version name; so if nothing is
		// saved yet and version equals that name, nothing is written.
		if (!StringUtil.isNullOrBlank(version)) {
			String last_version = getLastestVersion(context);
			if (StringUtil.isNullOrBlank(last_version) || !last_version.equals(version)) {
				this.putValue(context, LAST_VERSION_INFO, version);
			}
		}

		// Any character other than 'Y' resets both the upgrade flag and the view mode, which turns
		// the normal popup off until a later call passes 'Y'.
		if (upgradeInfo == 'Y') {
			this.putValue(context, KEY_UPGRADE_INFO, String.valueOf(upgradeInfo));
			if (!StringUtil.isNullOrBlank(version)) {
				if (viewPopup) {
					final String str_pref_upgrade_popup_mode = getValue(context, NORMAL_UPGRAGE_VIEW_MODE, "NONE");
					// Mode transitions: "NONE" becomes "VIEW" and "VIEW" stays as it is. A stored
					// version "A", set by the never-view choice, is replaced with "VIEW" only when
					// the incoming version is some other "B"; if the incoming version is also "A",
					// the popup stays suppressed.
					if (str_pref_upgrade_popup_mode.equals("NONE") ) {
						putValue(context, NORMAL_UPGRAGE_VIEW_MODE, "VIEW");
					} else if (!str_pref_upgrade_popup_mode.equals("VIEW") && !str_pref_upgrade_popup_mode.equals(version) ) {
						putValue(context, NORMAL_UPGRAGE_VIEW_MODE , "VIEW");
					}
				} else {
					// With viewPopup false the mode goes back to "NONE", so a later call with
					// viewPopup true will set "VIEW" again, even after a never-view choice.
					putValue(context, NORMAL_UPGRAGE_VIEW_MODE, "NONE");
				}
			}
		} else {
			putValue(context, KEY_UPGRADE_INFO, String.valueOf('N'));
			putValue(context, NORMAL_UPGRAGE_VIEW_MODE, "NONE");
		}
	}

	public void saveNateLastVersion(Context context, char upgradeInfo, String version, boolean viewPopup) {
		// Unlike saveLastVersion, the stored version here is updated only when upgradeInfo is 'Y'
		// and the version is non-blank, and there is no fallback to the app's own version.
		if (upgradeInfo == 'Y') {
			this.putValue(context, NATE_KEY_UPGRADE_INFO, String.valueOf(upgradeInfo));
			if (!StringUtil.isNullOrBlank(version)) {
				final String last_version = getNateLastestVersion(context);
				if (LogConfig.LOG_ENABLE) {
					AppLogger.d("PrefManager", "네이트앱 팝업을 위해 기존에 저장되어 있던 버전 ", " prevVersion=", last_version, ", newVersion=", version, ", isNormalUpgradePopup=", viewPopup);
				}
				if (StringUtil.isNullOrBlank(last_version) || !last_version.equals(version)) {
					this.putValue(context, NATE_LAST_VERSION_INFO, version);
				}

				if (viewPopup) {
					final String str_pref_upgrade_popup_mode = getValue(context, NATE_UPGRAGE_VIEW_MODE, "NONE");
					if (LogConfig.LOG_ENABLE) {
						AppLogger.d("PrefManager", "네이트앱 팝업을 띄우자. 저장되어 있는 기존 팝업 모드 prevUpgradePopupMode=", str_pref_upgrade_popup_mode);
					}
					// Uses the same "NONE"/"VIEW"/version transitions as saveLastVersion, but on
					// the NATE_ keys.
					if (str_pref_upgrade_popup_mode.equals("NONE") ) {
						putValue(context, NATE_UPGRAGE_VIEW_MODE, "VIEW");
					} else if (!str_pref_upgrade_popup_mode.equals("VIEW") && !str_pref_upgrade_popup_mode.equals(version) ) {
						putValue(context, NATE_UPGRAGE_VIEW_MODE , "VIEW");
					}
				} else {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.d("PrefManager", "네이트앱 팝업을 띄우지 말자");
					}
					putValue(context, NATE_UPGRAGE_VIEW_MODE, "NONE");
				}
			}
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("PrefManager", "네이트앱 업그레이드가 필요하지 않당");
			}
			// Any value other than 'Y' clears the flag and the mode together, as in
			// saveLastVersion.
			putValue(context, NATE_KEY_UPGRADE_INFO, String.valueOf('N'));
			putValue(context, NATE_UPGRAGE_VIEW_MODE, "NONE");
		}
	}
	
	public String getLastestVersion(final Context context) {
		// null is passed as the default so that both a missing value and a blank value fall back
		// to the installed version name.
		final String last_version_pref = getValue(context, LAST_VERSION_INFO, null);
		return StringUtil.isNullOrBlank(last_version_pref) ? AndroidUtil.getAppVersionName(context) : last_version_pref;
	}

	public String getNateLastestVersion(final Context context) {
		// Has no fallback, so this returns null when no version has been saved.
		return getValue(context, NATE_LAST_VERSION_INFO, null);
	}
	
	public boolean isViewForcedUpgradePopup(Context context) {
		// Only 'F' triggers the forced popup; the normal flag value 'Y' does not.
		return (getForcedUpgradeInfo(context) == 'F');
	}

	public int isViewNormalUpgradePopup(final Context context, final long checkTerm) {
		//일반팝업 안띄워도 되면 고마 걍 종료
		if (getUpgradeInfo(context) != 'Y') {
			return NORMAL_UPGRADE_DONTSHOW;
		}
		
		//안띄워도 되면 고마 걍 종료
		final String str_pref_upgrade_popup_mode = getValue(context, NORMAL_UPGRAGE_VIEW_MODE, "NONE");
		if (!str_pref_upgrade_popup_mode.equals("VIEW")) {
			return NORMAL_UPGRADE_DONTSHOW;
		} else {
			// The last view time is stored as millis text, and a missing value counts as 0, so a
			// popup that was never shown passes the term check. For example, prev 1000 + term 500
			// = 1500 < now 1600 gives SHOW, while now 1500 would give DONTSHOW_VIEWTIME because
			// the comparison is strict.
			final long modViewPrevTime = NumberUtils.toLong(getValue(context, "normal_update_popup_viewtime", "0"), 0);
			if (modViewPrevTime + checkTerm < System.currentTimeMillis()) {
				return NORMAL_UPGRADE_SHOW;
			} else {
				return NORMAL_UPGRADE_DONTSHOW_VIEWTIME;
			}
		}
	}

	public String isViewNateUpgradePopup(final Context context, final long checkTerm) {
		//네이트 팝업 안띄워도 되면 고마 걍 종료
		if (getNateUpgradeInfo(context) != 'Y') {
			// null means no popup; otherwise the caller receives the stored version string.
			return null;
		}

		final String str_pref_upgrade_popup_mode = getValue(context, NATE_UPGRAGE_VIEW_MODE, "NONE");
		if (str_pref_upgrade_popup_mode.equals("VIEW")) {
			// Uses the same strict time check as isViewNormalUpgradePopup, but reads the separate
			// nate_update_popup_viewtime key.
			final long modViewPrevTime = NumberUtils.toLong(getValue(context, "nate_update_popup_viewtime", "0"), 0);
			if (modViewPrevTime + checkTerm < System.currentTimeMillis()) {
				return getNateLastestVersion(context);
			}
		}
		return null;
	}

	/**
	 * 업그레이드 팝업을 다신 안보 겠다.
	 * @param context
	 */
	public void saveNormalUpgradePopupNeverView(Context context) {
		// Storing a version makes the mode neither "NONE" nor "VIEW", so isViewNormalUpgradePopup
		// returns DONTSHOW until saveLastVersion receives a different version.
		putValue(context, NORMAL_UPGRAGE_VIEW_MODE, getLastestVersion(context));
	}

	/**
	 * 네이트 업그레이드 팝업을 다신 안보 겠다.
	 * @param context
	 */
	public void saveNateUpgradePopupNeverView(Context context) {
		// Has the same suppression effect on the NATE_ mode, which lasts until saveNateLastVersion
		// sees a different version.
		putValue(context, NATE_UPGRAGE_VIEW_MODE, getNateLastestVersion(context));
	}

	public void saveNormalUpgradePopupViewTime(Context context) {
		// This timestamp is the start of the checkTerm window that isViewNormalUpgradePopup
		// checks.
		putValue(context, "normal_update_popup_viewtime", String.valueOf(System.currentTimeMillis()));
	}

	public void saveNateUpgradePopupViewTime(Context context) {
		putValue(context, "nate_update_popup_viewtime", String.valueOf(System.currentTimeMillis()));
	}

	public void saveSettingDisNotiForMessageRoom(Context context, boolean isDiscard, String ownerSeq, String catId) {
		// The key has the form "discard_noti_message_" + a + "_" + b, the same form saveDisNoti
		// and isDisNoti build, so both method pairs reach the same entry for the same two strings.
		// true is stored as "Y", and false removes the key, which then reads as false.
		String key = "discard_noti_message_" + ownerSeq + "_" + catId;
		if (isDiscard) {
			putValue(context, key, true);
		} else {
			remove(context, key);
		}
	}
	
	public boolean isSettingDisNotiForMessageRoom(Context context, String ownerSeq, String catId) {
		String key = "discard_noti_message_" + ownerSeq + "_" + catId;
		return getValue(context, key, false);
	}
	

	/**
	 * Every String write in this class ends up here, and the return value is Preferences' success
	 * flag.
	 */
	public boolean putValue(Context context, String key, String value) {
		return Preferences.getInstance().putValue(context, key, value);
	}

	public void putValueForThread(Context context, String key, String value) {
		// Despite the name, this writes synchronously on the caller's thread and drops the success
		// flag.
		putValue(context, key, value);
	}

	public boolean remove(Context context, String key) {
		return Preferences.getInstance().remove(context, key);
	}
	
	public void removeMDPInfo(Context context) {
		Preferences.getInstance().clearMPDInfo(context);
	}

	public void saveContactSyncRequestTime(Context context,
			long requestTime) {
		putValue(context, PREF_ACTION_LATEST_CONTACT_UPLOAD_CHECK_TIME, String.valueOf(requestTime));
	}
	
	public long getContactSyncRequestTime(Context context) {
		long ret_info = 0;
		try {
			// Long.parseLong throws on non-numeric text, and the catch then returns 0, the same as
			// when the key has never been saved.
			String str_info = getInstance().getValue(context, PREF_ACTION_LATEST_CONTACT_UPLOAD_CHECK_TIME, "0");
			ret_info = Long.parseLong(str_info);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}

		return ret_info;
	}
	
	@Deprecated
	public long getContactUploadNextTime(Context context) {
		// Returns -1 when the key is absent.
		return NumberUtils.toLong(getValue(context, "contact_upload_next_time", "-1"), -1);
	}
	
	@Deprecated
	public void saveContactUploadNextTime(Context context,
			long requestNextTime) {
		putValue(context, "contact_upload_next_time", String.valueOf(requestNextTime));
	}
	
	public void saveMainTabAction(Context context, String action) {
		putValue(context, PREF_ACTION_MAIN_TAB, action);
	}
	
	public String getMainTabAction(Context context) {
		// The tab action is kept as text; "0" is returned when nothing has been saved, which
		// matches what the no-argument saveMainTabAction writes.
		return getValue(context, PREF_ACTION_MAIN_TAB, String.valueOf(0));
	}
	
	public void saveMainTabAction(Context context) {
		putValue(context, PREF_ACTION_MAIN_TAB, String.valueOf(0));
	}
	
	public void savePhoneBookSyncSuccessTime(Context context, long latesetTime) {
		putValue(context, PREF_ACTION_PHONE_BOOK_SYNC_TIME, String.valueOf(latesetTime));
	}
	public void removePhoneBookSynctime(Context context) {
		remove(context, PREF_ACTION_PHONE_BOOK_SYNC_TIME);
	}
	
	public long getPhoneBookSyncSuccessTime(Context context) {
		try {
			// Returns -1 when no sync has been recorded or after removePhoneBookSynctime.
			return NumberUtils.toLong(getValue(context, PREF_ACTION_PHONE_BOOK_SYNC_TIME, "-1"), -1);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			return -1;
		}
	}
	
	public boolean isShowPhoneNumberLoginFirstPopup(Context context) {
		// An absent key reads as "0", so the popup is shown until
		// setDontShowPhoneNumberLoginFirstPopup writes "1"; any value other than "0" hides it.
		String state = getValue(context, PREF_PHONE_NUMBER_LOGIN_FIRST_POPUP, "0");
		if("0".equals(state)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("SECURE", "PreManager isShowPhoneNumberLoginFirstPopup 보조이메일 유도 팝업 보여줘야 함 state=", state);
			}
			return true;
		}
		return false;
	}
	public void setDoShowPhoneNumberLoginFirstPopup(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("SECURE", "PreManager setDoShowPhoneNumberLoginFirstPopup 인증서 신규 등록시 팝업 보여주기 위해 초기화 (0)");
		}
		// Writing "0" makes isShowPhoneNumberLoginFirstPopup return true again.
		putValue(context, PREF_PHONE_NUMBER_LOGIN_FIRST_POPUP, "0");
	}
	/**
	 * 보조이메일 안내창 다시 보지 않음을 저장
	 * @param context
	 */
	public void setDontShowPhoneNumberLoginFirstPopup(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("SECURE", "PreManager setDontShowPhoneNumberLoginFirstPopup 봤다고 기록 (1)");
		}
		putValue(context, PREF_PHONE_NUMBER_LOGIN_FIRST_POPUP, "1");
	}
	
	@Deprecated
	public boolean isShowNotificationSettingFirstPopup(Context context) {
		String state = getValue(context, PREF_NOTIFICATION_SETTING_FIRST_POPUP, "0");
		if("0".equals(state)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("SECURE", "PreManager isShowNotificationSettingFirstPopup 최초 O 이상 단말에서 팝업 보여줘야 함 state=", state);
			}
			return true;
		}
		return false;
	}
	
	@Deprecated
	public void setDontShowNotificationSettingFirstPopup(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("SECURE", "PreManager setDontShowNotificationSettingFirstPopup 봤다고 기록 (1)");
		}
		putValue(context, PREF_NOTIFICATION_SETTING_FIRST_POPUP, "1");
	}
	
	public boolean isShowCryptoFirstPopup(Context context) {
		// The default here is "1", unlike the phone-number popup, so this popup shows only after
		// setDoShowCryptoFirstPopup has explicitly written "0".
		String state = getValue(context, PREF_CRYPTO_FIRST_POPUP, "1");
		if("0".equals(state)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("SECURE", "PreManager isShowCryptoFirstPopup 인증서 최초 자동 등록 후 팝업 보여줘야 함 state=", state);
			}
			return true;
		}
		return false;
	}
	public void setDoShowCryptoFirstPopup(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("SECURE", "PreManager setDoShowCryptoFirstPopup 인증서 최초 자동 등록 후에만 팝업 보여주기 위해 초기화 (0)");
		}
		putValue(context, PREF_CRYPTO_FIRST_POPUP, "0");
	}
	public void setDontShowCryptoFirstPopup(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("SECURE", "PreManager setDontShowCryptoFirstPopup 인증서 (자동 등록 여부 상관 없이) 등록 후 팝업 봤다고 기록 (1)");
		}
		putValue(context, PREF_CRYPTO_FIRST_POPUP, "1");
	}
	
	
	public void saveErrorMessage(Context context, final String message) {
		putValue(context, ERROR_997, message);
	}
	
	public String getErrorMessage(Context context) {
		return getValue(context, ERROR_997, "");
	}
	
	public boolean existErrorMessage(Context context) {
		// A blank message counts as no message, the same as an absent one.
		return !StringUtil.isNullOrBlank(getErrorMessage(context));
	}

	public void clearErrorMessage(Context context) {
		// Removing the key makes getErrorMessage return "" again.
		remove(context, ERROR_997);
	}

	public void removeChangePhoneAuthInfo(Context context) {
	    remove(context, "change_phone_auth");
	}
	
	/**
	* noti 아이템에 대해 보지않도록 셋팅하기, 아이템은 msgRoomId_notiItem.id composition으로 만들자.
	* 
	* @param context
	* @param yn
	* @param msgRoomId
	* @param item_id
	* @return 성공여부
	*/
	public boolean saveDisNoti(Context context, boolean yn, String msgRoomId, String item_id){
		String msgRoomId_item_id = msgRoomId+"_"+item_id;
		if (yn) {
			// true is stored as "Y" through the boolean overload; false removes the key, so
			// isDisNoti then returns its default of false.
			return putValue(context, "discard_noti_message_"+msgRoomId_item_id, true);
		} else {
			return remove(context, "discard_noti_message_"+msgRoomId_item_id);
		}
	}

	/**
	 * noti 아이템에 대해 보지않도록 셋팅 toggle
	 *
	 * @param context
	 * @param msgRoomId
	 * @param item_id
	 * @return
	 */
	public boolean saveDisNoti(Context context, String msgRoomId, String item_id){
		// Reads the current state and writes its opposite; for example, an absent key reads false,
		// so this call saves true.
		boolean isDisNoti = getInstance().isDisNoti(context, msgRoomId, item_id);
		return saveDisNoti(context, !isDisNoti, msgRoomId, item_id);
	}

	/**
	* noti아이템을 보지않도록 했는지 살펴보기.
	* 
	* @param context
	* @param msgRoomId
	* @param item_id
	*/
	public boolean isDisNoti(Context context, String msgRoomId, String item_id){
		String msgRoomId_item_id = msgRoomId+"_"+item_id;
		
		return getValue(context, "discard_noti_message_"+msgRoomId_item_id, false);
	}
	
	public void saveMeldeniaSettingInfo(Context context, String isPossible) {
    	// null or "" is stored as "false", and any other text is stored verbatim, with no check
    	// for "true".
    	putValue(context, MELDENIA_SETTING_INFO, (isPossible == null || "".equals(isPossible))?MELDENIA_SETTING_INFO_DEFAULT:isPossible);
	}
	
	public boolean isMeldeniaSetting(Context context) {
    	String isPossible = MELDENIA_SETTING_INFO_DEFAULT;
    	try {
			isPossible = getValue(context, MELDENIA_SETTING_INFO, MELDENIA_SETTING_INFO_DEFAULT);
			if(isPossible == null || "".equals(isPossible)) {
				isPossible = MELDENIA_SETTING_INFO_DEFAULT;
			}
			// The check ignores case, so "TRUE" counts as set, while "Y" or "1" count as not set.
			return "true".equalsIgnoreCase(isPossible);
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean isRecommendRenew(Context context) {
		return getValue(context, PREF_RECOMMEND_RENEW_INFO, false);
	}
	
	public void saveRecommendRenew(Context context) {
		putValue(context, PREF_RECOMMEND_RENEW_INFO, true);
	}
	
	public void removeRecommendRenewInfo(Context context) {
		remove(context, PREF_RECOMMEND_RENEW_INFO);
	}
	
	public void saveActionPlusYN(Context context, String yn) {
    	// A null or empty value becomes "N"; any other text is stored as given.
    	putValueForThread(context, MELDENIA_PLUS_YN, (yn == null || "".equals(yn))?MELDENIA_PLUS_YN_DEFAULT:yn);
	}
	
	public boolean isActionPlusVisible(Context context) {
    	String yn = MELDENIA_PLUS_YN_DEFAULT;
    	try {
			yn = getValue(context, MELDENIA_PLUS_YN, MELDENIA_PLUS_YN_DEFAULT);
			if(yn == null || "".equals(yn)) {
				yn = MELDENIA_PLUS_YN_DEFAULT;
			}
			// Both "y" and "Y" count as visible, and every other value counts as hidden.
			return "Y".equalsIgnoreCase(yn);
		} catch (Exception e) {
			return false;
		}
	}
	
	public void saveForcedUpgradeNotiPossibleTime(Context context) {
		//다음날 오전 10시
		Calendar calendar = Calendar.getInstance();
		// Adds one day and then sets the hour to 10 and the minute to 0, so a call at 08:00 on day
		// D and a call at 23:30 on day D both give 10:00 on day D+1.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 0);
		long nextTime = calendar.getTimeInMillis();
		
		putValue(context, PREF_FORCED_UPGRADE_NOTI_TIME, String.valueOf(nextTime));
	}
	
	public boolean isPossibleShowForcedUpgradeNotiTime(Context context) {
		String nextTime = getValue(context, PREF_FORCED_UPGRADE_NOTI_TIME, null);
		// An unsaved key reads as null and is passed to toLong with a fallback of 0, which is
		// always in the past, so the method returns true until the first save.
		boolean retVal = (NumberUtils.toLong(nextTime, 0) < System.currentTimeMillis());
		
		// The value is parsed a second time only for the debug log; the formatting below does not
		// affect the result.
		long saveN = NumberUtils.toLong(nextTime, 0);
		if(saveN > 0) {
			Calendar setupCal = Calendar.getInstance();
			setupCal.setTimeInMillis(saveN);
			DateFormat HHmmss = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("next noti time:", HHmmss.format(setupCal.getTime()));
			}
		}
		return retVal;
	}
	
	public void saveLogoutTimeMillis(final Context context) {
		putValue(context, "logout_time_millis", String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * 로그아웃 시간을 millis 로 반환한다.
	 * @param context
	 * @return
	 */
	public long getLogoutTimeMillis(final Context context) {
		// Returns -1 when no logout time has been saved.
		return NumberUtils.toLong(getValue(context, "logout_time_millis", "-1"), -1);
	}
	
	public void saveBackgroundDataCheckTime(final Context context) {
		putValue(context, BACKGROUND_DATA_ALERT_VIEW_TIME, String.valueOf(System.currentTimeMillis()));
	}
	
	/**
	 * 지정한 시간(현재 24시간) 이전에 팝업으로 알려줬다면 한번 또 보여준다.
	 * @param context
	 * @return
	 */
	public boolean isShowBackgroundDataCheckTime(final Context context) {
		long prevTime = NumberUtils.toLong(getValue(context, BACKGROUND_DATA_ALERT_VIEW_TIME, "0"), 0);
		long currTime = System.currentTimeMillis();
		// 86400000 ms is 24 hours; 0 means the alert was never shown. For example, prev 1000
		// returns true once now is greater than 86401000.
		return (prevTime == 0 || prevTime+86400000L < currTime);
	}
	
}
