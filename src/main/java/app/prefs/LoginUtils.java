package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import chat.status.ChatStatus;

/**
 * Static shortcuts over the LoginPreference and Preferences singletons, taking the Context on
 * every call.
 */
public class LoginUtils {

	/**
	 * 인증 절차 상태를 추가한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param state
	 *            인증 절차 상태.
	 */
	public static void addLoginState(Context context, int state) {
		LoginPreference.getInstance(context).addLoginState(context, state);
	}

	/**
	 * 서버로 부터 받은 로그아웃 사유를 clear 한다.
	 */
	public static void clearKillInfo(Context context) {
		// Marks the logout as self-initiated with "INFO_SELF_LOGOUT", so isLogoutByKILL returns
		// false. Stored error info is cleared too; clearKillInfo2 keeps it.
		Preferences.getInstance().clearErrorInfo(context);
		LoginPreference.getInstance(context).saveLogoutInfo(context, "INFO_SELF_LOGOUT");
		LoginPreference.getInstance(context).saveKickOutInfo(context, "");
	}

	/**
	 * 서버로 부터 받은 로그아웃 사유를 clear 한다.(에러 로그 삭제 안함.)
	 */
	public static void clearKillInfo2(Context context) {
		LoginPreference.getInstance(context).saveLogoutInfo(context, "INFO_SELF_LOGOUT");
		LoginPreference.getInstance(context).saveKickOutInfo(context, "");
	}

	/**
	 * 서버로 부터 받은 로그아웃 사유를 clear 한다.
	 */
	public static void clearKillInfo3(Context context) {
		Preferences.getInstance().clearErrorInfo(context);
		// Like the two variants above, this writes "INFO_SELF_LOGOUT", so isLogoutByKILL returns
		// false after clearing.
		LoginPreference.getInstance(context).saveLogoutInfo(context, "INFO_SELF_LOGOUT");
		LoginPreference.getInstance(context).saveKickOutInfo(context, "");
	}

	/**
	 * 로그인 정보를 Clear 한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 */
	public static void clearLoginInfo(Context context) {
		LoginPreference.getInstance(context).clearLoginInfo(context);
		LoginTempPreference.getInstance(context).clearChangedIdInfo(context);
		
		initLoginState(context, -1);
	}

	/**
	 * 인증 절차 상태를 비운다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param state
	 *            인증 절차 상태.
	 */
	public static void initLoginState(Context context, int state) {
		LoginPreference.getInstance(context).initLoginState(context, state);
	}

	/**
	 * 로그인 CMN 정보를 반환한다.
	 */
	public static String getLoginCMN(Context context) {
		// These getters expect getLoginInfo to return a user. A null user throws
		// NullPointerException here, and the getters do not catch it.
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		return user.mCMN;
	}

