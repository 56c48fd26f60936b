/*
 * Holds the path strings reported as statistics events and decides when the install, update and
 * launch events are sent. check reads the install and update version markers kept in
 * LoginUUIDPreference. It sends an install event through StatHelper.sendAppStat while the install
 * marker is empty, and otherwise sends an update event when the saved update version differs from
 * the running one. The callbacks write a marker back only after a successful send, so a failed
 * send is retried on a later check. setResumeInfo and setPauseInfo share the static resumedCount
 * and leave MainActivity and ShareActivity out of it.
 */
package app.stat;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.share.ShareActivity;

import app.valdatia.ValdaTiaManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

public class AppStat {

	/** app */
	public static final String INTRO = "/intro";
	public static final String SETTING_POSTFIX = "/setting";

	//google
	public static final String GOOGLE_CYMERA = "/google/cymera";
	public static final String GOOGLE_BRARINOR_SETTING = "/google/brarinor/setting";
	public static final String GOOGLE_BRARINOR_DRAWER = "/google/brarinor/drawer";
	public static final String GOOGLE_BRARINOR_POPUP = "/google/brarinor/popup";

	//tstore
	public static final String TSTORE_CYMERA = "/t_store/cymera";
	public static final String TSTORE_BRARINOR_SETTING = "/t_store/brarinor/setting";
	public static final String TSTORE_BRARINOR_DRAWER = "/t_store/brarinor/drawer";
	public static final String TSTORE_BRARINOR_POPUP = "/t_store/brarinor/popup";

	//run
	public static final String RUN_CYMERA = "/run/cymera";
	/**
	 * The only path constant this class sends itself, from setResumeInfo through
	 * StatHelper.sendStat.
	 */
	public static final String APP_LAUNCH = "/app/launch";

	/** login */
	public static final String LOGIN_DEFAULT = "/login/default";
	public static final String LOGIN_ID = "/login/id";
	public static final String LOGIN_PHONE = "/login/phone";
	public static final String LOGIN_JOINEND = "/login/joinend";
	public static final String LOGIN_JOINSTART = "/login/joinstart";

	/** contents */
	public static final String NATE_CONTENTS_MAIN = "/contents/main";
	public static final String NATE_CONTENTS_SUB = "/contents/sub";
	public static final String NATE_CONTENTS_MENU_HOME = "/contents/menu/home";
	public static final String NATE_CONTENTS_MENU_SHARE = "/contents/menu/share";
	public static final String NATE_CONTENTS_MENU_REFRESH = "/contents/menu/refresh";
	public static final String NATE_CONTENTS_MENU_BACK = "/contents/menu/back";
	public static final String NATE_CONTENTS_MENU_FORWARD = "/contents/menu/forward";
	public static final String NATE_CONTENTS_MENU_ME = "/contents/menu/me";
	public static final String NATE_CONTENTS_MENU_MORE = "/contents/menu/more";

	/** message_popup */
	public static final String MSG_POPUPREPLY = "/msg/popupreply";
	public static final String MSG_SEARCH = "/msg/search";

	/** message_zoom */
	public static final String MSG_ZOOM_CALL = "/msg/zoom";

	/** 대화창(단체) */
	public static final String MSG_S_MENU = "/msg_s/menu";
	public static final String MSG_S_BACKUP = "/msg_s/backup";
	public static final String MSG_S_MORE_BUDDY = "/msg_s/more_buddy";
	public static final String MSG_S_NOTICE = "/msg_s/notice";
	public static final String MSG_S_MENTION_ME = "/msg_s/mention_me";
	public static final String MSG_S_VOTING_LIST = "/msg_s/voting_list";
	public static final String MSG_S_BOOKMARK = "/msg_s/bookmark";
	public static final String MSG_S_ALERT = "/msg_s/alert";
	public static final String MSG_S_SECRET = "/msg_s/secret";
	public static final String MSG_S_OUT = "/msg_s/out";
	public static final String MSG_S_DELETE = "/msg_s/delete";
	public static final String MSG_S_GROUPNAME_CHANGE = "/msg_s/groupname_change";

