/*
 * Runs a retrying login on a background thread. Each pass first tries LIN3 against a saved MDP
 * host using loginId and cookie. If that is not possible or fails, the pass takes an MDP host from
 * storage, or from a REQ2 reply over a separate connection to a fixed server, connects the
 * listener to it and sends LIN2. Between steps it checks for a forced upgrade and the isRunning
 * flag. The loop stops on success, on a non-reconnectable code, once reConnectCount exceeds 6, or
 * when isRetry says no. After a LIN2 success it may request the phone profile. onPostExecute
 * records the outcome, notifies the listener and clears loginManager.loginAsyncTask. Results pass
 * through the LoginManager fields resultCode, incomingData and cacheInfo.
 */
package app.net;

import static app.log.LogConfig.LOG_ENABLE;

import android.os.AsyncTask;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.config.ApiConfig;
import app.async.NumberUtils;
import app.file.share.BrariNorConfig;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter;
import app.prefs.LoginUtils;
import app.util.AppConstants;

public final class LoginTask extends AsyncTask<Integer, Integer, Integer> {

	public final LoginManager loginManager;
	public final BrariNorNetHandler listener;

	public final boolean useSsl;
	public final boolean isOnceLogin;
	public final boolean isAutoLogin;
	public final String userName;
	public final String loginId;
	public final String password;
	public final String cookie;
	public final String deviceId;
	public final String deviceInfo;

	/**
	 * Within this class it is cleared only in onPostExecute; the loop checks it before each
	 * attempt and after the upgrade checks, and isRetry requires it.
	 */
	public boolean isRunning = true;
	/**
	 * Set by a LIN3 or LIN2 success; once true, isRetry ends the loop.
	 */
	public boolean isLoginSuccess = false;

