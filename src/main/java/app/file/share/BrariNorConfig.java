/*
 * Sets up app-wide properties when constructed with the Application, and holds the static routines
 * that tear user state down. The constructor picks the server and bridge codes from the version
 * name, may turn on crash reporting, sets the theme, reloads chat room data through initDatabase
 * and runs the stat check. killConfig handles a KILL sign-out and logoutConfig a user logout; a
 * full logout goes on to clearConfig, which wipes preferences, in-memory singletons, the database
 * and caches and stops the service. createApp and terminateApp start and stop the service around
 * the app's lifetime.
 */
package app.file.share;

import static app.log.LogConfig.LOG_ENABLE;

import app.download.FileBoxDataManager;

import app.message.MsgRoomManager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.main.AppBadgeManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.uclib.service.preference.GiftShowPreference;

import app.meldenia.NoteDatabase;
import app.async.NumberUtils;
import app.bridge.BridgeUrls;
import app.bridge.BrariNorUtil;
import app.buddy3.BuddyManager;
import app.contact.PhoneNameCache;
import app.db.DatabaseSchema;
import app.image.cache.ImageCacheManager;
import app.lorvotix.PhoneIdPreference;
import app.log.AppLogger;
import app.log.DebugUtils;
import app.log.ServiceRestriction;
import app.note.NoteListWriter;
import app.notification.NotiSeqManager;
import app.notification.NotificationHelper;
import app.prefs.AppInfoPreference;
import app.prefs.BuddyPreference;
import app.prefs.CertInfoPreference;
import app.prefs.ChatGptConfig;
import app.prefs.EventPreference;
import app.prefs.LoginUtils;
import app.prefs.MdpConfig;
import app.prefs.MsgPreference;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.prefs.TreeInfoPreference;
import app.push.PushManager;
import app.stat.AppStat;
import app.stat.StatHelper;
import app.storage.BrariNorPaths;
import app.theme2.ThemeHelper;
import app.theme2.ThemeManager;
import app.tree.TreeCache;
import app.tree.TreeManager;
import app.util.AppConstants;
import app.util.CrashReporter;
import app.util3.AndroidUtil;
import meldenia.view.MeldeniaManager;
import emoticon.CustomEmoticonManager;

import java.io.File;

/**
 * 앱의 PROPERTY를 초기 처리하고, 앱 동작여부를 판단하는 부분
 */
public class BrariNorConfig {

	public static final int MELDENIA_GROUP_LIST_COUNT = 100;
	/**
	 * The same widget action strings are written out again as literals in
	 * WidgetPendingIntentFactory, so a change here must be made there too.
	 */
	public static final String ACTION_CHANGE_ALARM = "com.drabenia.android.brarinor.widget.ACTION_CHANGE_ALARM";
	public static final String ACTION_CLICK_BRARINOR = "com.drabenia.android.brarinor.widget.ACTION_CLICK_BRARINOR";
	public static final String ACTION_CLICK_SETTING = "com.drabenia.android.brarinor.widget.ACTION_CLICK_SETTING";
	public static final String ACTION_MESSAGE_LIST_SHORTCUT = "com.drabenia.android.brarinor.uc.message.MessageListActivity.shortcut";
	public static final int CHAT_SLIST_REQUEST_COUNT = 20;
	/**
	 * Durations below are in milliseconds: 86400000 is 24 hours, 259200000 is 72 hours, 21600000
	 * is 6 hours, 3600000 is 1 hour and 43200000 is 12 hours.
	 */
	public static final long DATA_SAVER_PERIOD = 86400000L;
	public static final int FILE_MAX_SELECT_COUNT = 50;
	public static final int FILE_MAX_SELECT_VOTE_COUNT = 1;
	public static final int GET_MSG_REQUEST_COUNT = 20;
	public static final int GET_ROOM_LIST_REQUEST_COUNT = 20;
	public static final int IMAGE_THREAD_SIZE = 2;
	public static final String LOCK_TAG = "com.drabenia.android.brarinor.uclib.BrariNorService.LockTag";
	public static final int MSG_DATA_DEFAULT_LOAD_COUNT = 30;
	public static final int MSG_SEARCH_COUNT = 20;
	public static final long NEW_BUDDY_TIME = 86400000L;
	public static final long NEW_RECOMMEND_BUDDY_TIME = 259200000L;
	public static final int NOTE_DATA_DEFAULT_LOAD_COUNT = 20;
	public static final long PERIOD_BATCH_TYPE_APP = 86400000L;
	public static final long PERIOD_BATCH_TYPE_CONFIG_AD = 86400000L;
	public static final long PERIOD_BATCH_TYPE_CONTACK = 86400000L;
	public static final long PERIOD_BATCH_TYPE_EVENT = 21600000L;
	public static final long PERIOD_BATCH_TYPE_INTRO = 86400000L;
	public static final long PERIOD_BATCH_TYPE_NOTICE = 3600000L;
	public static final long PERIOD_BATCH_TYPE_UPGRADE = 21600000L;
	public static final int RECOMMEND_REQUEST_COUNT = 300;
	public static final int RNOTE_LIST_REQUEST_COUNT = 20;
	public static final int SCHAT_LIST_REQUEST_COUNT = 20;
	public static final String SERVICE_ALARM_CALL = "com.drabenia.android.brarinor.uc.action.SERVICE_ALARM_CALL";
	public static final long UPGRADE_READ_PERIOD = 43200000L;

