/*
 * Runs the phone-ID join and login flow over two server connections: a short DPL connection whose
 * REQ2 request returns the MDP host and port, and a longer-lived MDP connection that carries the
 * actual requests. Each request method builds a tab-separated action string with buildActionData,
 * calls checkConnection so that MDP is connected, and sends the request; if either step fails it
 * calls an onRecv handler itself with code 1004. The onRecv handlers save progress to
 * PhoneIdPreference or LoginPreference on success, then broadcast the action and key from the
 * action string locally. One shared instance comes from getInstance, and requestReq2 blocks on its
 * lock until responseREQ2 stores the reply code and notifies, or 20 seconds pass. Finishing a join
 * or login saves login data, clears the stored MDP info, disconnects and drops the shared
 * instance.
 */
package app.join;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.lorvotix.PhoneIdPreference;

import app.net.DplNetHandler;

import app.net.BrariNorNetHandler;

import app.intent.IntentFactory;

import app.async.StringUtil;
import app.async.NumberUtils;

import app.util3.AndroidUtil;

import app.file.share.BrariNorUCNavi;

import app.contact2.ContactSync;

import app.log.AppLogger;
import app.log.LogConfig;

import app.util.AppConstants;
import app.util.PrefKeys;

import app.config.ApiConfig;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class JoinHandler {
	/**
	 * Result codes returned by checkConnection. CONN_RESULT_SUCCESS is -1, which requestReq2 also
	 * uses in the resultCode field to mean no REQ2 reply has arrived yet.
	 */
	public static final int CONN_RESULT_SUCCESS = -1;
	public static final int CONN_RESULT_FAIL_UNKNOWN = 0;
	public static final int CONN_RESULT_TIMEOUT = 1;
	public static final int CONN_RESULT_FAIL_DPL = 2;
	public static final int CONN_RESULT_FAIL_REQ2 = 3;
	public static final int CONN_RESULT_FAIL_MDP = 4;

	/**
	 * Opens a new DPL connection to the server chosen by AppConstants.CONNECT_SERVER. The caller
	 * owns the handler and must pass it to disconnectDpl. On failure the handler is disconnected
	 * here and null is returned, so callers only need a null check.
	 */
	public static DplNetHandler connectDpl() {
		DplNetHandler dpl = new DplNetHandler();

		String[] dplInfo;
		if (AppConstants.CONNECT_SERVER == 2) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorMessage("################### TEST 서버 접속..." + ApiConfig.HOST_ADDRESS_TEST);
			}
		} else if (AppConstants.CONNECT_SERVER == 1) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorMessage("################### STAGE 서버 접속..." + ApiConfig.HOST_ADDRESS_STAGE);
			}
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorMessage("################### LIVE 서버 접속...dpl.server.example");
			}
		}

		// CONNECT_SERVER 2 uses the test host on port 9004, 1 uses the stage host on port 7004,
		// and any other value uses the live host on port 7004. The port is kept as a string and
		// parsed back below.
		if (AppConstants.CONNECT_SERVER == 2) {
			dplInfo = new String[] { ApiConfig.HOST_ADDRESS_TEST, String.valueOf(9004) };
		} else if (AppConstants.CONNECT_SERVER == 1) {
			dplInfo = new String[] { ApiConfig.HOST_ADDRESS_STAGE, String.valueOf(7004) };
		} else {
			dplInfo = new String[] { "dpl.server.example", String.valueOf(7004) };
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "connectDPL dplInfo[0]=", dplInfo[0], ", dplInfo[1]=", Integer.parseInt(dplInfo[1]));
		}
		// DplNetHandler.connect reports success as 100, while BrariNorNetHandler.connect in
		// connectMdp reports success as 0.
		if (dpl.connect(dplInfo[0], Integer.parseInt(dplInfo[1])) == 100) {
			return dpl;
		} else {
			disconnectDpl(dpl);
			return null;
		}
	}

	/**
	 * Accepts null, so it is safe to call after a failed connectDpl. checkConnection calls it on
	 * the same handler both in its main path and in its finally block.
	 */
	public static void disconnectDpl(DplNetHandler dpl) {
		if (dpl != null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "disconnectDPL ");
			}
			dpl.disconnect();
		}
	}

	/**
	 * The context is not used. Setting instance to null makes the next getInstance build a fresh
	 * handler with a new lock, resultCode and MDP connection.
	 */
	public static void clearInstance(Context context) {
		instance = null;
	}

	/**
	 * MDP 접속 종료
	 */
	public static void disconnectMdp(BrariNorNetHandler mdp) {
		// mdp must not be null, because isConnected is called on it directly. A closed connection
		// is left as it is.
		if (mdp.isConnected()) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "disconnectMDP");
			}
			mdp.disconnect();
		}
	}

	/**
	 * String[] data 문자열 split
	 */
	public static String[] splitData(String data) {
		// Splits on a tab and returns null for null input. Java's split drops trailing empty
		// fields, so "A\tB\t" gives two fields, A and B.
		if (data != null) {
			return data.split(String.valueOf('\t'));
		}
		return null;
	}

	/**
	 * 메시지 전송하기 위해 메시지 데이터 생성
	 */
	public static String buildActionData(String command, String... data) {
		// The result has the form ACTION\tcommand\tp1\tp2. For example, ("X", "2") gives
		// "com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID\tX\t2". The onRecv handlers
		// read field 0 as the action and field 1 as the key (the command).
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		stringBuilder.append('\t');
		stringBuilder.append(command);
		stringBuilder.append('\t');

		// The trailing tab is trimmed only when parameters are given. buildActionData("X")
		// therefore ends in "\tX\t", which splitData still reads as two fields.
		int length = data.length;
		if (length > 0) {
			for (String param : data) {
				// A null parameter becomes an empty field, so ("X", null, "2") yields
				// "...\tX\t\t2" and each later field keeps its position.
				if (param == null) {
					param = "";
				}

				stringBuilder.append(param);
				stringBuilder.append('\t');
			}

			// 마지막 탭은 제거
			stringBuilder.setLength(stringBuilder.length() - 1);
		}

		return stringBuilder.toString();
	}

	/**
	 * Shared between requestReq2, which sets it to CONN_RESULT_SUCCESS before waiting, and
	 * responseREQ2, which stores the REQ2 reply code in it. After the wait, 100 means the REQ2
	 * request succeeded.
	 */
	public int resultCode;

	public Context appContext;

	/**
	 * The shared handler that getInstance creates lazily and clearInstance resets. Because it is
	 * public, it can also be read or replaced directly.
	 */
	public static JoinHandler instance;

	/**
	 * The MDP connection that every request method sends through. getInstance sets it from
	 * BrariNorNetHandler.getInstance, and checkConnection reconnects it when needed.
	 */
	public BrariNorNetHandler mdpConnection;

	/**
	 * 인스턴스 생성
	 */
	public static synchronized JoinHandler getInstance(Context context) {
		// The method is synchronized, so threads that call it together get one instance. Only the
		// context from the first call is stored in appContext, and later calls ignore theirs until
		// clearInstance is called.
		if (instance == null) {
			JoinHandler handler = new JoinHandler();
			handler.mdpConnection = null;
			handler.resultCode = CONN_RESULT_SUCCESS;
			// The lock must exist before requestReq2 or responseREQ2 synchronize on it, which is
			// why it is set during construction.
			handler.lock = new Object();
			handler.appContext = context;
			handler.mdpConnection = BrariNorNetHandler.getInstance(context);
			instance = handler;
		}
		return instance;
	}

	/**
	 * 내부에서 사용하는 이벤트 처리 lock 객체
	 */
	public Object lock;

	/**
	 * Points mdp at the stored MDP host and port and connects. It returns false without touching
	 * mdp when the stored info is empty, and false when connect returns anything other than 0.
	 */
	public final boolean connectMdp(Context context, BrariNorNetHandler mdp) {
		String mdpIP = null;
		int mdpPort = -1;
		boolean is_success = false;
		int intCode = 0;

		if (isValidMDPInfo(context)) {
			String MDPInfo[] = getMDPInfo(context);
			mdpIP = MDPInfo[0];
			// -1 is the fallback passed to toInteger, and the check below rejects any port of -1
			// or lower, so such a port never reaches setPort.
			mdpPort = NumberUtils.toInteger(MDPInfo[1], -1);
		} else {
			return is_success;
		}

		if (mdpIP != null && mdpPort > -1) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "connectMDP");
			}
			mdp.setHostAddress(mdpIP);
			mdp.setPort(mdpPort);
			intCode = mdp.connect(true);
			if (intCode == 0) {
				is_success = true;
			}
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "connectMDP is fail...MDPInfo is not available");
			}
		}
		return is_success;
	}

	/**
	 * 접속 상태 확인 접속중이면 CONN_RESULT_SUCCESS가 리턴되고 접속 중이 아니면 네트워크 상태에 따라 에러가 리턴됨
	 */
	public int checkConnection(Context context) {
		// getTempReqId returns a fixed non-empty value, so this normally delegates to the
		// two-argument form. It returns 0 (CONN_RESULT_FAIL_UNKNOWN) only if that value were null
		// or empty.
		String tempId = getInstance(context).getTempReqId();
		int ret_val = 0;
		if (tempId != null && !"".equals(tempId)) {
			ret_val = checkConnection(context, tempId);
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "checkConnection=", ret_val, ", tempId=", tempId);
			}
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "checkConnection tempId is not exiest");
			}
		}
		return ret_val;
	}

	/**
	 * Makes sure the MDP connection is usable. It returns CONN_RESULT_SUCCESS at once when stored
	 * MDP info is valid and MDP is connected. Otherwise it connects to DPL, sends REQ2 to get new
	 * MDP info, and reconnects MDP. Each failed step maps to its own code: FAIL_DPL, FAIL_REQ2,
	 * FAIL_MDP, or FAIL_UNKNOWN for any exception. This call blocks for up to 20 seconds while
	 * REQ2 waits, so it must not run on a thread that delivers responseREQ2.
	 */
	public int checkConnection(Context context, String tempId) {
		DplNetHandler dpl = null;
		int result = CONN_RESULT_SUCCESS;

		try {
			boolean isValidMdpInfo = isValidMDPInfo(context);
			BrariNorNetHandler mdp = mdpConnection;
			boolean isMDPConnected = (mdp != null && mdp.isConnected());

			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "checkConnection...isValidMdpInfo=", isValidMdpInfo, ", isMDPConnected=", isMDPConnected);
			}

			// Both conditions are needed. A live connection with cleared info, or stored info
			// without a connection, still goes through DPL.
			if (isValidMdpInfo && isMDPConnected) {
				result = CONN_RESULT_SUCCESS;
			} else {
				// DPL 접속
				dpl = connectDpl();
				if (dpl != null) {
					// On success, responseREQ2 has already saved the new MDP host and port, and
					// connectMdp reads them from preferences. The DPL connection is no longer
					// needed after the reply, so it is closed right away.
					boolean bReq2Ack = requestReq2(context, dpl, tempId);
					disconnectDpl(dpl);
					if (bReq2Ack == true) {
						// The old MDP connection is closed first, so that connectMdp opens a
						// connection to the newly stored address instead of keeping the previous
						// one.
						disconnectMdp(mdp);
						boolean isMdpConnected = connectMdp(context, mdp);
						if (isMdpConnected) {
							result = CONN_RESULT_SUCCESS;
						} else {
							disconnectMdp(mdp);
							// Clearing the stored info makes isValidMDPInfo false, so the next
							// checkConnection fetches fresh MDP info through DPL instead of
							// retrying this address.
							removeMDPInfo(context);
							// MDP 접속에도 실패하면 무조건 MDP 문제
							result = CONN_RESULT_FAIL_MDP;
						}
					} else {
						// REQ2 실패
						result = CONN_RESULT_FAIL_REQ2;
					}
				} else {
					// DPL 접속 실패면 무조건 DPL 문제
					result = CONN_RESULT_FAIL_DPL;
				}
			}
		} catch (Exception e) {
			AppLogger.logException(e);
			result = CONN_RESULT_FAIL_UNKNOWN;
		} finally {
			try {
				// Closes the DPL connection when an exception is thrown between connectDpl and the
				// normal disconnect. Errors from the disconnect itself are ignored, so the
				// computed result is still returned.
				disconnectDpl(dpl);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Sends REQ2 over dpl and blocks until responseREQ2 reports a reply or 20 seconds pass. It
	 * returns true only when the reply code is 100. When it returns, resultCode holds the reply
	 * code, or 1002 if no usable reply came.
	 */
	public final boolean requestReq2(Context context, DplNetHandler dpl, String tempId) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "requestREQ2");
		}
		boolean ret_val = false;

		resultCode = CONN_RESULT_SUCCESS;

		// The UUID is read from LoginUUIDPreference using tempId as the key, and it is sent with
		// the request.
		String uuid = LoginUUIDPreference.getInstance(context).getSharedPrefLocationKey(context, tempId);
		if (dpl.requestREQ2(context, 2, "", false, tempId, uuid)) {
			try {
				synchronized (lock) {
					// The deadline keeps the total wait at 20 seconds even if wait returns early.
					// For example, a wake-up after 5 s with resultCode still -1 leaves remaining
					// at 15000, and the loop waits again. If responseREQ2 has already changed
					// resultCode, the loop never waits, so a fast reply is not missed.
					long deadline = System.currentTimeMillis() + 20000;
					long remaining = 20000;
					while (resultCode == CONN_RESULT_SUCCESS && remaining > 0) {
						lock.wait(remaining);
						remaining = deadline - System.currentTimeMillis();
					}
				}
			} catch (InterruptedException e) {
			}

			// An interrupt ends the wait early, and the result is then decided only from the
			// current resultCode.
			if (resultCode == 100) {
				ret_val = true;
			}
		}

		// A code of -1 (no reply by the deadline) or 0 becomes 1002, so callers never see the wait
		// value or a zero. A failed send also ends here with 1002, because resultCode was set to
		// -1 before sending.
		if (resultCode <= 0) {
			resultCode = 1002;
		}
		return ret_val;
	}

	/**
	 * 폰아이디 접속 중 획득한 MDP IP, PORT
	 * 
	 * @return [0] IP, [1] PORT
	 */
	public String[] getMDPInfo(Context context) {

		// Returns {ip, port} from the phone-ID join preferences, with empty strings for missing
		// keys. It returns null only when the preferences object itself cannot be obtained.
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid_join");
		if (pref == null) {
			return null;
		}

		String mdpIP = pref.getString("MDP_IP", "");
		String mdpPort = pref.getString("MDP_PORT", "");
		String[] result = new String[] { mdpIP, mdpPort };

		return result;
	}

	/**
	 * 폰아이디 접속 시 사용하는 임시 아이디
	 */
	public String getTempReqId() {
		// Fixed temporary ID passed to REQ2 and used to look up the UUID. checkConnection's
		// empty-ID branch is never taken with it.
		return "%00";
	}

	/**
	 * 초기화 필요한 정보 초기화
	 */
	public void initConnection() {
		// Clears the stored MDP info, so the next checkConnection goes through DPL, then closes
		// the MDP connection. The try ensures that any failure while disconnecting, including an
		// exception from a null mdpConnection, does not stop the caller.
		initPhoneIdJoinPreference(appContext);
		try {
			disconnectMdp(mdpConnection);
		} catch (Exception e) {
		}
	}

	/**
	 * 폰아이디 관련 접속 정보 초기화
	 */
	public static void initPhoneIdJoinPreference(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "initPhoneIdPreference ==> 폰아이디 접속 정보 모두 삭제");
		}

		// Writes empty strings instead of removing the keys. getMDPInfo then returns two empty
		// fields, which isValidMDPInfo rejects.
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid_join");
		if (pref == null) {
			return;
		}

		SharedPreferences.Editor edit = pref.edit();
		edit.putString("MDP_IP", "");
		edit.putString("MDP_PORT", "");
		AndroidUtil.applySharedPreferencesEditor(edit);
	}

	/**
	 * 폰아이디 접속 중 획득한 MDP IP, PORT가 사용 가능한 값인지 여부
	 */
	public boolean isValidMDPInfo(Context context) {
		// Valid means both the host and port strings are non-empty. The port is not parsed here,
		// so a non-numeric port passes this check and is only rejected in connectMdp.
		String[] mdpInfo = getMDPInfo(context);
		if (mdpInfo == null || mdpInfo.length != 2) {
			return false;
		}

		String mdpIp = mdpInfo[0];
		if (mdpIp == null || "".equals(mdpIp)) {
			return false;
		}

		String mdpPort = mdpInfo[1];
		if (mdpPort == null || "".equals(mdpPort)) {
			return false;
		}

		return true;
	}

	/**
	 * MDP 이메일 비번 초기화 요청 결과 처리 (가입)
	 */
	public void onRecvSEND_PWD_RESET_MAIL_JOIN(int resultCode, String receiveData, String callId) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("JoinHandler", "onRecvSEND_PWD_RESET_MAIL_JOIN resultCode=", resultCode);
			AppLogger.logDebug("JoinHandler", "onRecvSEND_PWD_RESET_MAIL_JOIN receiveData=", receiveData);
		}
		// Handlers of this form expect receiveData in the format built by buildActionData. Blank
		// data, or fewer than two fields, sends no broadcast.
		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null) {
				if (data.length >= 2) {
					String action = data[0];
					String key = data[1];

					// The result intent carries the result code, the action from field 0 and the
					// command key from field 1. It is sent only inside the app through
					// LocalBroadcastManager.
					Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
					LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * MDP 이메일 비번 초기화 요청 결과 처리 (로그인)
	 */
	public void onRecvSEND_PWD_RESET_MAIL_LOGIN(int resultCode, String receiveData, String callId) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("JoinHandler", "onRecvSEND_PWD_RESET_MAIL_LOGIN resultCode=", resultCode);
			AppLogger.logDebug("JoinHandler", "onRecvSEND_PWD_RESET_MAIL_LOGIN receiveData=", receiveData);
		}

		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null && data.length >= 2) {
				String action = data[0];
				String key = data[1];
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logDebug("JoinHandler", "onRecvSEND_PWD_RESET_MAIL_LOGIN actionCommand=", key);
				}

				Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
			}
		}
	}

	/**
	 * UC3PID_AUTH_DIRECTLY 결과 직접 로그인
	 */
	public void onRecvWGET_UC3PID_AUTH_DIRECTLY(int resultCode, String receiveData, String cookie, String dpmXtrn, String callId) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_AUTH_DIRECTLY 보조이메일 인증 완료!!! LIN2 시도할 것 (명시적)");
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_AUTH_DIRECTLY resultCode=", resultCode);
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_AUTH_DIRECTLY receiveData=", receiveData);
		}
		String actoin = "";
		String key = "";
		String email = "";
		String country_code = "";
		String phone_num = "";
		// action and key start as empty strings, and the later null checks are always true. A
		// broadcast is therefore sent even when receiveData is blank or short, with empty action
		// and key.
		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null && data.length >= 2) {
				actoin = data[0];
				key = data[1];
				// The country code, phone and email are read only when all five fields are
				// present. With two to four fields they stay empty, and those empty values are
				// passed to saveReadyToLIN2.
				if (data.length >= 5) {
					country_code = data[2];
					phone_num = data[3];
					email = data[4];
				}
			}
		}
		// The login data is saved before the broadcast, so a receiver that reacts to it already
		// sees the saved login info and a reset connection.
		if (resultCode == 100) {
			saveReadyToLIN2(country_code, phone_num, email, callId, dpmXtrn, "", cookie);
		}
		if (actoin != null) {
			if (key != null) {
				Intent intent = IntentFactory.createResultIntent(resultCode, actoin, "ACTION_COMMAND", key, "RESULT_CODE");
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
			}
		}
	}

	/**
	 * UC3PID_AUTH_WITH_EMAIL 결과 POST 로그인
	 */
	public void onRecvWGET_UC3PID_AUTH_WITH_EMAIL(int resultCode, String receiveData, String cookie, String dpmXtrn, String callId) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_AUTH_WITH_EMAIL 보조이메일 인증 완료!!! LIN2 시도할 것");
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_AUTH_WITH_EMAIL resultCode=", resultCode);
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_AUTH_WITH_EMAIL receiveData=", receiveData);
		}
		// On 100, the auto-login state is saved before broadcasting, so receivers can act on a
		// completed login right away.
		if (resultCode == 100) {
			saveReadyToAutoLIN2(callId, dpmXtrn, "", cookie);
		}
		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null) {
				if (data.length >= 2) {
					String action = data[0];
					String key = data[1];

					Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
					LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * 폰아이디 접속 성공 처리
	 */
	public void onRecvWGET_UC3PID_REGISTER_PHONEID(int resultCode, String receiveData, String cookie, String dpmXtrn, String callId) {
		if (LogConfig.LOG_ENABLE) {
			if (resultCode == 100) {
				AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_REGISTER_PHONEID 폰아이디 가입 완료!!! LIN2 시도할 것");
			} else {
				AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_REGISTER_PHONEID 폰아이디 가입 실패");
			}

			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_REGISTER_PHONEID resultCode=", resultCode);
			AppLogger.logErrorValues("JoinHandler", "onRecvWGET_UC3PID_REGISTER_PHONEID receiveData=", receiveData);
		}
		Context context = appContext;
		// The name stored by requestREGISTER_PHONEID through setRegName is read back here and
		// saved with the auto-login data.
		if (resultCode == 100) {
			String name = PhoneIdPreference.getInstance(context).getRegName(context);
			saveReadyToAutoLIN2(callId, dpmXtrn, name, cookie);
		}
		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null) {
				if (data.length >= 2) {
					String action = data[0];
					String key = data[1];

					Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * 번호 전송 요청 처리
	 */
	public void onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2(int resultCode, String receiveData, String tempId, String smsReq) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("JoinHandler", "onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2 resultCode=", resultCode);
			AppLogger.logDebug("JoinHandler", "onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2 receiveData=", receiveData);
			AppLogger.logDebug("JoinHandler", "onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2 requestCount=", smsReq);
			AppLogger.logDebug("JoinHandler", "onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2 sessionToken=", tempId);
		}
		Context context = appContext;
		// Both 100 and 103 count as success. The process step is set to 2 with the returned
		// tempId, and the SMS request count is updated only when the server supplied one.
		if (resultCode == 100 || resultCode == 103) {
			PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 2, tempId);
			if (!TextUtils.isEmpty(smsReq)){
				PhoneIdPreference.getInstance(context).setSmsRequestCount(context, smsReq);
			}
		}
		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null && data.length >= 2) {
				String action = data[0];
				String key = data[1];
				String _by = "";
				// Field 2 is the requestBy value that requestSMS_NUMBER added through
				// buildActionData. It is returned as the "by" extra, or as empty when absent.
				if (data.length >= 3) {
					_by = data[2];
				}
				Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
				IntentFactory.putExtraAndBroadcast(intent, "by", _by, context, intent);
			}
		}
	}

	/**
	 * 음성 요청 처리
	 */
	public void onRecvWGET_UC3PID_REQUEST_VCALL_NUMBER2(int resultCode, String receiveData, String tempId, String vcallReq) {
		Context context = appContext;
		if (resultCode == 100) {
			PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 3, tempId);
		}
		// Unlike the SMS handler, the request count is saved whenever one is given, whatever the
		// result code.
		if (!TextUtils.isEmpty(vcallReq)){
			PhoneIdPreference.getInstance(context).setVCallRequestCount(context, vcallReq);
		}
		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null) {
				if (data.length >= 2) {
					String action = data[0];
					String key = data[1];

					Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * SMS 번호 확인 처리
	 */
	public void onRecvWGET_UC3PID_VERIFY_SMS_NUMBER2(int resultCode, String receiveData, String tempId, String cntryCd, String crtfCd, String cellPhnNumber) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("JoinHandler", "onRecvWGET_UC3PID_VERIFY_SMS_NUMBER2 resultCode=", resultCode, ", receiveData=", receiveData);
		}

		Context context = appContext;
		// On success the process step moves to 6, and the country code, certificate code and phone
		// number are saved together through setDupInfo.
		if (resultCode == 100) {
			PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 6, tempId);
			PhoneIdPreference.getInstance(context).setDupInfo(context, cntryCd, crtfCd, cellPhnNumber);
		}

		if (!StringUtil.isNullOrBlank(receiveData)) {
			String[] data = JoinHandler.splitData(receiveData);

			if (data != null) {
				if (data.length >= 2) {
					String action = data[0];
					String key = data[1];

					Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", key, "RESULT_CODE");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * 폰아이디 접속 중 획득한 MDP IP, PORT 삭제
	 */
	public void removeMDPInfo(Context context) {
		// Writing empty strings makes isValidMDPInfo false, which forces the next checkConnection
		// to fetch new MDP info through DPL.
		saveMDPInfo(context, "", "");
	}

	/**
	 * UC3PID_AUTH_DIRECTLY 요청 호출
	 */
	public void requestAUTH_DIRECTLY(String requestBy, String country_code, String phone, String email, String pwd) {
		String action = "UC3PID_AUTH_DIRECTLY";
		String data = buildActionData(action, country_code, phone, email);
		Context context = appContext;

		// The phone number is saved before the connection check, so it is stored even if the
		// request is never sent.
		PhoneIdPreference.getInstance(context).setPhoneNum(context, country_code, phone);
		int conn_result = checkConnection(context);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvWGET_UC3PID_REGISTER_PHONEID(1004, data, null, null, null);
		} else {
			if (!mdpConnection.requestWGET_UC3PID_AUTH_DIRECTLY(data, requestBy, country_code, phone, email, pwd)) {
				onRecvWGET_UC3PID_AUTH_DIRECTLY(1004, data, null, null, null);
			}
		}
	}

	/**
	 * UC3PID_AUTH_WITH_EMAIL 요청 호출
	 */
	public void requestAUTH_WITH_EMAIL(String requestBy, String email, String pwd) {
		String action = "UC3PID_AUTH_WITH_EMAIL";
		String data = buildActionData(action);
		Context context = appContext;
		String session_token = PhoneIdPreference.getInstance(context).getPhoneIdSessionToken(context);

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("JoinHandler", "requestAUTH_WITH_EMAIL email=", email, ", pwd=", "****");
		}
		// Each request method records its process step before checking the connection: 7 here, 8
		// for register, 2 for SMS, 3 for voice call and 5 for SMS verification. The step is stored
		// even when the request fails with 1004.
		PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 7);
		int conn_result = checkConnection(context);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvWGET_UC3PID_REGISTER_PHONEID(1004, data, null, null, null);
		} else {
			if (!mdpConnection.requestWGET_UC3PID_AUTH_WITH_EMAIL(data, requestBy, session_token, email, pwd)) {
				onRecvWGET_UC3PID_AUTH_WITH_EMAIL(1004, data, null, null, null);
			}
		}
	}

	/**
	 * 폰아이디 가입 요청 호출
	 */
	public void requestREGISTER_PHONEID(String nate_id, String name) {
		String action = "UC3PID_REGISTER_PHONEID";
		String data = buildActionData(action);
		Context context = appContext;
		String session_token = PhoneIdPreference.getInstance(context).getPhoneIdSessionToken(context);

		PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 8);
		// The name is stored now because the register success handler reads it back from
		// preferences, not from the server reply.
		PhoneIdPreference.getInstance(context).setRegName(context, name);

		int conn_result = checkConnection(context);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvWGET_UC3PID_REGISTER_PHONEID(1004, data, null, null, null);
		} else {
			if (!mdpConnection.requestWGET_UC3PID_REGISTER_PHONEID(data, nate_id, session_token, name)) {
				onRecvWGET_UC3PID_REGISTER_PHONEID(1004, data, null, null, null);
			}
		}
	}

	/**
	 * 이메일 비번 초기화 메일 요청 (가입)
	 */
	public void requestSEND_RESET_EMAIL_JOIN(String requestBy, String email) {
		requestSEND_RESET_EMAIL("UC3PID_SEND_PWD_RESET_MAIL_JOIN", requestBy, email);
	}
	public void requestSEND_RESET_EMAIL_JOIN_POPUP(String requestBy, String email) {
		requestSEND_RESET_EMAIL("UC3PID_SEND_PWD_RESET_MAIL_JOIN_POPUP", requestBy, email);
	}
	public void requestSEND_RESET_EMAIL(String action, String requestBy, String email) {
		Context context = appContext;
		String session_token = PhoneIdPreference.getInstance(context).getPhoneIdSessionToken(context);

		// The type "2" becomes field 2 of the action string. The reset-mail handlers read only
		// fields 0 and 1, so it does not change what is broadcast.
		String type = "2";
		String data = buildActionData(action, type);

		int conn_result = checkConnection(context);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvSEND_PWD_RESET_MAIL_JOIN(1004, data, null);
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("JoinHandler", "requestSEND_RESET_EMAIL_JOIN email=", email);
			}
			if (!mdpConnection.requestWGET_UC3PID_SEND_PWD_RESET_MAIL_JOIN(data, requestBy, session_token)) {
				onRecvSEND_PWD_RESET_MAIL_JOIN(1004, data, null);
			}
		}
	}

	/**
	 * 이메일 비번 초기화 메일 요청 (로그인)
	 */
	public void requestSEND_RESET_EMAIL_LOGIN(String requestBy, String country_code, String phone, String email) {
		requestSEND_RESET_EMAIL("UC3PID_SEND_PWD_RESET_MAIL_LOGIN", requestBy, country_code, phone, email);
	}
	public void requestSEND_RESET_EMAIL_LOGIN_POPUP(String requestBy, String country_code, String phone, String email) {
		requestSEND_RESET_EMAIL("UC3PID_SEND_PWD_RESET_MAIL_LOGIN_POPUP", requestBy, country_code, phone, email);
	}
	public void requestSEND_RESET_EMAIL(String action, String requestBy, String country_code, String phone, String email) {
		// The login variant uses type "3" and sends the country code, phone and email instead of a
		// session token.
		String type = "3";
		String data = buildActionData(action, type);

		int conn_result = checkConnection(appContext);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvSEND_PWD_RESET_MAIL_LOGIN(1004, data, null);
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("JoinHandler", "requestSEND_RESET_EMAIL cntry_cd=", country_code);
				AppLogger.logDebug("JoinHandler", "requestSEND_RESET_EMAIL phone=", phone);
				AppLogger.logDebug("JoinHandler", "requestSEND_RESET_EMAIL email=", email);
			}
			if (!mdpConnection.requestWGET_UC3PID_SEND_PWD_RESET_MAIL_LOGIN(data, requestBy, country_code, phone, email)) {
				onRecvSEND_PWD_RESET_MAIL_LOGIN(1004, data, null);
			}
		}
	}

	/**
	 * 번호 전송 요청 호출
	 */
	public void requestSMS_NUMBER(String requestBy, String country_code, String phone) {
		String action = "UC3PID_REQUEST_SMS_NUMBER2";
		String data = buildActionData(action, requestBy);
		// 국가 코드 앞의 '+' 제거
		if (country_code != null && country_code.length() > 0 && country_code.charAt(0) == '+') {
			// For example, "+82" becomes "82" before it is stored and sent. A null or empty
			// country code is passed on unchanged.
			country_code = country_code.substring(1);
		}
		Context context = appContext;
		String noti_token = LoginUUIDPreference.getInstance(context).getVoicecallUUID(context);
		PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 2);
		PhoneIdPreference.getInstance(context).setPhoneNum(context, country_code, phone);

		// This calls the two-argument checkConnection directly with the same temporary ID. Unlike
		// the other request methods, it is therefore not gated on that ID being non-empty.
		int conn_result = checkConnection(context, getTempReqId());
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2(1004, data, null, null);
		} else {
			// The voice-call UUID from LoginUUIDPreference is sent as the notification token. A
			// false return means the request was not sent, and it is reported as 1004 with
			// requestBy still in field 2.
			if (!mdpConnection.requestWGET_UC3PID_REQUEST_SMS_NUMBER2(data, requestBy, country_code, phone, noti_token)) {
				onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2(1004, data, null, null);
			}
		}
	}

	/**
	 * 음성 요청 호출
	 */
	public void requestVCALL_NUMBER(String requestBy, String phone_number) {
		String action = "UC3PID_REQUEST_VCALL_NUMBER2";
		String data = buildActionData(action);
		Context context = appContext;
		String session_token = PhoneIdPreference.getInstance(context).getPhoneIdSessionToken(context);
		PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 3);

		int conn_result = checkConnection(context);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvWGET_UC3PID_REQUEST_VCALL_NUMBER2(1004, data, null, null);
		} else {
			if (!mdpConnection.requestWGET_UC3PID_REQUEST_VCALL_NUMBER2(data, requestBy, session_token, phone_number)) {
				onRecvWGET_UC3PID_REQUEST_VCALL_NUMBER2(1004, data, null, null);
			}
		}
	}

	/**
	 * SMS 번호 확인 처리 요청 호출
	 */
	public void requestVERIFY_SMS_NUMBER(String requestBy, String smsNumber) {
		String action = "UC3PID_VERIFY_SMS_NUMBER2";
		String data = buildActionData(action);
		Context context = appContext;
		String session_token = PhoneIdPreference.getInstance(context).getPhoneIdSessionToken(context);

		PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 5);

		int conn_result = checkConnection(context);
		if (conn_result != JoinHandler.CONN_RESULT_SUCCESS) {
			onRecvWGET_UC3PID_VERIFY_SMS_NUMBER2(1004, data, null, null, null, null);
		} else {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logDebug("JoinHandler", "requestVERIFY_SMS_NUMBER st=", session_token);
				AppLogger.logDebug("JoinHandler", "requestVERIFY_SMS_NUMBER number=", smsNumber);
			}
			if (!mdpConnection.requestWGET_UC3PID_VERIFY_SMS_NUMBER2(data, requestBy, session_token, smsNumber)) {
				onRecvWGET_UC3PID_VERIFY_SMS_NUMBER2(1004, data, null, null, null, null);
			}
		}
	}

	/**
	 * REQ2 요청에 대한 응답 처리
	 */
	public void responseREQ2(Context context, int result, String mdpIP, String mdpPort) {
		// Called when the REQ2 reply arrives, and it must run on a thread other than the one
		// blocked in requestReq2. The code is stored before the MDP info is saved and before the
		// notify, so the waiting thread sees the final code when it wakes.
		resultCode = result;

		try {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("JoinHandler", "responseREQ2 resultCode=", result, ", mdpIP=", mdpIP, ", mdpPort=", mdpPort);
			}

			// MDP info is saved only on 100. Any other code leaves the previous stored info
			// unchanged.
			if (result == 100) {
				saveMDPInfo(context, mdpIP, mdpPort);
			}
		} catch (Exception e) {
		}

		// notify
		synchronized (lock) {
			try {
				// This runs even when saving failed, because the exception above is ignored.
				// Without the notify, the waiting requestReq2 would stay blocked for the full 20
				// seconds. notify wakes one waiter, which is enough for a single pending REQ2.
				lock.notify();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 폰아이디 접속 중 획득한 MDP IP, PORT 저장
	 */
	public void saveMDPInfo(Context context, String mdpIP, String mdpPort) {

		// The host and port are written together through one editor, so readers never see a new
		// host with an old port.
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid_join");
		if (pref == null) {
			return;
		}

		SharedPreferences.Editor edit = pref.edit();
		edit.putString("MDP_IP", mdpIP);
		edit.putString("MDP_PORT", mdpPort);
		AndroidUtil.applySharedPreferencesEditor(edit);
	}

	/**
	 * Finishes a phone-ID login that should log in automatically. It marks step 9, saves the
	 * registration, auto-login info and cookie, resets the connection state, marks login success,
	 * starts contact sync and starts the background service. initConnection runs on the current
	 * shared instance before clearInstance drops it, so the MDP info is cleared and MDP is
	 * disconnected before later login steps.
	 */
	public void saveReadyToAutoLIN2(String dpmXtrn, String lid, String name, String cookie) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "saveReadyToAutoLIN2 id=", dpmXtrn, " cmn=", lid, ", name=", name);
		}
		Context context = appContext;
		PhoneIdPreference.getInstance(context).setPhoneIdProcess(context, 9);
		PhoneIdPreference.getInstance(context).setRegInfo(context, dpmXtrn, lid, cookie);
		LoginPreference.getInstance(context).saveAutoLoginInfoForPhoneId(context, dpmXtrn, lid, name);
		getInstance(context).initConnection();
		clearInstance(context);
		// The status character and the LIN2 success flag are saved after the join state is reset,
		// together with the login cookie.
		LoginPreference.getInstance(context).saveStatus(context, 'O');

		LoginPreference.getInstance(context).saveLoginCookie(context, cookie);
		LoginPreference.getInstance(context).saveLIN2SuccessStatus(context);
		// 연락처 동기화
		ContactSync contactSync = new ContactSync();
		contactSync.syncContactRegister(context);

		// The service is started with this class's simple name and the dpmXtrn value as arguments.
		BrariNorUCNavi.startBrariNorServiceBack(context, JoinHandler.class.getSimpleName(), dpmXtrn);
	}

	/**
	 * Saves the registration and the phone or email login info, then resets and drops the shared
	 * instance in the same order as saveReadyToAutoLIN2. Unlike that method, it sets no process
	 * step, cookie, login status or auto-login info, and it starts neither contact sync nor the
	 * service.
	 */
	public void saveReadyToLIN2(String cntryCd, String cellPhnNumber, String emailAddr, String dpmXtrn, String lid, String name, String cookie) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("JoinHandler", "saveReadyToLIN2 countryCode=", cntryCd, " phone=", cellPhnNumber, ", email=", emailAddr);
			AppLogger.logErrorValues("JoinHandler", "saveReadyToLIN2 id=", dpmXtrn, " cmn=", lid);
		}
		Context context = appContext;
		PhoneIdPreference.getInstance(context).setRegInfo(context, dpmXtrn, lid, cookie);
		LoginPreference.getInstance(context).saveLoginInfoForPhoneId(context, cntryCd, cellPhnNumber, emailAddr);
		getInstance(context).initConnection();
		clearInstance(context);
	}
}
