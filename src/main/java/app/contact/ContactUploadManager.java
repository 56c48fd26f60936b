/*
 * Starts the contact synchronization for recommended friends and reports the result by local
 * broadcast. start stores the context, action and command, then checks the settings gate. If the
 * gate passes, a new ContactAndFileBoxTask replaces any earlier one; if not, finishSync(100) runs
 * at once. finishSync records the success time for result 100, clears the running flag and cancels
 * the task. It broadcasts only when both action and command were given.
 */
package app.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;

/**
 * 추천친구 연락처 동기화 작업을 시작하고, 결과를 broadcast로 알리는 클래스
 */
public final class ContactUploadManager {

	/**
	 * Shared instance created in the static initializer and returned by getInstance.
	 */
	public static final ContactUploadManager instance;

	public Context context = null;

	/**
	 * startForAuto leaves action and command null, so an automatic run sends no broadcast.
	 */
	public String action = null;
	public String mIntentActionCommand = null;

	public ContactUploadHandler handler = null;

	public boolean running = false;
	public long startTime = -1;

	public ContactAndFileBoxTask syncTask = null;

	static {
		instance = new ContactUploadManager();
	}

	public static ContactUploadManager getInstance() {
		return instance;
	}

	/**
	 * 연락처 동기화 완료
	 * 
	 * @param result 동기화 결과 코드
	 */
	public final void finishSync(int result) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("추천친구주소록동기화 ContactUploadManager", "completed...result:", result);
		}
		
		// Only code 100 updates the success time, and the skipped-sync path in start also passes
		// 100.
		if(result == 100){
			// 동기화 완료 시 현재 시간을 기록합니다.
			PrefManager.getInstance().savePhoneBookSyncSuccessTime(context, System.currentTimeMillis());
		}

		// 실행 상태 해제
		running = false;

		// ContactAndFileBoxTask 중단
		if (syncTask != null) {
			syncTask.cancel();
			syncTask = null;
		}

		if (action != null) {
			if (mIntentActionCommand != null) {
				Intent intent = new Intent(action);
				intent.putExtra("ACTION_COMMAND", mIntentActionCommand);
				intent.putExtra("RESULT_CODE", result);

				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * 연락처 동기화 시작
	 */
	public final synchronized void start(Context context, String action, String mIntentActionCommand, boolean isForce) {
		startTime = System.currentTimeMillis();
		this.context = context;
		this.action = action;
		this.mIntentActionCommand = mIntentActionCommand;

		handler = new ContactUploadHandler(Looper.getMainLooper());

		if (isContactSync(context, isForce)) {
			running = true;

			AppLogger.info("추천친구주소록동기화 ContactUploadManager", "================> 동기화 시작");

			// Cancels a task left from an earlier start before replacing it.
			if (syncTask != null) {
				syncTask.cancel();
				syncTask = null;
			}

			// 연락처 동기화 작업 시작
			syncTask = new ContactAndFileBoxTask(this, 0);
			syncTask.execute(0);
		} else {
			AppLogger.info("추천친구주소록동기화 ContactUploadManager", "================> 동기화 하지 않음");
			// A skipped sync still reports result 100 to the caller and records the success time.
			finishSync(100);
		}
	}

	/**
	 * 연락처 연동 우선순위는 추천친구 기능 설정>연락처 설정>자동연동 순입니다. 즉 추천친구기능 설정이 'on' 이고, 연락처 설정이 '허용'인 경우 자동연동이 'on' 이거나 강제 요청일 때만 연동을 시작합니다.
	 */
	public boolean isContactSync(Context context, boolean isForce) {
		boolean basicSearchFlag = SettingsManager.getInstance(context).isBasicSearchFlag(context);
		boolean agreePhoneContact = SettingsManager.getInstance(context).isAgreePhoneContact(context);
		boolean autoSync = "Y".equals(SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSyncNew);

		if (LogConfig.LOG_ENABLE) {
			AppLogger.info("추천친구주소록동기화 ContactUploadManager", "basicSearchFlag=", basicSearchFlag, ", agreePhoneContact=", agreePhoneContact, ", autoSync=", autoSync, ", isForce=", isForce);
		}

		// Example: with basic search on, contact consent on, auto sync "N" and isForce false, this
		// gives false. The same settings with isForce true give true.
		if (basicSearchFlag && agreePhoneContact && (autoSync || isForce)) {
			return true;
		}
		return false;
	}

	public boolean isRunning() {
		long curTime = System.currentTimeMillis();
		// A run counts as active only within 600000 ms (ten minutes) of startTime, so a running
		// flag that was never cleared stops mattering after that.
		if ((running) && (startTime + (10 * 60 * 1000) > curTime)) {
			return true;
		}
		return false;
	}

	/**
	 * 연락처 연동 요청
	 */
	public synchronized void startForAction(Context context, String action, String mIntentActionCommand, boolean isForce) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.info("추천친구주소록동기화 ContactUploadManager", "startForAction");
		}
		start(context, action, mIntentActionCommand, isForce);
	}

	public synchronized void startForAuto(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.info("추천친구주소록동기화 ContactUploadManager", "startForAuto");
		}
		start(context, null, null, false);
	}

}
