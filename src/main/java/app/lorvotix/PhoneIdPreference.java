/*
 * Keeps the state of a phone-number sign-up flow in the "brarinor_phoneid" preference store. That
 * state is a process step code, a session token, the country code and number, SMS and voice-call
 * request counts, duplicate-ID results, login results and a registrant name. The object holds no
 * fields of its own, so each read or write reopens the store through PrefKeys, and each setter
 * hands its own editor to AndroidUtil before returning. The step code drives clearing:
 * setPhoneIdProcess wipes data tied to the steps after it, and isPhoneRegSuccess combines the step
 * with the stored login results. initPhoneIdPreference resets every key in one edit and drops the
 * shared instance.
 */
package app.lorvotix;

import android.content.Context;
import android.content.SharedPreferences;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.PrefKeys;
import app.util3.AndroidUtil;

public class PhoneIdPreference {
	/**
	 * Step codes stored under PHONEID_PROCESS. -1 means no sign-up is in progress, which is what
	 * isPhoneIdProcessing tests for. No constant uses the value 4.
	 */
	public static final int U3PID_NONE									= -1;
	public static final int UC3PID_START								= 0;
	public static final int UC3PID_SMS_NUMBER							= 1;
	public static final int UC3PID_SMS_NUMBER_REQ						= 2;
	public static final int UC3PID_REQ_VCALL							= 3;
	public static final int UC3PID_REQ_VERIFY_SMS_NUMBER				= 5;
	public static final int UC3PID_RES_VERIFY_SMS_NUMBER				= 6;
	public static final int UC3PID_REQ_AUTH_WITH_EMAIL					= 7;
	public static final int UC3PID_REQ_REGISTER_PHONEID					= 8;
	public static final int READY_TO_LIN2								= 9;

	public static final int DAILY_SMS_MAX_COUNT = 3;

	/**
	 * Built lazily by getInstance and reset by clearInstance. The object keeps no state, so
	 * replacing it loses nothing.
	 */
	public static PhoneIdPreference	instance = null;

	/**
	 * The context is not kept; every method takes a context per call instead.
	 */
	public PhoneIdPreference(Context context) {}

	public static PhoneIdPreference getInstance(Context context) {
		if (instance == null) {
			synchronized (PhoneIdPreference.class) {
				// Checks again inside the lock, so a thread that waited on the lock reuses the
				// object the first thread created instead of building a second one.
				if(instance == null) {
					instance = new PhoneIdPreference(context);
				}
			}
		}
		return instance;
	}

	public static void clearInstance(Context context) {
		// The context is unused; the next getInstance call creates a fresh object.
		instance = null;
	}

	public static void clearPhoneIdInfo(Context context) {
		// Same reset as initPhoneIdPreference, including dropping the instance.
		initPhoneIdPreference(context);
	}

	// PhoneIdPreference 초기화
	public static void initPhoneIdPreference(Context context) {
		if (LogConfig.LOG_ENABLE) {AppLogger.d("PhoneIdPreference", "initPhoneIdPreference ==> 폰아이디 가입 정보 모두 삭제");}
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		// Returns without changing anything if the store can't be obtained.
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();
		// Keys are overwritten with "" or -1 rather than removed. These match the getters'
		// fallbacks, so reads after a reset return the same values as reads of keys that were
		// never written.
		editor.putInt("PHONEID_PROCESS", U3PID_NONE);

		editor.putString("PHONEID_SESSION_TOKEN", "");
		editor.putString("PHONEID_COUNTRYCODE", "");
		editor.putString("PHONEID_PHONENUM", "");
		editor.putInt("PHONEID_AUTH_SMS_COUNT", -1);
		editor.putInt("PHONEID_AUTH_VCALL_COUNT", -1);
		editor.putString("PHONEID_AUTH_DUP_LEGACY_ID", "");
		editor.putString("PHONEID_AUTH_DUP_YN", "");
		editor.putString("PHONEID_AUTH_DUP_MASKED_ID", "");
		editor.putString("PHONEID_REG_NAME", "");
		editor.putString("PHONEID_LOGIN_CMN", "");
		editor.putString("PHONEID_LOGIN_ID", "");
		editor.putString("PHONEID_LOGIN_TOKEN", "");
		
		// Every key goes through one editor and is applied together. Unlike setPhoneIdProcess with
		// -1, this also clears the session token and the registrant name.
		AndroidUtil.applySharedPreferencesEditor(editor);
		clearInstance(context);
	}