	/** 톡 */
	//msgbox tab menu
	@Deprecated
	public static final String MSGBOX_M_REFRESH = "/msgbox/m/refresh";
	@Deprecated
	public static final String MSGBOX_M_MENU = "/msgbox/m/menu";
	//msgbox quick menu
	public static final String MSGBOX_Q_BOOKMARK = "/msgbox/q/bookmark";
	public static final String MSGBOX_Q_DELETE = "/msgbox/q/delete";
	public static final String MSGBOX_Q_ALERT = "/msgbox/q/alert";
	public static final String MSGBOX_Q_MENU = "/msgbox/q/menu";
	public static final String MSGBOX_Q_WALLPAPER = "/msgbox/q/wallpaper";
	public static final String MSGBOX_M_DELETE = "/msgbox/m/delete";
	public static final String MSGBOX_M_DELETE_ACTION = "/msgbox/m/delete_action";
	public static final String MSGBOX_SEARCH_NAME = "/msgbox/search/name";
	public static final String MSGBOX_SEARCH_MSG = "/msgbox/search/msg";
	public static final String MSGBOX_SELECT_FRIEND = "/msgbox/select/friend";
	public static final String MSGBOX_SELECT_OTP = "/msgbox/select/otp";
	public static final String MSGBOX_SELECT_SECRET = "/msgbox/select/secret";
	public static final String MSGBOX_SELECT_ME = "/msgbox/select/me";
	public static final String MSGBOX_SELECT_TROOM = "/msgbox/select/troom";

	public static final String MSGBOX_INTRO = "/msgbox/intro";
	public static final String MSGBOX_MENTION_ME = "/msgbox/mention_me";

	/** 친구 */
	public static final String BUDDY_BLIND_MODE = "/buddy/m/blind";
	public static final String BUDDY_COPY = "/buddy/m/copy";
	public static final String BUDDY_CUT_OFF = "/buddy/m/cutoff";
	public static final String BUDDY_EDIT_MODE = "/buddy/m/edit";
	public static final String BUDDY_MOVE = "/buddy/m/move";
	public static final String BUDDY_NEW_GROUP = "/buddy/m/new_group";
	public static final String BUDDY_REFRESH_TAB = "/buddy/m/refresh";
	public static final String BUDDY_SETTING = "/buddy/m/setting";
	public static final String BUDDY_VIEW_ALL = "/buddy/m/view_all";
	public static final String BUDDY_VIEW_CLOSE_GROUP = "/buddy/m/view_close_group";
	public static final String BUDDY_VIEW_ONLINE = "/buddy/m/view_online";
	public static final String BUDDY_VIEW_ON_OFF = "/buddy/m/view_on_off";
	public static final String BUDDY_VIEW_OPEN_GROUP = "/buddy/m/view_open_group";
	public static final String BUDDY_QUICK_BOOKMARK = "/buddy/q/bookmark";
	public static final String BUDDY_QUICK_CUTOFF = "/buddy/q/cutoff";
	public static final String BUDDY_QUICK_HIDDEN = "/buddy/q/hidden";
	public static final String BUDDY_QUICK_MENU = "/buddy/q/menu";
	public static final String BUDDY_VIEW_LAYER = "/buddy/m/menu";
	public static final String BUDDY_PROFILE_DETAIL_LAYER = "/buddy/profile_detail";
	public static final String BUDDY_PROFILE_LAYER = "/buddy/profile";
	public static final String BUDDY_FROM_MESSAGE_TAB = "/buddy/list";
	public static final String BUDDY_SEARCH_VIEW = "/b_search/search";
	public static final String BUDDY_SEARCH_KAKAO = "/b_search/kakao";
	public static final String BUDDY_SEARCH_ID = "/b_search/id";
	public static final String BUDDY_SEARCH_OLD_ID = "/b_search/old_id";

	public static final String BUDDY_GROUP_CHAT = "/buddy/group_chat_start";
	public static final String BUDDY_GROUP_MODIFY = "/buddy/group_member_modify";
	public static final String BUDDY_GROUP_RENAME = "/buddy/group_name_change";
	public static final String BUDDY_GROUP_DETAIL = "/buddy/group_detail";

	public static final String BUDDY_EVENTPOPUP_CONTENT = "/buddy/m/popup_content";
	public static final String BUDDY_EVENTPOPUP_CLOSE = "/buddy/m/popup_close";
	public static final String BUDDY_EVENTPOPUP_NEVER = "/buddy/m/popup_never";

	public static final String BUDDY_BOOKMARK_FROM_PROFILE_DETAIL = "/buddy/bookmark/from_profile_detail";
	public static final String BUDDY_BOOKMARK_FROM_PROFILE = "/buddy/bookmark/from_profile";

