/*
 * Runs an OTP login on a background thread: doInBackground presets the shared LoginManager's
 * resultCode to 1002, sends the OTP login request and, only if it succeeds, requests the phone
 * profile. onPostExecute then runs on the UI thread, records success or failure and passes the
 * final resultCode and cacheInfo to the listener. The LoginManager carries the state between the
 * two threads: resultCode and cacheInfo are read after the requests, and tryingToLogin is cleared
 * once the work ends.
 */
package app.net;

import static app.log.LogConfig.LOG_ENABLE;

import android.os.AsyncTask;

import com.drabenia.android.brarinor.lib.data.LoginPreference;

/**
 * OTP 로그인 요청 태스크
 */
public final class LoginOtpTask extends AsyncTask<Integer, Integer, Integer> {

	public final LoginManager loginManager;
	public final BrariNorNetHandler listener;

	public final String userName;
	public final String password;
	public final String deviceId;
	public final String deviceInfo;
	public final boolean isOnceLogin;

	/**
	 * Set on the background thread and read in onPostExecute; AsyncTask runs onPostExecute after
	 * doInBackground returns, so the final value is seen.
	 */
	public boolean isLoginSuccess = false;

	public LoginOtpTask(LoginManager loginManager,
				 BrariNorNetHandler listener,
				 String userName, boolean isOnceLogin,
				 String password,
				 String deviceId, String deviceInfo) {
		this.loginManager = loginManager;
		this.listener = listener;
		this.isOnceLogin = isOnceLogin;
		this.userName = userName;
		this.password = password;
		this.deviceId = deviceId;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public final void onPreExecute() {
		if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTaskForOTP onPreExecute() 시작");
	}

	@Override
	public final Integer doInBackground(Integer... params) {
		try {
			// If the request does not change it, 1002 is the code reported to the listener.
			loginManager.resultCode = 1002;

			// LIN2 for OTP
			if (LoginManager.requestLogin2ForOtp(loginManager, listener, userName, isOnceLogin, password, deviceId, deviceInfo)) {
				isLoginSuccess = true;
			}

			// OTP일때 로그인 성공시 PROF_GET_PHONE
			if (isLoginSuccess) {
				// Cleared before the phone-profile request, so the flag is already false while
				// that request runs.
				loginManager.tryingToLogin = false;
				LoginManager.requestProfGetPhone(loginManager, listener);
			}

		} catch (Exception ex) {
			LoginManager.logException("LoginAsyncTaskForOTP.doInBackground", ex);
		} finally {
			// Runs on every exit, including an exception from either request.
			loginManager.tryingToLogin = false;
		}

		// The return value is not used; onPostExecute reads isLoginSuccess and
		// loginManager.resultCode instead.
		return 0;
	}

	@Override
	public final void onProgressUpdate(Integer... progress) {
		// run on ui thread
	}

	@Override
	public final void onPostExecute(Integer result) {
		// run on ui thread
		loginManager.tryingToLogin = false;

		if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTaskForOTP onPostExecute() errorCode=", loginManager.resultCode, ", isLoginSuccess=", isLoginSuccess);

		if (isLoginSuccess) {	// 로그인 성공
			LoginPreference.getInstance(loginManager.context).saveLIN2SuccessStatus(loginManager.context);
			ConnectionStatus.setConnectionInfo(1);
		} else {
			LoginManager.saveLoginFailInfo(loginManager);
		}

		// Only a resultCode of -1 suppresses the callback; the auto-login argument is always true
		// here.
		if (loginManager.resultCode != -1) {
			listener.responseLogin(userName,
					loginManager.resultCode,
					loginManager.cacheInfo,
					true);	// otp는 항상 자동로그인임
		}

		if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTaskForOTP onPostExecute() 끝");
	}

	@Override
	public final void onCancelled() {
		// Does nothing on cancel; AsyncTask then skips onPostExecute, so neither outcome is
		// recorded and the listener is not told.
		return;
	}
}