	// 폰아이디 프로세스 정보 저장 및 폰아이디 가입 관련 정보 초기화
	@Deprecated
	public void setPhoneIdProcess(Context context, int phoneIdProcess) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		if (LogConfig.LOG_ENABLE) {AppLogger.d("PhoneIdPreference", "setPhoneIdProcess=", phoneIdProcess);}
		SharedPreferences.Editor editor = pref.edit();
		// Each init helper below opens and applies its own editor. Those clears are therefore
		// handed off before this editor, which holds the new step, is applied at the end.
		editor.putInt("PHONEID_PROCESS", phoneIdProcess);
		// The lower the step, the more later-step data is wiped. -1 clears number, both counts,
		// duplicate info and login results; 0 clears duplicate info and login results.
		if (phoneIdProcess == U3PID_NONE) {			// 가입 시작 전이면 전화번호 등 모두 초기화
			initPhoneNum(context);
			initSmsRequestCount(context);
			initVCallRequestCount(context);
			initDupInfo(context);
			initRegInfo(context);
		} else if (phoneIdProcess == UC3PID_START) {
			initDupInfo(context);
			initRegInfo(context);
		} else if (phoneIdProcess > UC3PID_START && phoneIdProcess <= UC3PID_RES_VERIFY_SMS_NUMBER) {
			initRegInfo(context);
		} else if (phoneIdProcess == UC3PID_REQ_REGISTER_PHONEID) {
			initRegInfo(context);
		} else if (phoneIdProcess == UC3PID_REQ_AUTH_WITH_EMAIL) {
			initRegInfo(context);
		}
		// READY_TO_LIN2 (9) and any unknown code match no branch, so only the step is written. For
		// example, passing 5 clears login results, while passing 9 leaves everything else intact.
		AndroidUtil.applySharedPreferencesEditor(editor);
	}

	public void logPhoneIdPreference(Context context) {
		// Returns at once unless logging is enabled.
		if (LogConfig.LOG_ENABLE) {} else return;		// fail fast pattern
		PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
	}

	// 폰아이디 프로세스 정보 조회
	@Deprecated
	public int getPhoneIdProcess(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return U3PID_NONE;
		// Falls back to -1, so a missing store or key reads as not in progress.
		return pref.getInt("PHONEID_PROCESS", U3PID_NONE);
	}

	public void logPhoneIdProcess(int phoneIdProcess) {
		if (LogConfig.LOG_ENABLE) {} else return;		// fail fast pattern
		String logString = "";
		// Maps each step code to a description for the debug log. Code 4 and any other unnamed
		// value take the default text.
		switch (phoneIdProcess) {
			case U3PID_NONE:
				logString = "-1 이니까 아직 폰아이디 가입 시작도 안함";
				break;
			case UC3PID_START:
				logString = "UC3PID_START 폰인증 - 번호 요청 화면 진입";
				break;
			case UC3PID_SMS_NUMBER:
				logString = "UC3PID_SMS_NUMBER 폰인증 - 번호 요청 후 인증번호 입력 화면 진입";
				break;
			case UC3PID_SMS_NUMBER_REQ:
				logString = "UC3PID_REQ_SMS_NUMBER or UC3PID_RES_SMS_NUMBER 폰인증 - 번호 요청 or 번호 응답 (성공, 실패 없음)";
				break;
			case UC3PID_REQ_VCALL:
				logString = "UC3PID_REQ_VCALL 보이스콜 요청";
				break;
			case UC3PID_REQ_VERIFY_SMS_NUMBER:
				logString = "UC3PID_REQ_VERIFY_SMS_NUMBER 폰인증 - 번호 확인 요청";
				break;
			case UC3PID_RES_VERIFY_SMS_NUMBER:
				logString = "UC3PID_RES_VERIFY_SMS_NUMBER 폰인증 - 번호 확인 성공";
				break;
			case UC3PID_REQ_AUTH_WITH_EMAIL:
				logString = "UC3PID_REQ_AUTH_WITH_EMAIL 가입 - 이메일 인증 요청 화면";
				break;
			case UC3PID_REQ_REGISTER_PHONEID:
				logString = "UC3PID_REQ_REGISTER_PHONEID 가입 - 이름 입력 및 가입 요청 화면";
				break;
			case READY_TO_LIN2:
				logString = "READY_TO_LIN2 가입 - LIN2 해야 하는 상태";
				break;
			default:
				logString = "알 수 없는 값인데....";
				break;
		}
		AppLogger.d("PhoneIdPreference", "PHONEID_PROCESS=", phoneIdProcess, " ==> process=", logString);
	}

	// 현재 폰아이디가 가입 중인지 아닌지.
	@Deprecated
	public boolean isPhoneIdProcessing(Context context) {
		// True for any stored step other than -1, including 9 and unknown codes.
		return (getPhoneIdProcess(context) != U3PID_NONE);
	}


	@Deprecated
	public void setPhoneIdProcess(Context context, int phoneIdProcess, String sessionToken) {
		// Only whether the token is set is logged, never its value.
		if (LogConfig.LOG_ENABLE) {AppLogger.d("PhoneIdPreference", "setPhoneIdProcess process=", phoneIdProcess, ", sessionToken=", (sessionToken != null && !sessionToken.isEmpty()) ? "<set>" : "<empty>");}
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();
		// Unlike the two-argument overload, this writes the step without clearing any other field.
		editor.putInt("PHONEID_PROCESS", phoneIdProcess);
		// Per the Android editor contract, a null token removes the key, after which
		// getPhoneIdSessionToken returns "".
		editor.putString("PHONEID_SESSION_TOKEN", sessionToken);
		AndroidUtil.applySharedPreferencesEditor(editor);
	}

	// sessionToken 정보 조회
	@Deprecated
	public String getPhoneIdSessionToken(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return "";
		return pref.getString("PHONEID_SESSION_TOKEN", "");
	}

	// 폰 번호 저장 및 조회
	@Deprecated
	public void setPhoneNum(Context context, String countryCode, String phoneNum) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("PHONEID_COUNTRYCODE", countryCode);
		editor.putString("PHONEID_PHONENUM", phoneNum);
		AndroidUtil.applySharedPreferencesEditor(editor);
		logPhoneIdPreference(context);
	}

	public String getPhoneNum(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return "";
		return pref.getString("PHONEID_PHONENUM", "");
	}

	@Deprecated
	public void initPhoneNum(Context context) {
		// Writes empty strings for both country code and number, and goes through setPhoneNum's
		// logging call.
		setPhoneNum(context, "", "");
	}

	public String getCountyCodeNum(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return "";
		return pref.getString("PHONEID_COUNTRYCODE", "");
	}

	// sms 재전송 횟수 저장
	public void setSmsRequestCount(Context context, String count) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		// The string count is parsed by NumberUtils with -1 given as its fallback. -1 is also what
		// getSmsRequestCount returns when nothing is stored.
		int num = NumberUtils.toInteger(count, -1);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("PHONEID_AUTH_SMS_COUNT", num);
		AndroidUtil.applySharedPreferencesEditor(editor);
		logPhoneIdPreference(context);
	}

	public int getSmsRequestCount(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return -1;
		return pref.getInt("PHONEID_AUTH_SMS_COUNT", -1);
	}
	public void initSmsRequestCount(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();
		// Writes -1 directly, the same value the getter reports for a missing count.
		editor.putInt("PHONEID_AUTH_SMS_COUNT", -1);
		AndroidUtil.applySharedPreferencesEditor(editor);
	}

	// 보이스콜 재전송 횟수 저장
	public void setVCallRequestCount(Context context, String count) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		int num = NumberUtils.toInteger(count, -1);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("PHONEID_AUTH_VCALL_COUNT", num);
		AndroidUtil.applySharedPreferencesEditor(editor);
		logPhoneIdPreference(context);
	}

	public int getVCallRequestCount(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return -1;
		return pref.getInt("PHONEID_AUTH_VCALL_COUNT", -1);
	}
	public void initVCallRequestCount(Context context) {
		// Passes an empty string through setVCallRequestCount's parser, rather than writing -1
		// directly as initSmsRequestCount does.
		setVCallRequestCount(context, "");
	}

	// 아이디 중복 여부 저장
	public void setDupInfo(Context context, String legacyId, String dupYn, String magkedId) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("PHONEID_AUTH_DUP_LEGACY_ID", legacyId);
		editor.putString("PHONEID_AUTH_DUP_YN", dupYn);
		editor.putString("PHONEID_AUTH_DUP_MASKED_ID", magkedId);

		AndroidUtil.applySharedPreferencesEditor(editor);
		logPhoneIdPreference(context);
	}

	// 아이디 중복 여부 정보 조회
	public String[] getDupInfo(Context context) {
		// Order is legacy ID, duplicate flag, masked ID. All three stay "" when the store can't be
		// opened.
		String[] dupInfo = {"", "", ""};
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return dupInfo;

		dupInfo[0] = pref.getString("PHONEID_AUTH_DUP_LEGACY_ID", "");
		dupInfo[1] = pref.getString("PHONEID_AUTH_DUP_YN", "");
		dupInfo[2] = pref.getString("PHONEID_AUTH_DUP_MASKED_ID", "");

		return dupInfo;
	}



	// 아이디 중복 정보 초기화. (PHONEID_AUTH_DUP)
	public void initDupInfo(Context context) {
		setDupInfo(context, "", "", "");
	}


	// 아이디 등록관련 정보 (PHONEID_REG)
	public void setRegInfo(Context context, String loginId, String loginCmn, String loginToken) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();

		// getRegInfo returns these as CMN, ID, token, which differs from this method's parameter
		// order of ID, CMN, token. Callers must index accordingly.
		editor.putString("PHONEID_LOGIN_CMN", loginCmn);
		editor.putString("PHONEID_LOGIN_ID", loginId);
		editor.putString("PHONEID_LOGIN_TOKEN", loginToken);

		AndroidUtil.applySharedPreferencesEditor(editor);

		logPhoneIdPreference(context);
	}

	public String[] getRegInfo(Context context) {
		String[] loginInfo = {"", "", ""};
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return loginInfo;

		// Index 0 is the CMN value, 1 the login ID and 2 the token. isPhoneRegSuccess relies on
		// indices 1 and 2.
		loginInfo[0] = pref.getString("PHONEID_LOGIN_CMN", "");
		loginInfo[1] = pref.getString("PHONEID_LOGIN_ID", "");
		loginInfo[2] = pref.getString("PHONEID_LOGIN_TOKEN", "");

		return loginInfo;
	}

	public void initRegInfo(Context context) {
		setRegInfo(context, "", "", "");
	}


	// 아이디 등록자 이름 정보 (PHONEID_REG_NAME)
	public void setRegName(Context context, String regName) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return;
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("PHONEID_REG_NAME", regName);

		AndroidUtil.applySharedPreferencesEditor(editor);
		logPhoneIdPreference(context);
	}

	public String getRegName(Context context) {
		SharedPreferences pref = PrefKeys.getBrariNorSharedPreferences(context, "brarinor_phoneid");
		if (pref == null) return "";

		return pref.getString("PHONEID_REG_NAME", "");
	}

	public void initRegName(Context context) {
		setRegName(context, "");
	}

	@Deprecated
	public boolean isPhoneRegSuccess(Context context) {
		// Starts true, but both branches below reassign it before the return.
		boolean isSuccess = true;

		String[] loginInfo = getRegInfo(context);
		String loginId = "";
		String loginToken = "";
		if (loginInfo != null && loginInfo.length >= 2) {
			boolean isProcessing = isPhoneIdProcessing(context);

			loginId = loginInfo[1];
			loginToken = loginInfo[2];
			if (LogConfig.LOG_ENABLE) {AppLogger.d("PhoneIdPreference", "isPhoneRegSuccess....가입중?=", isProcessing, ", 응답받은 loginId=", loginId, " loginToken=", (loginToken != null && !loginToken.isEmpty()) ? "<set>" : "<empty>");}
			// Success needs a step other than -1 plus a non-empty login ID and token. For example,
			// step 8 with ID "abc" and token "" gives false, and step -1 gives false whatever is
			// stored.
			isSuccess = (isProcessing) ? (loginId != null && !"".equals(loginId) && loginToken != null && !"".equals(loginToken))  : false;
		} else {
			if (LogConfig.LOG_ENABLE) {AppLogger.e("PhoneIdPreference", "isPhoneRegSuccess....loginInfo 없음");}
			isSuccess = false;
		}

		return isSuccess;
	}
}