	/** 그룹채팅방 */
	public static final String ROOM_FROM_BUDDY = "/room/from_buddy";
	public static final String ROOM_FROM_MESSAGE_TAB_NEW = "/room/from_message_tab_new";
	public static final String ROOM_FROM_MESSAGE_TAB = "/room/from_message_tab";
	public static final String ROOM_FROM_PROFILE = "/room/from_profile";
	public static final String ROOM_FROM_ALERT = "/room/from_alert";
	public static final String ROOM_FROM_HOME = "/room/from_home";

	// 대화방 트리
	public static final String ROOM_FROM_TREE_GROUPCHAT = "/room/from_tree/groupchat";
	public static final String ROOM_FROM_TREE_POPUP_CHAT = "/room/from_tree/popup/chat";
	public static final String ROOM_FROM_TREE_CHATBUTTON = "/room/from_tree/chatbutton";

	// 친구 트리
	public static final String TREE_FROM_SHARE = "/tree/from_share";
	public static final String TREE_FROM_SELECT_TAB = "/tree/from_select_tab";
	public static final String TREE_FROM_TREE_BTN = "/tree/from_tree_btn";

	/** 메시지 */
	public static final String CHAT_BANNER = "/chat/banner";
	public static final String TROOM_LIST = "/troom/list";
	public static final String TROOM_HOME = "/troom/home";
	public static final String TROOM_FROM_NOTI_MSG = "/troom/from_noti_msg";
	public static final String TROOM_FROM_LATEST = "/troom/from_latest";
	public static final String TROOM_FROM_NOTI = "/troom/from_noti";
	public static final String TROOM_FROM_MOIM_BTN = "/troom/from_moim_btn";
	public static final String TROOM_COLDCASE = "/troom/coldcase";
	public static final String TROOM_NOTI_BTN = "/troom/noti_btn";

	public static final String TROOM_NOTI_BTN_INTRO = "/troom/noti_btn/intro";

	/** 더보기 */
	public static final String MORE_MY_PROFILE = "/more/my_profile";
	public static final String MORE_MENU = "/more/menu";
	public static final String MORE_SELF_MSG = "/more/self_msg";
	public static final String MORE_SETTING = "/more/setting";
	public static final String MORE_LOGINSETTING_LOGOUT = "/more/loginsetting/logout";
	public static final String MORE_LOGINSETTING_LOGINMANAGER = "/more/loginsetting/loginmanager";
	public static final String MORE_LOGINSETTING_MENU = "/more/loginsetting/menu";
	public static final String MORE_NOTICE = "/more/notice";
	public static final String MORE_VERSION = "/more/version";
	public static final String MORE_BANNER = "/more/banner";
	public static final String MORE_GIFT = "/more/gift";
	public static final String MORE_BUDDY_SEARCH = "/more/buddy_search";

	public static final String FILEBOX_FROM_CHAT = "/filebox/from_chat";
	public static final String FILEBOX_FROM_INPUT = "/filebox/from_input";
	public static final String FILEBOX_FROM_SETTING = "/filebox/from_setting";