	public LoginTask(LoginManager loginManager,
			  BrariNorNetHandler listener,
			  boolean useSsl, boolean isOnceLogin, boolean isAutoLogin,
			  String userName, String loginId,
			  String password, String cookie,
			  String deviceId, String deviceInfo) {
		this.loginManager = loginManager;
		this.listener = listener;
		this.useSsl = useSsl;
		this.isOnceLogin = isOnceLogin;
		this.isAutoLogin = isAutoLogin;
		this.userName = userName;
		this.loginId = loginId;
		this.password = password;
		this.cookie = cookie;
		this.deviceId = deviceId;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public final void onPreExecute() {
		try {
			// Drops any existing listener connection before the new attempt; a failure here is
			// only logged, so the task still runs.
			listener.disconnect();
		} catch (Exception ex) {
			LoginManager.logException("LoginAsyncTask.onPreExecute", ex);
		}
		if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask onPreExecute() 접속시도");
	}

	@Override
	public final Integer doInBackground(Integer... params) {
		// Holds "LIN3" or "LIN2" after a success; only "LIN2" leads to the phone-profile check
		// after the loop.
		String loginProtocol = "";
		try {
			do {
				if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......reConnectTryCount=", loginManager.reConnectCount);

				// 로그인 요청시도 횟수 제한(현재 6회)
				if (loginManager.reConnectCount > 6) {
					if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......reConnectTryCount 6 번 이상이므로 break 해서 do 빠져나가기");
					break;
				}

				try {
					synchronized (loginManager.waitLock) {
						// Wakes any thread waiting on waitLock before this pass sleeps; any
						// exception from this is ignored.
						loginManager.waitLock.notifyAll();
					}
				} catch (Exception ignore) {}

				LoginManager.sleepBeforeReconnect(loginManager);
				if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......sleep() isWaiting=", loginManager.sleeping);

				if (LOG_ENABLE) {
					LoginManager.logInfo("LoginAsyncTask doInBackground() 접속시도 run=", isRunning, ", isOnceLogin=", isOnceLogin, ", isLoginSuccess=", isLoginSuccess, ", loginProtocol=", loginProtocol, ", AsyncTaskID=", this.toString());
					AppLogger.logLogin("LoginTask doInBackground......접속시도 run=", isRunning, ", isOnceLogin=", isOnceLogin, ", isLoginSuccess=", isLoginSuccess, ", loginProtocol=", loginProtocol, ", AsyncTaskID=", this.toString());
				}
				// Checked after the wait, so a task stopped during the sleep sends no request.
				if (!isRunning) {
					if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......run false 이므로 do 빠져나가기");
					break;
				}

				// Reset at the start of each pass, so a code from the previous pass does not carry
				// over unless a request sets it again.
				loginManager.resultCode = 1002;

				// LIN3
				boolean isProcessedLIN3 = tryLin3Login();
				DplNetHandler mdpSessionHandler = null;
				String[] mdpInfo = null;

				if (isProcessedLIN3) {
					if (LoginManager.requestLogin3(loginManager, listener, loginId, cookie)) {
						isLoginSuccess = true;
						loginProtocol = "LIN3";
						// continue goes to the while condition, where isRetry sees isLoginSuccess
						// and ends the loop.
						continue;
					}
					else {
						// On LIN3 failure the saved host is removed and the connection dropped;
						// the same pass then falls through to the REQ2/LIN2 path.
						LoginManager.clearMdpInfo(loginManager.context);
						listener.disconnect();
					}
				}

				// LIN3 요청 시 강제 업그레이드 시 처리
				if (handleForcedUpgrade()) return 0;
				if (!isRunning) return 0;

				// MDPCS 접속 및 REQ2 요청
				// MDP 정보 가져오기
				mdpInfo = LoginManager.getMdpInfo(loginManager.context);
				// With no saved pair (null, or fewer than two entries) the MDP address must come
				// from a REQ2 reply.
				if (mdpInfo == null || mdpInfo.length < 2) {
					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground() mdp 정보가 없으므로 REQ2 부터");
					mdpSessionHandler = connectMdp();
					// If the fixed server cannot be reached, REQ2 is skipped and isRetry decides
					// whether to try again.
					if (mdpSessionHandler == null) continue;
					if (!LoginManager.requestReq2(loginManager, mdpSessionHandler, useSsl, userName, loginId, deviceId)) {
						mdpSessionHandler.disconnect();

						// A failed REQ2 ends the loop when the code is not reconnectable;
						// otherwise it moves to the next pass.
						if (!LoginManager.isReconnectable(loginManager, loginManager.resultCode)) break;

						continue;
					}

					mdpSessionHandler.disconnect();
					if (LOG_ENABLE) LoginManager.logInfo("disconnectMDP()");

					// Both connections are closed after REQ2, so the listener starts clean when it
					// connects to the returned host.
					listener.disconnect();

					try {

						// REQ2에서 받은 MDP 정보 담기
						mdpInfo = new String[2];
						// The REQ2 reply is read from loginManager.incomingData. If the cast or
						// lookup throws, it is only logged and mdpInfo keeps null entries for the
						// connect below.
						CommandRouter.ConnectRequest cmdConnectRequest = (CommandRouter.ConnectRequest) loginManager.incomingData;
						mdpInfo[0] = cmdConnectRequest.getReceiveDatas().get("MDP_IP");
						mdpInfo[1] = cmdConnectRequest.getReceiveDatas().get("MDP_PORT");
						if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground() MDPINFO...", mdpInfo[0], " : ", mdpInfo[1]);
					} catch (Exception ex) {
						LoginManager.logException("LoginAsyncTask.doInBackground() REQ2", ex);
					}

					// REQ2 요청 시 강제 업그레이드 시 처리
					if (handleForcedUpgrade()) return 0;
					if (!isRunning) return 0;
				}

				// 접속할 MDP 정보 사용하여 연결하기
				int port = NumberUtils.toInteger(mdpInfo[1], -1);
				boolean isSocketConnected = loginManager.connectToHost(listener, mdpInfo[0], port);

				if (!isSocketConnected) {
					listener.disconnect();

					// 저장된 mdp 정보를 삭제하고 다시 mdp 정보 요청 하도록 하기.
					LoginManager.clearMdpInfo(loginManager.context);
					continue;
				}

				// LIN2
				boolean resultLIN2 = LoginManager.requestLogin2(loginManager, listener, userName, isAutoLogin, loginId, password, cookie, deviceInfo);
				if (resultLIN2) {
					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground() LIN2 성공 resultCode=", loginManager.resultCode);

					isLoginSuccess = true;
					try {
						// 로그인 성공 시 MDP 정보 저장
						LoginManager.setMdpInfo(loginManager.context, mdpInfo[0], mdpInfo[1]);
					} catch (Exception ex) {
						LoginManager.logException("LoginAsyncTask.doInBackground() LIN2", ex);
					}

					loginProtocol = "LIN2";

					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground()...loginProtocol=", loginProtocol, ", isLoginSuccess=", isLoginSuccess, ", isAutoLogin=", isAutoLogin, ", isOnceLogin=", isOnceLogin, ", run=", isRunning);
				} else {
					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground() LIN2 실패 resultCode=", loginManager.resultCode, ", isAutoLogin=", isAutoLogin);

					// LOGIN 실패시 MDP정보 삭제
					if (loginManager.resultCode != 100 && loginManager.resultCode != 395) {
						if (LOG_ENABLE) AppLogger.logLogin("LoginTask LIN2 응답 실패");
						LoginManager.clearMdpInfo(loginManager.context);
					}

					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground()...loginProtocol=", loginProtocol, ", isLoginSuccess=", isLoginSuccess, ", isAutoLogin=", isAutoLogin, ", isOnceLogin=", isOnceLogin, ", run=", isRunning);
					// Reconnectable codes fall through to isRetry; others end the loop.
					if (!LoginManager.isReconnectable(loginManager, loginManager.resultCode)) {
						if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground() LIN2 실패했고 997,998 등 재접 불가 상태이므로 do 벗어나자");
						break;
					}
				}
			} while (isRetry());

			if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground()...loginProtocol=", loginProtocol, ", isLoginSuccess=", isLoginSuccess, ", isAutoLogin=", isAutoLogin);

			// 강제 업그레이드 시
			if (handleForcedUpgrade()) return 0;

			// LIN2 요청 성공시
			if ("LIN2".equals(loginProtocol)) {
				if (isLoginSuccess) {
					// 로그인 요청 LIN2 응답 성공
					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground()...로그인 요청 LIN2 응답 성공 isAutoLogin=", isAutoLogin, ", isLoginSuccess=", isLoginSuccess);
					// The login info passed here is the stored user read from LoginPreference.
					checkPhoneRequest(isAutoLogin, LoginPreference.getInstance(loginManager.context).getLoginInfo(loginManager.context));
				} else {
					// 로그인 실패
					if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground()...로그인 실패");
				}
			}

		} catch (Exception ex) {
			LoginManager.logException("LoginAsyncTask.doInBackground", ex);

		} finally {

			if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......finally 로 벗어나겠지 isTryingToLogin=", loginManager.tryingToLogin);

			// Runs on every exit path, including the early forced-upgrade returns and exceptions.
			loginManager.tryingToLogin = false;
		}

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
		if (LOG_ENABLE) LoginManager.logInfo("LoginTask onPostExecute() 로 로긴태스크 끝내기 isTryingToLogin=", false);

		if (LOG_ENABLE) {
			if (isLoginSuccess) {
				LoginManager.logInfo("LoginAsyncTask onPostExecute() 접속완료 isLoginSuccess=", isLoginSuccess, ", resultCode=", loginManager.resultCode);
			} else {
				LoginManager.logInfo("LoginAsyncTask onPostExecute() 접속실패 isLoginSuccess=", isLoginSuccess, ", resultCode=", loginManager.resultCode);
			}
		}

		if (isLoginSuccess) {	// 로그인 성공
			LoginPreference.getInstance(loginManager.context).saveLIN2SuccessStatus(loginManager.context);
			ConnectionStatus.setConnectionInfo(1);
		} else {
			LoginManager.saveLoginFailInfo(loginManager);
		}

		if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask onPostExecute() errorCode=", loginManager.resultCode);

		// The callback is skipped only for -1; the task's own isAutoLogin is passed on.
		if (loginManager.resultCode != -1) {
			listener.responseLogin(userName,
					loginManager.resultCode,
					loginManager.cacheInfo,
					isAutoLogin);
		}

		isRunning = false;

		// Clears the manager's reference to this task once it has finished.
		loginManager.loginAsyncTask = null;

		if (LOG_ENABLE) {
			AppLogger.logLogin("LoginTask onPostExecute() 로 로긴태스크 끝내기");
			LoginManager.logInfo("LoginAsyncTask onPostExecute()...끝");
		}
	}

	@Override
	public final void onCancelled() {
		// Only logs; AsyncTask skips onPostExecute after a cancel, so loginAsyncTask is not
		// cleared and the listener is not called here.
		LoginManager.logInfo("LoginAsyncTask onCancelled() 취소했는데");
	}

	///////////////////////////////////////////////////////////////////////////////////////
	// private methods

	/**
	 * 강제 업그레이드 여부 판단
	 *
	 * @return 강제 업그레이드가 필요하면 true
	 */
	public final boolean handleForcedUpgrade() {
		// The UPGRADE field is read only when a reply exists and resultCode is 100. A value
		// starting with 'F' sends 'F' to the listener and returns true; any other or empty value
		// sends 'N' and returns false. Code 418 alone also sends 'F' and returns true, and any
		// other code makes no listener call.
		CommandRouter.BaseRequest received = loginManager.incomingData;
		char upgradeMsgFlag = 'N';

		if (received != null && loginManager.resultCode == 100) {

			String strUpgrage = received.getReceiveDatas().get("UPGRADE");
			if (strUpgrage != null && strUpgrage.length() > 0) {
				upgradeMsgFlag = strUpgrage.charAt(0);
			}

			if (upgradeMsgFlag == 'F') {
				if (LogConfig.LOG_ENABLE) {
					LoginManager.logError("checkForceUpgrade() 강제 업그레이드 여부 판단 :  강제 업그레이드 해야 하는 상태임 ");
				}
				listener.onForcedUpgradeInfo(upgradeMsgFlag);
				return true;
			}

			listener.onForcedUpgradeInfo('N');

		} else if (loginManager.resultCode == 418) {
			if (LogConfig.LOG_ENABLE) {
				LoginManager.logError("checkForceUpgrade() 강제 업그레이드 여부 판단 :  강제 업그레이드 해야 하는 상태. 왜냐면 지원하지 않는 버전이기 때문임 ");
			}
			upgradeMsgFlag = 'F';	// 강제 업그레이드
			listener.onForcedUpgradeInfo(upgradeMsgFlag);
			return true;
		}

		return false;
	}

	/**
	 * 서버 접속하고 접속에 성공하면 핸들러를 반환함
	 *
	 * @return 접속된 핸들러, 접속 실패 시 null
	 */
	public final DplNetHandler connectMdp() {
		DplNetHandler handler = new DplNetHandler();
		String[] mdpInfo = null;

		// CONNECT_SERVER 2 selects the test host on port 9004, 1 the stage host on 7004, and any
		// other value the live host on 7004.
		if (AppConstants.CONNECT_SERVER == 2) {
			if (LOG_ENABLE) LoginManager.logError("################### TEST 서버 접속..." + ApiConfig.HOST_ADDRESS_TEST);
			mdpInfo = new String[] { ApiConfig.HOST_ADDRESS_TEST, String.valueOf(9004) };

		} else if (AppConstants.CONNECT_SERVER == 1) {
			if (LOG_ENABLE) LoginManager.logError("################### STAGE 서버 접속..." + ApiConfig.HOST_ADDRESS_STAGE);
			mdpInfo = new String[] { ApiConfig.HOST_ADDRESS_STAGE, String.valueOf(7004) };

		} else {
			if (LOG_ENABLE) LoginManager.logError("################### LIVE 서버 접속...mdpl.chat.example");
			mdpInfo = new String[] { "mdpl.chat.example", String.valueOf(7004) };
		}

		int result = handler.connect(mdpInfo[0], Integer.parseInt(mdpInfo[1]));
		// Any connect result other than 100 counts as failure; the handler is closed and null
		// returned.
		if (result != 100) {
			handler.disconnect();
			return null;
		}
		return handler;
	}

	/**
	 * 저장된 MDP 정보로 접속하여 LIN3 가능 여부 판단
	 *
	 * @return MDP 접속에 성공하면 true
	 */
	public final boolean tryLin3Login() {
		// 이전에 로그인 성공 후 저장된 정보를 이용하여 접속시도
		String[] mdpInfo = LoginManager.getMdpInfo(loginManager.context);

		// LIN3 needs a saved pair plus non-empty loginId and cookie; without all three no
		// connection is tried.
		if (mdpInfo != null && mdpInfo.length > 1
				&& loginId != null && loginId.length() > 0
				&& cookie != null && cookie.length() > 0) {

			// DPL Connect
			mdpInfo = LoginManager.getMdpInfo(loginManager.context);
			String host = null;
			int port = -1;

			if (mdpInfo != null && mdpInfo.length > 1) {
				host = mdpInfo[0];
				try {
					// If the saved port is not a number, port stays -1 for the connect attempt.
					port = Integer.parseInt(mdpInfo[1]);
				} catch (NumberFormatException ignore) {}
			}

			boolean isSocketConnected = loginManager.connectToHost(listener, host, port);

			if (isSocketConnected) {
				if (LOG_ENABLE) AppLogger.logLogin("LoginTask isPossibleLIN3() MDP 연결 시도...Connected 됨. ");

				return true;
			}

			if (LOG_ENABLE) AppLogger.logLogin("LoginTask isPossibleLIN3() MDP 연결 시도했으나 Connected 안됨. MDP 정보 삭제하고 다시 받기");
			// A saved pair that cannot be connected is removed, so the caller continues through
			// REQ2.
			LoginManager.clearMdpInfo(loginManager.context);	// 정보가 있는데 접속 안되면 기존 정보를 지우기
		}

		if (LOG_ENABLE) AppLogger.logLogin("LoginTask isPossibleLIN3() loginID 또는 cookie 가 없거나 MDP 접속도 안되므로 LIN3 시도 불가");
		return false;
	}

	/**
	 * 한번만 로그인 시도가 아니고 아직 로그인 성공 전이며 실행 중이면 재시도
	 */
	public final boolean isRetry() {
		// With isOnceLogin true the loop runs a single pass; otherwise it repeats until success or
		// until isRunning turns false.
		if (!isOnceLogin
				&& !isLoginSuccess
				&& isRunning) {
			if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......isRetry isOnceLog=false 이고 isLoginSuccess=false 이므로 do while 계속~");
			return true;
		}
		if (LOG_ENABLE) AppLogger.logLogin("LoginTask doInBackground......isRetry 한번만 로그인 시도이고 로그인 성공했으므로 do while 빠져나가기");
		return false;
	}

	/**
	 * LoginUtils decides from the auto-login flag and the stored user whether the phone profile is
	 * requested. tryingToLogin is cleared before that request.
	 */
	public final void checkPhoneRequest(boolean isAutoLogin, BrariNorUser nateUser) {
		if (LOG_ENABLE) LoginManager.logInfo("LoginAsyncTask doInBackground()...로그인 요청 LIN2 응답 성공 후 PROF_GET_PHONE 해야 할지 ", ", user.mLoginType=", nateUser.mLoginType, ", user.mPhoneAuth", nateUser.mPhoneAuth, ", user.mWPrimaryMobileType=", nateUser.mWPrimaryMobileType);

		if (LoginUtils.isRequestPROF_GET_PHONE(loginManager.context, isAutoLogin, nateUser)) {

			loginManager.tryingToLogin = false;
			// The downloaded image cache is removed only when the phone-profile request succeeds.
			if (LoginManager.requestProfGetPhone(loginManager, listener)) {
				// 프로필 이미지 캐시 삭제
				BrariNorConfig.removeDownloadImageCache(loginManager.context);
			}
		}
	}

}