	/**
	 * Every step writes static fields such as AppConstants and BridgeUrls values, so the settings
	 * apply process-wide and are overwritten whenever a BrariNorConfig is constructed.
	 */
	public BrariNorConfig(final Application app) {

		//프로퍼티 초기화
		AppConstants.INSTALL_TYPE = app.getString(R.string.install_flag);

		// Integer.parseInt throws NumberFormatException if the connect_server resource is not a
		// plain integer, which aborts the constructor before any later step runs.
		AppConstants.CONNECT_SERVER = Integer.parseInt(app.getString(R.string.connect_server));

		final String currentVersion = AndroidUtil.getAppVersionName(app);
		// 버전의 마지막 자리가 짝수인지 여부
		boolean evenVersion = false;
		if (currentVersion != null) {
			final String[] vers = currentVersion.split("\\.");
			if (vers != null && vers.length == 3) {
				// If the last part yields the fallback -1, it fails the >= 0 test and the version
				// is handled like an odd one.
				final int lastPosition = NumberUtils.toInteger(vers[2], -1);
				evenVersion = lastPosition >= 0 && (lastPosition % 2) == 0;
			}
		}
		// An even version forces CONNECT_SERVER to 0, overriding the resource value, and selects
		// A183/A185/C286; an odd version keeps the resource server, uses A184/A186/C287 and is the
		// only branch that can enable Stetho.
		if (evenVersion) {
			AppConstants.CONNECT_SERVER = 0;

			BridgeUrls.BR_CODE_SOCIAL_LOGIN = "A183";
			BridgeUrls.BR_CODE_SOCIAL_UNREGISTER = "A185";

			BridgeUrls.BR_CODE_GIFTSHOW = "C286";
		} else {
			BridgeUrls.BR_CODE_SOCIAL_LOGIN = "A184";
			BridgeUrls.BR_CODE_SOCIAL_UNREGISTER = "A186";

			BridgeUrls.BR_CODE_GIFTSHOW = "C287";

			// stetho 적용을 위한 처리
			if (LOG_ENABLE) {
				DebugUtils.enableStetho(app);
			}
		}

		if (LOG_ENABLE) {
			AppLogger.logDebug("BrariNorUCConf", "######## initProperties()");
		}

		// mdp config 로드
		final boolean disableCrash = MdpConfig.getInstance(app).loadCrashDisable(app);

		// Crash reporting starts only when the MDP config does not disable it and the crash-log
		// setting is on; loadCrashDisable runs first, whatever the setting.
		if (!disableCrash && SettingsManager.getInstance(app).getPrefUseCrashLog(app)) {
			final CrashReporter crashReporter = new CrashReporter();
			crashReporter.enableCrash(app);
		}

		ThemeHelper.setDefaultThemeMode(app);

		//데이터 베이스 초기화 처리
		initDatabase(app);

		// 앱 통계 체크
		AppStat.check(app);
	}

	/**
	 * DB핸들 처리
	 */
	public static void initDatabase(Context applicationContext) {
		// A logged-out user gets no loading at all; otherwise any existing MsgRoomManager instance
		// is dropped and a new one is created for this context.
		if (LOG_ENABLE) {
			AppLogger.logDebug("BrariNorUCConf", "######## initDatabase()");
		}

		// 로그인이 되어 있지 않으면 메시지룸 로딩을 하지 않는다.
		if (LoginUtils.getBrariNorUser(applicationContext).isLogout()) {
			if (LOG_ENABLE) {
				AppLogger.logDebug("대화참여자", "BrariNorUCConf initDatabase 로그인 상태 아니므로 로드하지 않음");
			}
			return;
		} else {
			if (LOG_ENABLE) {
				AppLogger.logDebug("대화참여자", "BrariNorUCConf initDatabase==========================");
			}
		}
		// 채팅방 목록 제어 로딩
		MsgRoomManager.clearInstance();
		MsgRoomManager.getInstance(applicationContext);

	}