	/**
	 * Writes under a fixed tag only when LogConfig.LOG_ENABLE is set. Callers also test the flag
	 * before building the message, so no string concatenation happens when logging is off.
	 */
	public static void logStat(String message) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logInfo("통계", message);
		}
	}

	// 통계 대상 액티비티인지 확인한다 (MainActivity, ShareActivity 제외)
	public static boolean isTrackedActivity(Context context) {
		// Compares fully qualified class names rather than using instanceof, so a subclass of
		// MainActivity or ShareActivity still counts as tracked. Any exception, such as the
		// NullPointerException from a null context, returns false, and the lifecycle counter is
		// then left untouched.
		try {
			String mainName = MainActivity.class.getName();
			String mainTempName = context.getClass().getName();
			if (mainName.equals(mainTempName)) {
				return false;
			}
			// Same exact-name test, repeated for ShareActivity.
			mainName = ShareActivity.class.getName();
			mainTempName = context.getClass().getName();
			if (mainName.equals(mainTempName)) {
				return false;
			}
		} catch (Exception e) {
			//감춤처리 함...
			return false;
		}
		return true;
	}

	/**
	 * Number of tracked activities currently between resume and pause: setResumeInfo increments it
	 * and setPauseInfo decrements it. It has no synchronization; Android delivers activity
	 * lifecycle callbacks on the main thread. A pause without a matching resume drives it below
	 * zero, and no launch event can be sent until it returns to zero.
	 */
	public static int resumedCount = 0;

	/**
	 * 앱 설치/업데이트 통계 전송이 필요한지 확인하고 필요하면 전송한다.
	 */
	public static void check(final Context context) {
		// Starts true, so an unreadable or missing update marker results in no update event.
		boolean isSameVersion = true;
		boolean isInstallStatSent;

		try {
			LoginUUIDPreference loginUUIDPref = LoginUUIDPreference.getInstance(context);
			// Preference 에서 버전 정보를 받아온다.
			String installVersionStat = loginUUIDPref.getInstallVersionStat(context);
			if (LogConfig.LOG_ENABLE) logStat("앱 설치 통계 체크 installVersion=" + (installVersionStat == null ? "null" : installVersionStat));
			if (installVersionStat != null) {
				// An empty marker means the install event was never acknowledged. Any non-empty
				// value, such as the version name stored by InstallStatCallback, counts as sent.
				isInstallStatSent = !"".equals(installVersionStat);
			} else {
				if (LogConfig.LOG_ENABLE) logStat("앱 설치 통계 체크 에러 null");
				// A null marker, like an exception below, is treated as already sent. The method
				// then falls through to the update check instead of sending an install event.
				isInstallStatSent = true;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			if (LogConfig.LOG_ENABLE) logStat("앱 설치 통계 체크 에러");
			isInstallStatSent = true;
		}

		// The install branch returns early, so a call that sends the install event never sends an
		// update event. For example, with an install marker of "" only app_download is sent, and
		// the update marker is not read until a later call.
		if (!isInstallStatSent) {
			// 앱 설치 통계
			StatCallback installStatCallback = new InstallStatCallback(context);
			if (LogConfig.LOG_ENABLE) logStat("앱 설치 통계 전송");
			// On success InstallStatCallback stores the current version name, so the next check
			// sees a non-empty marker and skips this branch.
			StatHelper.sendAppStat(context, installStatCallback, "brarinor_uc/app_download");
			return;
		}

		try {
			String installVersion = AndroidUtil.getAppVersionName(context);
			LoginUUIDPreference loginUUIDPref = LoginUUIDPreference.getInstance(context);
			String updateVersionStat = loginUUIDPref.getUpdateVersionStat(context);
			if (LogConfig.LOG_ENABLE) logStat("앱 업데이트 통계 체크 currentVersion=" + (installVersion == null ? "null" : installVersion)
					+ ", savedUpdatedVersion=" + (updateVersionStat == null ? "null" : updateVersionStat));
			if (updateVersionStat != null) {
				// Exact string comparison: a saved "1.2.0" against a current "1.2.1" gives false
				// and triggers the update event. A null current version throws here; the exception
				// is caught and isSameVersion stays true.
				isSameVersion = installVersion.equals(updateVersionStat);
			} else {
				// With no saved update marker, isSameVersion keeps its initial true and no update
				// event is sent.
				if (LogConfig.LOG_ENABLE) logStat("앱 업데이트 통계 체크 에러 null");
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			if (LogConfig.LOG_ENABLE) logStat("앱 업데이트 통계 체크 에러");
		}

		// 업데이트 설치 통계
		if (isSameVersion == false) {
			// Runs on every check where the versions differ, even when the following send later
			// fails. The update marker is written only on success, so this call repeats until a
			// send is acknowledged.
			ValdaTiaManager.getInstance().initRequestInterval();

			StatCallback updateStatCallback = new UpdateStatCallback(context);
			if (LogConfig.LOG_ENABLE) logStat("앱 업데이트 통계 전송");
			// UpdateStatCallback stores the running version name on success, so later checks
			// compare equal and stop resending.
			StatHelper.sendAppStat(context, updateStatCallback, "brarinor_uc/app_update");
		}
	}

	public static void setPauseInfo(Context context) {
		// Untracked activities are filtered here exactly as in setResumeInfo, keeping increments
		// and decrements paired.
		if (isTrackedActivity(context) == false) return;
		resumedCount--;
	}

	public static void setResumeInfo(Context context) {
		if (isTrackedActivity(context) == false) return;
		try {
			// A launch event is requested only when no tracked activity is counted as resumed and
			// logging is disabled. With LOG_ENABLE on, no launch event is sent at all.
			if (resumedCount == 0 && LogConfig.LOG_ENABLE == false) {
				if (LogConfig.LOG_ENABLE) logStat("앱 실행통계 전송");
				StatHelper.sendStat(context, APP_LAUNCH);
			}

			// If sendStat throws, this increment is skipped, so the count stays at zero and the
			// next tracked resume tries the launch event again.
			resumedCount++;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}