	/**
	 * 로그인 ID 정보를 반환한다.
	 */
	public static String getLoginId(Context context) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		return user.mLoginID;
	}

	/**
	 * 로그인 이름 정보를 반환한다.
	 */
	public static String getLoginName(Context context) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		return user.mName;
	}

	/**
	 * 로그인 티켓 정보를 반환한다.
	 */
	public static String getLoginTicket(Context context) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		return user.mTicket;
	}

	/**
	 * 로그인 타입 정보를 반환한다.
	 */
	public static String getLoginType(Context context) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		// mLoginType is a single char and comes back as a one-character string.
		return Character.toString(user.mLoginType);
	}

	/**
	 * BrariNorUser 정보를 반환한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @return {@link com.drabenia.android.brarinor.lib.data.user.BrariNorUser}
	 */
	public static BrariNorUser getBrariNorUser(Context context) {
		return LoginPreference.getInstance(context).getLoginInfo(context);
	}

	/**
	 * 로그인 화면에 보여줄 아이디.
	 * 
	 * @param userId
	 *            사용자 입력 id.
	 * @return 보여줄 ID.
	 */
	public static String getDisplayLoginId(Context context, String userId) {
		// Phone-id logins show the id as typed; all other login types show the stored login id.
		if (BrariNorUtil.isPhoneIdByLoginType(context)) {
			return userId;
		} else {
			return LoginUtils.getLoginId(context);
		}
	}

	/**
	 * 최초 LIN2 성공 여부를 반환한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @return 최초로그인 완료 처리되면 true.
	 */
	public static boolean isFirstLIN2Completed(Context context) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		return user.isFirstLIN2Completed();
	}

	/**
	 * 서버에서 Disconnect 신호를 보낸 상태인지 체크한다.
	 */
	public static boolean isLogoutByKILL(Context context) {
		BrariNorUser user = getBrariNorUser(context);
		// True only when a user exists, is logged out, and has a non-null reason other than
		// "INFO_SELF_LOGOUT".
		if (user != null && user.isLogout()) {
			String log = user.mLogoutInfo;
			return log != null && !("INFO_SELF_LOGOUT").equals(log);
		}
		else {
			return false;
		}
	}

	/**
	 * 인증한 사용자의 국가코드를 저장한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param countryCode
	 *            국가코드.
	 * @return 파라미터를 성공적으로 저장했을경우 true 아닐경우 false.
	 */
	public static boolean saveAuthCountryCode(Context context, String countryCode) {
		return LoginPreference.getInstance(context).saveAuthCountryCode(context, countryCode);
	}

	/**
	 * 인증한 전화번호를 저장한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param phone
	 *            전화번호.
	 * @return 파라미터를 성공적으로 저장했을경우 true 아닐경우 false.
	 */
	public static boolean saveAuthPhone(Context context, String phone) {
		return LoginPreference.getInstance(context).saveAuthPhone(context, phone);
	}

	/**
	 * 서버로 부터 받은 로그아웃 사유를 저장한다.
	 * 
	 * @param code
	 *            code
	 * @param msg
	 *            msg
	 */
	public static boolean saveKickOutBridgeInfo(Context context, String code, String msg) {
		// Builds "code msg" with one space between. For example, ("A1", "bad") gives "A1 bad",
		// ("none", "bad") gives " bad", ("A1", null) gives "A1", and (null, null) gives "".
		StringBuilder sb = new StringBuilder();

		if (code != null) {
			sb.append(("none").equals(code) ? "" : code);
		}

		if (msg != null) {
			sb.append(" ");
			sb.append(msg);
		}

		boolean result = LoginPreference.getInstance(context).saveKickOutInfo(context, sb.toString());
		return result;
	}

	/**
	 * 서버로 부터 받은 로그아웃 또는 강퇴코드 중 코드만 가져온다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @return String
	 */
	public static String getKickOutBridgeCode(Context context) {
		try {
			String[] strInfo = null;
			BrariNorUser brariNorUser = getBrariNorUser(context);
			String info = brariNorUser.mBridgeParamInfo;
			if (info != null) {
				// The text is split on single spaces. " bad" gives an empty first token. A string
				// of only spaces splits to an empty array, and then null is returned. Unlike
				// getKickOutBridgeInfo, "none" is returned as is.
				strInfo = info.split(" ");
			}
			if (strInfo != null && strInfo.length > 0) {
				return strInfo[0];
			} else {
				return null;
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			return null;
		}
	}

	/**
	 * 서버로 부터 받은 로그아웃 또는 강퇴코드 정보를 가져온다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @return String[0]:code, String[1]:msg
	 */
	public static String[] getKickOutBridgeInfo(Context context) {
		// Never returns null. Missing info or any failure gives {"", ""}.
		try {
			String[] strInfo = null;
			BrariNorUser brariNorUser = getBrariNorUser(context);
			String info = brariNorUser.mBridgeParamInfo;
			if (info != null) {
				strInfo = info.split(" ", 2);
			}
			if (strInfo != null && strInfo.length > 0) {
				String code = strInfo[0];
				
				if (("none").equals(code)) {
					code = "";
				}
				
				String msg = "";
				// Everything after the first space becomes the message, so "A1 bad request" gives
				// {"A1", "bad request"}.
				if (strInfo.length > 1) msg = strInfo[1];
				return new String[] { code, msg };
			} else {
				return new String[] { "", "" };
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			return new String[] { "", "" };
		}
	}

	/**
	 * 현재 사용자의 상태를 저장한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param status
	 *            상태.
	 * @return 파라미터를 성공적으로 저장했을경우 true 아닐경우 false.
	 */
	public static boolean saveLoginStatus(Context context, String status) {
		return LoginPreference.getInstance(context).saveStatus(context, status);
	}

	/**
	 * 현재 로그인한 사용자의 전화번호를 저장한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param mobile
	 *            전화번호.
	 * @return 파라미터를 성공적으로 저장했을경우 true 아닐경우 false.
	 */
	public static boolean saveMobile(Context context, String mobile) {
		return LoginPreference.getInstance(context).saveMobile(context, mobile);
	}

	/**
	 * 현재 로그인한 사용자의 닉네임을 저장한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param nickName
	 *            로그인한 사용자 닉네임.
	 * @return 파라미터를 성공적으로 저장했을경우 true 아닐경우 false.
	 */
	public static boolean saveNickName(Context context, String nickName) {
		return LoginPreference.getInstance(context).saveNickname(context, nickName);
	}

	/**
	 * QBST 관련 thread 정보를 저장한다.
	 * 
	 * @param context
	 *            {@link Context}
	 * @param tid
	 *            QBST tid
	 * @param index
	 *            QBST index
	 * @param from
	 *            QBST from
	 * @param to
	 *            QBST to
	 * @return 성공적으로 저장했을경우 true 아닐경우 false.
	 */
	public static boolean saveQBSTSessionInfo(Context context, int tid, int index, int from, int to) {
		return LoginPreference.getInstance(context).saveQBSTSessionInfo(context, tid, index, from, to);
	}

	public static boolean saveSessionOtherCount(Context context, int cnt) {
		return LoginPreference.getInstance(context).saveSessionOtherCount(context, cnt);
	}

	/**
	 * User의 Status를 저장한다.
	 * 
	 * @param context
	 *            {@link android.content.Context}
	 * @param status
	 *            {@link ChatStatus}
	 * @return 파라미터 저장이 성공했을경우 true.
	 */
	public static boolean saveUserStatus(Context context, ChatStatus status, String listenMusic) {
		return LoginPreference.getInstance(context).saveUserStatus(context, status, listenMusic);
	}

	public static void setAutoLogin(Context context, boolean isAutoLogin) {
		// 1024: 자동 로그인 상태 플래그
		if (isAutoLogin) {
			addLoginState(context, 1024);
		} else {
			initLoginState(context, 1024);
		}
	}

	public static boolean isRequestPROF_GET_PHONE(Context context, boolean checkLoginType, BrariNorUser user) {
		// With checkLoginType false, any user without a primary mobile type qualifies. With it
		// true, only phone-id login types do.
		if (user == null) return false;

		boolean ret = false;
		if (!checkLoginType) {
			ret = TextUtils.isEmpty(user.mWPrimaryMobileType);
		}
		else {
			if (BrariNorUtil.isPhoneIdByLoginType(user.mLoginType)) {
				ret = TextUtils.isEmpty(user.mWPrimaryMobileType);
			}
		}
		
		return ret;
	}
	
	public static boolean isValidEmail(Context context) {
		String email = getBrariNorUser(context).phoneIdEmail;
		// "%00" counts as no email, the same as null or "".
		return email != null && !"".equals(email) && !"%00".equals(email);
	}
	
	public static boolean isValidWaitEmail(Context context) {
		String email = getBrariNorUser(context).phoneIdWaitEmail;
		return email != null && !"".equals(email) && !"%00".equals(email);
	}
	
	/**
	 * Always false when checkEmail is false. Otherwise true if either the current or the waiting
	 * email is valid.
	 */
	public static boolean isValidSetEmail(Context context, boolean checkEmail) {
		if (checkEmail) {
			if (isValidEmail(context) || isValidWaitEmail(context)) return true;
		}
		return false;
	}
}