	/**
	 * KILL 처리
	 * 
	 * @param applicationContext
	 * @param sdate
	 * @param reasonMessage
	 * @return KILL 처리여부
	 */
	public static boolean killConfig(Context applicationContext, String sdate, String reasonMessage) {

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## killConfig() KILL 받음 ", "KILL처리 bridgeCode=", sdate, ", bridgeParam=",
					reasonMessage, ", isPhoneId=", BrariNorUtil.isPhoneIdByLoginId(applicationContext));
		}

		// These two steps come before the login check, so MPD info is cleared and the KILL status
		// saved even when the method later returns false.
		Preferences prefs = Preferences.getInstance();
		prefs.clearMPDInfo(applicationContext);
		
		LoginPreference.getInstance(applicationContext).saveKILLStatus(applicationContext);

		String mLoginId = (LoginPreference.getInstance(applicationContext).getLoginInfo(applicationContext)).mLoginID;
		// A null or empty login ID means there is no session to end, so the remaining cleanup is
		// skipped and false is returned.
		if (mLoginId == null || "".equals(mLoginId)) {
			if (LOG_ENABLE) {
				AppLogger.logErrorValues("DPNetHandler", "receiveKILL 받았지만 이미 로긴 정보 정상 아니라 처리하지 않음");
			}
			return false;
		}

        PrefManager.getInstance().saveLogoutTimeMillis(applicationContext);


        LoginUtils.saveKickOutBridgeInfo(applicationContext, sdate, reasonMessage);



		NotificationHelper.removeAllNotification(applicationContext);

		BrariNorUCNavi.stopBrariNorService(applicationContext);

		PrefManager.getInstance().removeMDPInfo(applicationContext);

		AppBadgeManager.initForceAppBadge(applicationContext);

		CertInfoPreference.clearInstance(applicationContext);

		PrefManager.getInstance().putValue(applicationContext, "action_latest_chat_seq", String.valueOf(-1)); //마지막 채팅 seq 초기화
		// The newest note seq is kept under action_latest_seq_logout; a null result or "0" leaves
		// any earlier stored value in place.
		String lstringSeq = NoteDatabase.getInstance(applicationContext).getRecentNoteSeq();
		if(lstringSeq != null){
			if(!lstringSeq.equals("0") || !lstringSeq.equals("0"))
				PrefManager.getInstance().putValue(applicationContext, "action_latest_seq_logout", lstringSeq); //마지막 쪽지 seq 저장
		}

		// 파일전송 제거
		FileBoxDataManager.getInstance(applicationContext).cleanFileBoxData();

		// killConfig never calls clearConfig, so steps such as DatabaseSchema.clearDatabase and
		// image cache removal do not run on this path.
		PrefManager.getInstance().initCacheInfo(applicationContext);

		PrefManager.getInstance().saveMainTabAction(applicationContext);

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## killConfig() KILL 처리 종료 ");
		}
		return true;

	}

	/**
	 * 로그인/로그아웃 이후에 처리해야할 사항
	 * 
	 * @param applicationContext
	 * @param logoutInitializeInfo 완전 초기화 여부
	 */
	public static void logoutConfig(Context applicationContext, boolean logoutInitializeInfo) {

		// Unlike killConfig there is no login check, and the service is stopped only on the
		// full-initialization path, inside clearConfig.
		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## logoutConfig() 단순 로그아웃 or 완전 초기화...logoutInitializeInfo=", logoutInitializeInfo);
		}

 	    PrefManager.getInstance().saveLogoutTimeMillis(applicationContext);


		//요청시간 초기화
		MsgRoomManager.msgRoomSyncManager.initRequestTime(applicationContext);


		NotificationHelper.removeAllNotification(applicationContext);

		AppBadgeManager.initForceAppBadge(applicationContext);

		// 디바이스 등록 정보를 삭제한다.
		PrefManager.getInstance().removeMDPInfo(applicationContext);

		CertInfoPreference.clearInstance(applicationContext);

		PrefManager.getInstance().putValue(applicationContext, "action_latest_chat_seq", String.valueOf(-1)); //마지막 채팅 seq 초기화
		// Same chat and note seq handling as killConfig, so both exit paths leave the same seq
		// keys behind.
		String lstringSeq = NoteDatabase.getInstance(applicationContext).getRecentNoteSeq();
		if(lstringSeq != null){
			if(!lstringSeq.equals("0") || !lstringSeq.equals("0"))
				PrefManager.getInstance().putValue(applicationContext, "action_latest_seq_logout", lstringSeq); //마지막 쪽지 seq 저장
		}

		// A full initialization clears everything through clearConfig; otherwise only the file
		// box, shared-intent holder and cache info are reset, and login data is kept.
		if (logoutInitializeInfo) {
			clearConfig(applicationContext);
		} else {
			// 파일전송 제거
			FileBoxDataManager.getInstance(applicationContext).cleanFileBoxData();

			SharedIntentHolder.getInstance().clearInstance();

			// Note Sync Flag 초기화
			if(PrefManager.getInstance().getValue(applicationContext, "NOTE_SYNC","X").equals("X"))
				PrefManager.getInstance().putValue(applicationContext, "NOTE_SYNC", "N");

			PrefManager.getInstance().initCacheInfo(applicationContext);



		}
		AppLogger.logErrorValues("BrariNorUCConf", "######## logoutConfig() LOGOUT 처리 종료 ");
	}

	/**
	 * 로그아웃시와 어플 재시작시 데이터 지우려할때
	 * 
	 * @param applicationContext
	 */
	public static void clearConfig(Context applicationContext) {
		// Runs in this order: preferences, in-memory singletons, database, service stop, image and
		// download caches, and finally a queued web data clear.
		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig() 완전 초기화 시작");
		}


		LoginUtils.clearLoginInfo(applicationContext); // 로그인 정보 제거
		LoginUUIDPreference.getInstance(applicationContext).clearUUIDInfo(applicationContext); // 로그인UUID정보제거
		PhoneIdPreference.clearPhoneIdInfo(applicationContext); // PhoneId정보제거
		AppBadgeManager.initForceAppBadge(applicationContext); // 1. 배지정보 초기화
		// A failure removing cert info is swallowed without logging so the remaining preference
		// clears still run.
		try {
			CertInfoPreference.removeCertInfo(applicationContext);
		} catch (Exception e) {
		}

		AppInfoPreference.getInstance(applicationContext).clearInfo(applicationContext); // 2. 앱 정보 제거
		Preferences.getInstance().clearCommonInfo(applicationContext); // 3. 공통정보 제거
		MsgPreference.getInstance(applicationContext).removeMsgPreference(applicationContext); // 4. Message...등 제거
        BuddyPreference.getInstance(applicationContext).clearBuddyInfo(applicationContext); // 5. Buddy..등 제거
        TreeInfoPreference.removeTreeInfo(applicationContext); // 6. TreeV..등 제거
        SettingsManager.getInstance(applicationContext).clearSettingInfo(applicationContext); // 6. 설정정보

        ChatGptConfig.getInstance().clearInfo(applicationContext);
		MdpConfig.getInstance(applicationContext).clearInfo(applicationContext); // 7. mdp정보 제거

		EventPreference.getInstance().clearInfo(applicationContext); // 8. EventPreference

		GiftShowPreference.Companion.getInstance().clearInfo(applicationContext);

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig()....SharedPreference 초기화 끝.....");
		}

		/** 메모리 초기화 */
		NoteListWriter.clearInstance();
		// initDatabase is where this manager is recreated, and it does so only for a logged-in
		// user.
		MsgRoomManager.clearInstance();

		NotiSeqManager.clearInstance();
		FileBoxDataManager.clearInstance();
		BuddyManager.clearInstance();
		PhoneNameCache.clearInstance();
        TreeManager.clearInstance();
        TreeCache.clearInstance();
		ThemeManager.getInstance().clearInstance();
		SharedIntentHolder.getInstance().clearInstance();

		EmoticonManager.clearInstance();
		CustomEmoticonManager.clearInstance();
		EmoticonSpanManager.clearInstance();

		MeldeniaManager.clearInstance();

		StatHelper.clearStatInfo();

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig()....메모리 초기화 끝.....");
		}

		/** 데이터베이스 초기화 */
		DatabaseSchema.clearDatabase(applicationContext);

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig()....데이터베이스 초기화 끝.....");
		}

		// On the full-logout path this is the only service stop, since logoutConfig does not stop
		// the service itself.
		BrariNorUCNavi.stopBrariNorService(applicationContext);
		/** 이미지 캐시 삭제 */
		try {
			// Each cache removal has its own try block, so a failure in the image cache does not
			// skip the download cache or the web data step.
			ImageCacheManager.clearAllImageCache(applicationContext, true);
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		/** 다운로드 캐시 삭제 */
		try {
			removeDownloadImageCache(applicationContext);
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig()....이미지캐시 삭제 끝.....");
		}

		// 메인 스레드에서 나머지 정리 작업 실행
		try {
			// WebDataClearTask is only posted to the main looper and runs later, so the log after
			// this marks the post, not finished clearing; a Handler on getMainLooper can be built
			// from any thread.
			new Handler(Looper.getMainLooper()).post(new WebDataClearTask());
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig()....쿠키 초기화 끝.....");
		}

		if (LOG_ENABLE) {
			AppLogger.logErrorValues("BrariNorUCConf", "######## clearConfig() 완전 초기화 종료");
		}
	}

	/**
	 * 어플 종료시 종료해야하는 처리들(서비스 종료)
	 */
	public void terminateApp(Context applicationContext) {
		// Only stops the service; no preferences or cached data are cleared.
		if (LOG_ENABLE) {
			AppLogger.logDebug("BrariNorUCConf", "######## terminateApp()");
		}

		BrariNorUCNavi.stopBrariNorService(applicationContext);
	}

	/**
	 * 어플이 시작시 처리해야하는 사항(서비스 시작)
	 * 
	 * @param app
	 *            어플리케이션
	 */
	public void createApp(Application app) {
		if (LOG_ENABLE) {
			AppLogger.logDebug("BrariNorUCConf", "######## createApp()");
		}

		// getUpgradeInfo returns a char, and only 'F' skips push setup and service start.
		if (PrefManager.getInstance().getUpgradeInfo(app.getApplicationContext()) != 'F') {
			PushManager pushManager = new PushManager();
			pushManager.runPush(app.getApplicationContext());

			// Push setup runs even when ServiceRestriction blocks the service start; the simple
			// class name of this object is passed as the caller tag.
			if (ServiceRestriction.isAppStartService()) {
				BrariNorUCNavi.startBrariNorServiceFirst(app.getApplicationContext(), this.getClass().getSimpleName());
			}
			if (LOG_ENABLE) {
				BrariNorPaths.logFileInfo(app.getApplicationContext());
			}
		} else {
			if (LOG_ENABLE) {
				AppLogger.logDebug("BrariNorUCConf",
						"************** 강제 업그레이드의 경우이므로 push 설정이나 서비스 실행하지 않음");
			}
		}

	}

	/**
	 * 폴더를 삭제하는 함수
	 * 
	 * @param path
	 *            삭제할 폴더 경로
	 */
	public static void removeDir(String path) {

		// Deletion is depth-first: files and subdirectories go before the directory itself,
		// because File.delete removes only an empty directory.
		File fileItem = null;
		try {
			fileItem = new File(path);
			// listFiles returns null for a missing path or a plain file, which throws
			// NullPointerException here; the catch logs it and the finally still deletes the path,
			// so a plain file is removed that way.
			for (File f : fileItem.listFiles()) {
				if (f.isDirectory()) {
					removeDir(f.getAbsolutePath());
				} else {
					// A failed delete is only logged and the loop goes on with the next entry.
					boolean result = f.delete();
					if (LOG_ENABLE) {
						AppLogger.logDebug("BrariNorUCConf", "removeFolder result=" + result);
					}
				}

			}
			boolean result2 = fileItem.delete();
			if (LOG_ENABLE) {
				AppLogger.logDebug("BrariNorUCConf", "removeFolder result2=" + result2);
			}

		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logErrorValues("BrariNorUCConf", "Fail removeDir..." + e.getMessage());
			}
		} finally {
			// 결과와 관계없이 폴더 삭제를 한 번 더 시도
			try {
				// If path is null, new File throws before fileItem is set, and this delete on null
				// throws again, which the inner catch absorbs.
				fileItem.delete();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * 다운로드 이미지 캐시 삭제하는 함수
	 */
	public static boolean removeDownloadImageCache(Context applicationContext) {
		if (LOG_ENABLE) {
			AppLogger.logDebug("BrariNorUCConf", "######## removeDownloadImageCache()");
		}

		// The result is always true, because removeDir reports failures only through the log.
		String dnImgPath = BrariNorPaths.getDownloadCacheDirectory();
		removeDir(dnImgPath);
		return true;
	}
}
