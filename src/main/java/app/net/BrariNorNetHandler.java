/*
 * Connects the app to the server link held by DPNetHandler, in both directions. On receive, a
 * lazily created shared instance sends kick-out style error packets to the listener and hands
 * every other packet by reflection to a receive method. That method is named by the pending
 * request or built from the packet's command. On send, each request method checks the inherited
 * listener and its own inputs, builds a query string and sometimes an args map, and passes both to
 * the inherited requestWGET, whose result it returns. Login methods hand off to the LoginManager
 * singleton and read saved credentials from LoginPreference. A request whose guard fails returns
 * false without sending anything.
 */
package app.net;

import app.message.MsgUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.CacheInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.net.DPNetHandler;

import app.log.AppLogger;
import app.log.LogConfig;
import app.async.StringUtil;
import app.util.BrariNorLocale;
import app.bridge.BrariNorUtil;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;
import app.config.ApiConfig;
import meldenia.view.MeldeniaUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared network handler. It turns typed request calls into WGET query strings of "key=value"
 * pairs joined by '&', and it routes received packets to receive<Command> methods by reflection.
 * Most request methods return false without sending when the listener is null or required input is
 * blank. Values not passed through PacketUtil.urlEncode go out as given, so they must not contain
 * '&' or '='.
 */
public final class BrariNorNetHandler extends DPNetHandler {
	/**
	 * Holds the shared handler. getInstance fills it on first use. The field is public and not
	 * final, so code elsewhere can read it or replace it directly without going through
	 * getInstance.
	 */
	public static BrariNorNetHandler instance;

	/**
	 * Creates the handler lazily while holding the class lock, so two threads calling at the same
	 * time still end up with one instance. Only the first call's context is stored; later calls
	 * ignore their argument and return the existing handler.
	 */
	public static synchronized BrariNorNetHandler getInstance(Context context) {
		if (instance == null) {
			instance = new BrariNorNetHandler(context);
		}
		return instance;
	}

	//////////////////////////////////////////////////////////////////////////
	// COMMAND SEND / RECEIVE LISTENER
	//////////////////////////////////////////////////////////////////////////

	@Override
	public final void onReceiveData(Packet p) {
		// An error code of -1 means the packet carries no error. Only the errors that
		// isCommonError accepts (997 or 998 with transaction ID 0) stop here and go to
		// onReceiveCommonError. Any other error packet falls through to the normal receive method,
		// which must check the code itself.
		if (p.getErrorCode() != -1) {
			if (isCommonError(p)) {
				onReceiveCommonError(p);
				return;
			}
		}

		// A pending request can name both the class to search and the receive method. With no
		// pending request, the search runs on DPNetHandler using a name built from the command.
		PendingRequest request = p.getCallbackMethod();
		Class<?> sourceClass = null;
		String methodName = null;
		if (request == null) {
			// getMethod sees only public methods of the given class and its supertypes. A receive
			// method declared only in this subclass is therefore not found through
			// DPNetHandler.class. For unsolicited packets it must be public and exist on
			// DPNetHandler or above.
			sourceClass = DPNetHandler.class;
			methodName = null;
		} else {
			sourceClass = request.getClassReference();
			methodName = request.getReceiveMethodName();
		}
		
		// 콜백 메소드 이름이 없으면 "receive" + 명령어 이름의 메소드를 호출한다.
		if (methodName == null) {
			// Example: a packet whose command is CHAT_LIST and that has no callback name is sent
			// to receiveCHAT_LIST(Packet).
			methodName = "receive" + p.getCommand();
		}
		
		Method method = null;
		try {
			// The lookup asks for exactly one Packet parameter. A method with any other signature
			// raises NoSuchMethodException, which is only logged. The packet is then dropped, with
			// a second log saying the method is null.
			method = sourceClass.getMethod(methodName, new Class[] { Packet.class });
		} catch (SecurityException e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
		} catch (NoSuchMethodException e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
		}

		if (method != null) {
			try {
				// invoke runs on this instance, so even when sourceClass is a supertype the call
				// reaches an override declared here. An exception thrown inside the receive method
				// arrives wrapped in InvocationTargetException and is only logged. Nothing is
				// rethrown to the connection code that called onReceiveData.
				method.invoke(this, new Object[] { p });
			} catch (IllegalArgumentException e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
			} catch (IllegalAccessException e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
			} catch (InvocationTargetException e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logErrorCause("NetHandler.onReceiveData", e);
			}
		} else {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler.onReceiveData", "method is null");
		}
	}

	/**
	 * Reports whether LoginManager has a login in progress. It says nothing about whether the
	 * socket is connected.
	 */
	public boolean isLogging() {
		return LoginManager.getInstance().isTryingToLogin();
	}

	/**
	 * Returns true for code 997 whatever the transaction ID. Unlike isCommonError it does not
	 * require transaction ID 0. A null packet gives false.
	 */
	public boolean isServerCustomMessageError(Packet p) {
		if (p != null && p.getErrorCode() == 997) {
			return true;
		}
		return false;
	}

	/**
	 * Decides which error packets skip normal dispatch in onReceiveData. Both 997 and 998 qualify,
	 * but only with transaction ID 0. An error that answers a specific request (non-zero ID) still
	 * reaches that request's own receive method.
	 */
	public boolean isCommonError(Packet p) {
		if (p != null) {
			int errorCode = p.getErrorCode();
			if (errorCode == 997 || errorCode == 998) {
				if (p.getTransactionID() == 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final void onDisconnected() {
		// Sends the DISCONNECT action through LocalBroadcastManager. Only receivers registered
		// with the same in-process manager see it; no system-wide broadcast goes out.
		LocalBroadcastManager sender = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.DISCONNECT");
		sender.sendBroadcast(intent);
	}

	// 서버가 실행을 지시한 명령어에 해당하는 요청을 보낸다.
	@Override
	public final void onReceiveForcedExecuteCommand(String command) {

		// Each check is an independent substring match, so one command string can trigger several
		// requests. They are issued in this fixed order: LSTA, QBST, LOUT, MTIC, W_EVNT, W_PROF,
		// W_UPGRD, W_NTIC. Every one goes out with an empty transaction ID. A null command throws
		// on the first indexOf.
		if (command.indexOf("LSTA") > -1) {
			requestLSTA("");
		}

		if (command.indexOf("QBST") > -1) {
			requestQBST("", null);
		}

		if (command.indexOf("LOUT") > -1) {
			requestLOUT("");
		}

		// 아래 명령어들은 받아도 처리하지 않는다.
		command.indexOf("MLST");
		command.indexOf("QBBL");
		command.indexOf("QBHL");
		command.indexOf("W_CBUD");
		command.indexOf("W_LRCBUD");
		command.indexOf("W_CBUDINI");

		if (command.indexOf("MTIC") > -1) {
			requestMTIC("");
		}

		// The WGET requests started from here each return false on a null listener. A forced
		// command that arrives before a listener is attached therefore sends nothing for them.
		if (command.indexOf("W_EVNT") > -1) {
			requestWGET_UC_EVENT_INFO("");
		}

		if (command.indexOf("W_PROF") > -1) {
			requestWGET_PROF_GET_PHONE("");
		}

		if (command.indexOf("W_UPGRD") > -1) {
			requestWGET_UC_UPGRADE_INFO("");
		}

		if (command.indexOf("W_NTIC") > -1) {
			requestWGET_UC_BBS_LIST("");
		}
		
		command.indexOf("W_TCQRKY");
		command.indexOf("W_TCDLKY");
	}
	
	@Override
	public final void onTryReconnectingServer(boolean isFirstTryReconnecting) {
		if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("PUSH", "NetHandler onTryReconnectingServer(" + isFirstTryReconnecting + ")...") ;

		// listener is used without a null check, so this callback needs a listener to be set
		// first; otherwise it throws NullPointerException.
		listener.onTryReconnectingServer(isFirstTryReconnecting);
	}


	/**
	 * Passes the update type to the listener's onForcedUpdateInfo unchanged. As with reconnect
	 * notices, listener must be non-null here.
	 */
	public void onForcedUpgradeInfo(char updateType) {
		listener.onForcedUpdateInfo(updateType);
	}


	@Override
	public final void onReceiveCommonError(Packet p) {
		// With no listener the error is dropped completely, including the Preferences write
		// further down.
		if (listener == null) {
			return;
		}

		String errorMessage = "";
		String errorUrl = "";
		int errorCode = p.getErrorCode();

		if (errorCode == 997 || errorCode == 998) {
			// Only 997 and 998 carry kick-out parameters: element 0 is the message and element 1
			// the URL. The empty catch blocks absorb a null or short array and keep the
			// empty-string defaults. For example, a one-element array yields a message and an
			// empty URL.
			String[] kickOutParam = LoginManager.getInstance().getPacketKickOutParam(p) ;
			try {
				errorMessage = kickOutParam[0];
			} catch (Exception e) {
			}
			try {
				errorUrl = kickOutParam[1];
			} catch (Exception e) {
			}
		}

		if (LogConfig.LOG_ENABLE) AppLogger.logDebug("KILL처리", "onReceiveCommonError errorCode=", errorCode, ", param1=", errorMessage) ;
		// The error is saved before the listener is told, so whatever the listener starts can
		// already read it back from Preferences. The code is stored as its decimal string, for
		// example "998".
		Preferences.getInstance().putErrorInfo(context, String.valueOf(errorCode), errorMessage, errorUrl) ;

		listener.onRecvCommonError(errorCode, errorMessage, errorUrl);
	}

	//////////////////////////////////////////////////////////////////////////
	// COMMAND LISTENER
	//////////////////////////////////////////////////////////////////////////

	/**
	 * 로그인 완료를 리스너에 알린다.
	 */
	public boolean responseLogin(final String loginId, final int result, final CacheInfo cacheInfo, boolean is_autologin) {
		// Forwards the login outcome to the listener and always returns false, so the return value
		// carries no result. listener must be non-null.
		listener.onLoginCompleted(result, loginId, cacheInfo, is_autologin);
		return false;
	}

	/**
	 * 저장된 로그인 정보로 다시 로그인한다. <br/>
	 * LIN2가 한번도 완료되지 않았으면 시도하지 않는다.
	 *
	 * @param isForce
	 *            true면 진행중인 로그인을 멈추고 다시 시도한다.
	 */
	public boolean requestBackLogin(String tid, final boolean isForce, boolean full) {
		// Reads the saved credentials once. The logging block and the refusal checks below both
		// work on this snapshot.
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);

		// This logging block mirrors the three refusal checks below, only so the refusal reason
		// appears in the log. It changes no state. The cookie is logged as (empty) or (hidden),
		// never as its value.
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("NetHandler requestBackLogin forcedReconnect="
					+ isForce + ", isTryingToLogin="
					+ LoginManager.getInstance().isTryingToLogin());
			if (user == null) {
				AppLogger.logPushMessage("NetHandler requestBackLogin fail ::: BrariNorUser is null...이런 경우 재접 시도 불가능...");
			} else if (StringUtil.isNullOrBlank(user.mLoginID)
					|| StringUtil.isNullOrBlank(user.mCookie)) {
				AppLogger.logPushMessage("NetHandler requestBackLogin fail ::: loginId or cookie is null...이런 경우 재접 시도 불가능...mLoginID=" + user.mLoginID + ", mCookie=" + (StringUtil.isNullOrBlank(user.mCookie) ? "(empty)" : "(hidden)"));
			} else if (! user.isFirstLIN2Completed()) {
				AppLogger.logPushMessage("NetHandler requestBackLogin fail ::: BrariNorUser.isLIN2Completed is false...아직 LIN2 한번도 완료 안됨");
			}
		}

		// A background re-login needs a saved user, a non-blank ID and cookie, and at least one
		// completed LIN2. If any of these is missing it returns false and makes no request.
		if (user == null) {
			return false;
		} else if (StringUtil.isNullOrBlank(user.mLoginID) || StringUtil.isNullOrBlank(user.mCookie)) {
			return false;
		} else if (! user.isFirstLIN2Completed()) {
			return false;
		}

		// With isForce, the running login is stopped first and a new one is started. Without it, a
		// login already in progress is woken through stopSleep instead, and the method returns
		// false because it started no new login.
		if (isForce) {
			requestStopLogin();
		} else {
			if (LoginManager.getInstance().isTryingToLogin()) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("네트웍연결", "NetHandler requestBackLogin 로그인 대기 상태이므로 앱을 깨워준다!!!!!!");
				}
				LoginManager.getInstance().stopSleep();
				return false;
			}
		}
		// The form of the ID picks the path. IDs that BrariNorUtil recognises as phone IDs use
		// loginForPhoneID; all others use login. Both receive the same arguments, including the
		// listener's location key for this ID and the saved status turned into a string.
		boolean isPhoneId = BrariNorUtil.isPhoneIdById(user.mLoginID);
		if (LogConfig.LOG_ENABLE) AppLogger.logPushMessage("NetHandler requestBackLogin isPhoneId=", isPhoneId) ;

		if (isPhoneId) {
			LoginManager.getInstance().loginForPhoneID(
					context, this, true, false, full,
					tid, user.mLoginID, user.mPassword, user.mCookie,
					listener.onGetLocationKey(user.mLoginID),
					String.valueOf(user.mStatus));
		} else {
			LoginManager.getInstance().login(
					context, this, true, false, full,
					tid, user.mLoginID, user.mPassword, user.mCookie,
					listener.onGetLocationKey(user.mLoginID),
					String.valueOf(user.mStatus));
		}
		// true means a login call was handed to LoginManager, not that it succeeded. The outcome
		// arrives later through responseLogin and the listener.
		return true ;
	}

	/**
	 * 주어진 아이디와 쿠키로 다시 소셜 로그인한다.
	 */
	public boolean requestBackSocialLogin(String tid, final boolean isForce, boolean full,
			String loginId, String loginType, String cookie) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logPushMessage("NetHandler requestBackSocialLogin forcedReconnect="
					+ isForce + ", isTryingToLogin="
					+ LoginManager.getInstance().isTryingToLogin());
			if (StringUtil.isNullOrBlank(loginId) || StringUtil.isNullOrBlank(cookie)) {
				AppLogger.logPushMessage("NetHandler requestBackSocialLogin fail ::: loginId or cookie is null...이런 경우 재접 시도 불가능...loginId=" + loginId + ", cookie=" + (StringUtil.isNullOrBlank(cookie) ? "(empty)" : "(hidden)"));
			}
		}
		// Unlike requestBackLogin, the credentials come from the arguments rather than
		// LoginPreference, and no LIN2 check is made. Only a blank ID or cookie refuses the
		// request.
		if (StringUtil.isNullOrBlank(loginId) || StringUtil.isNullOrBlank(cookie)) {
			return false;
		}
		if (isForce) {
			requestStopLogin();
		} else {
			if (LoginManager.getInstance().isTryingToLogin()) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues("네트웍연결", "NetHandler requestBackLogin 로그인 대기 상태이므로 앱을 깨워준다!!!!!!");
				}
				LoginManager.getInstance().stopSleep();
				return false;
			}
		}

		// The social-login flag and type are saved before the login call, so they are stored
		// whether or not the login later succeeds.
		Context c = context;
		LoginPreference pref = LoginPreference.getInstance(c);
		pref.saveSocialLoginInfo(c, true, loginType);

		// Sent with an empty password and an empty status, and with the third flag false where
		// requestBackLogin passes true.
		LoginManager.getInstance().login(
				context, this, false, false, full,
				tid, loginId, "", cookie, // password is empty
				listener.onGetLocationKey(loginId),
				"");
		return true ;
	}

	/**
	 * MPD 정보를 지우고 연결을 끊은 뒤 로그인 상태를 초기화한다.
	 */
	public boolean requestInitConnection(Context context) {
		if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler", "requestInitLogin...커넥션 끊고, 현재 돌고 있는 LoginTask 완전 돌지 않도록 초기화");

		// Order matters: saved MPD info is cleared and the connection dropped before LoginManager
		// resets its login state. The context parameter shadows the inherited field and is the one
		// used to clear preferences. Always returns true.
		Preferences.getInstance().clearMPDInfo(context);
		disconnect();
		LoginManager.getInstance().initLogin();
		return true;
	}

	/**
	 * OTP 로그인을 요청한다.
	 */
	public boolean requestLoginForOTP(String userName, BrariNorNetHandler handler, String cookie, String pwd, String otp) {
		if (LogConfig.LOG_ENABLE)
			AppLogger.logInfo("NetHandler", "requestLoginForOTP.............");

		// The login runs against the handler argument, not this instance, so the caller chooses
		// which handler LoginManager reports to.
		LoginManager.getInstance().loginForOTP(context, handler, userName, false, cookie, pwd, otp);
		return true;
	}

	/**
	 * 진행중인 LOGIN을 취소를 한다.
	 */
	public boolean requestStopLogin() {
		if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler", "requestStopLogin...현재 돌고 있는 LoginTask 돌지 않도록 초기화");

		// Asks LoginManager to stop its current login. Always returns true, whether or not a login
		// was running.
		LoginManager.getInstance().stopLogin();
		return true;
	}

	/** 로그인 요청 */
	public boolean requestUserLogin(String tid, boolean full, String userName, String encCookie, String cookie, String status) {
		if (LogConfig.LOG_ENABLE) AppLogger.logInfo("NetHandler", "requestUserLogin.............");
		// A user-initiated login with caller-supplied credentials. Its flag pair is false, true,
		// where the background re-login passes true, false. This method and the phone-ID variant
		// both call listener.onGetLocationKey, so listener must be set or they throw.
		LoginManager.getInstance().login(context, this, false, true, full, tid, userName, encCookie, cookie, listener.onGetLocationKey(userName), status);
		return true;
	}

	/** Phone ID로 로그인 요청 */
	public boolean requestUserLoginForPhoneId(String tid, boolean full, String userName, String encCookie, String phonePwd, String status) {
		if (LogConfig.LOG_ENABLE) AppLogger.logInfo("NetHandler", "requestLoginForPhoneId.............");
		LoginManager.getInstance().loginForPhoneID(context, this, false, true, full, tid, userName, encCookie, phonePwd, listener.onGetLocationKey(userName), status);
		return true;
	}

	/**
	 * RNOTE_LIST 요청
	 *
	 * @param seq
	 *            기준 메시지 시퀀스 (null이면 0)
	 * @param msgcookie
	 *            기준 메시지 쿠키
	 * @param count
	 *            가져올 쪽지 수
	 * @param direction
	 *            방향 (B, F)
	 */
	public final boolean requestRnoteList(int count, String tid, String seq, String msgcookie, String direction) {
		// Example: count 20, seq null, msgcookie abc and direction B produce
		// seq=0&msgcookie=abc&count=20&direction=B. msgcookie is added only when non-null, and
		// direction only when non-blank. This builder does no listener check, unlike most request
		// methods below.
		StringBuilder builder = new StringBuilder();
		builder.append("seq=");
		if (seq != null)
			builder.append(seq);
		else
			builder.append("0");
		if (msgcookie != null) {
			builder.append("&msgcookie=");
			builder.append(msgcookie);
		}
		builder.append("&count=");
		builder.append(count);
		if (StringUtil.isNullOrBlank(direction) == false) {
			builder.append("&direction=");
			builder.append(direction);
		}
		return requestWGET("RNOTE_LIST", tid, builder.toString());
	}

	/**
	 * RNOTE_LIST 요청 (cookie값 기준)
	 *
	 * @param msgcookie
	 *            기준이 되는 cookie값
	 * @param direction
	 *            B, F
	 * @param count
	 *            수신할 갯수
	 * @return
	 */
	public boolean requestWGET_RNOTE_LIST_ByCookie(String tid, String msgcookie, String direction, int count) {
		// seq is passed as null, so the query always carries seq=0 alongside the cookie.
		return requestRnoteList(count, tid, null, msgcookie, direction);
	}

	/**
	 * RNOTE_LIST 요청 (seq 값기준)
	 *
	 * @param seq
	 *            기준이 되는 seq값
	 * @param direction
	 *            B, F
	 * @param count
	 *            수신할 갯수
	 * @return
	 */
	public boolean requestWGET_RNOTE_LIST_BySeq(String tid, String seq, String direction, int count) {
		// msgcookie is null here, so only seq, count and the optional direction go out.
		return requestRnoteList(count, tid, seq, null, direction);
	}

	public boolean requestWGET_MELDENIA_INFO(String tid, int pageNo, int countPerPage, long meldeniaCache) {
		if (LogConfig.LOG_ENABLE) AppLogger.logDebug("NetHandler", "requestWGET_MELDENIA_INFO pageNo=", pageNo, ", countPerPage=", countPerPage, ", meldeniaCache=", meldeniaCache);
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_MELDENIA_INFO...Listener is NULL");
			return false;
		}

		// ACTI_CACHE travels in the args map given to requestWGET, separately from the query
		// string. This method never writes it as a query key.
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("ACTI_CACHE", String.valueOf(meldeniaCache));

		StringBuilder builder = new StringBuilder();
		// Paging goes out only when both values are positive. For example, pageNo 2 and
		// countPerPage 30 give pn=2&ps=30, while pageNo 0 sends an empty query.
		if (pageNo > 0 && countPerPage > 0) {
			builder.append("pn=");
			builder.append(pageNo);
			builder.append("&ps=");
			builder.append(countPerPage);
		}

		return requestWGET("GET_MELDENIA2_PKG", tid, builder.toString(), args);
	}

    public boolean requestWGET_GET_MELDENIA_DETAIL(String tid, int actiListNo , String productSeq, String storeSeq, int pn, int ps) {
        if (listener == null) {
        	if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler", "requestWGET_GET_MELDENIA_DETAIL...Listener is NULL");
        	return false;
        }
        else if (StringUtil.isNullOrBlank(productSeq) || (!MeldeniaUtils.isBrariNorMeldenia(productSeq) && StringUtil.isNullOrBlank(storeSeq))) {
        	if (LogConfig.LOG_ENABLE) {
        		AppLogger.logErrorValues("NetHandler", "requestWGET_GET_MELDENIA_DETAIL...Input Data Error!!");
        		AppLogger.logErrorValues("NetHandler", "requestWGET_GET_MELDENIA_DETAIL...productSeq=", productSeq, ", storeSeq=", storeSeq);
        	}
        	return false;
        }

        // The list number, product and store go into args as given. The query carries only
        // product_seq, store_seq and the optional paging.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("MELDENIA_LIST_NO", String.valueOf(actiListNo));
        args.put("MELDENIA_PRODUCT_SEQ", productSeq);
        args.put("MELDENIA_STORE_SEQ", storeSeq);

        StringBuilder builder = new StringBuilder();
        builder.append("product_seq=");
        builder.append(productSeq);
        builder.append("&store_seq=");
        builder.append(storeSeq);
        // Paging is added only when both pn and ps are positive, the same rule as in
        // requestWGET_MELDENIA_INFO.
        if (pn > 0 && ps > 0) {
            builder.append("&pn=");
            builder.append(pn);
            builder.append("&ps=");
            builder.append(ps);
        }

        return requestWGET("GET_MELDENIA2_SHT", tid, builder.toString(), args);
    }

	/** 친구 추가하기 */
	public boolean requestWGET_ADD_BUDDY_USING_CMN(String tid, String[] targetCmns, String groupID, String inviteMessage) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_ADD_BUDDY_USING_CMN...Listener is NULL");
			return false;
		}
		// A null or empty CMN array is refused. groupID is optional and inviteMessage is always
		// sent, even when empty.
		if (targetCmns == null || targetCmns.length <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_ADD_BUDDY_USING_CMN...Input Data Error!!");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("target_cmn=");
		// TextUtils.join puts commas between the CMNs, so {"11","22"} becomes target_cmn=11,22.
		// The CMNs themselves are not URL-encoded.
		builder.append(TextUtils.join(",", targetCmns));
		if (StringUtil.isNullOrBlank(groupID) == false) {
			builder.append("&gid=");
			builder.append(groupID);
		}
		builder.append("&message=");
		// message is always present and is the only URL-encoded value in this query.
		builder.append(PacketUtil.urlEncode(inviteMessage));
		return requestWGET("ADD_BUDDY_USING_CMN", tid, builder.toString());
	}

	/** 인증 요청 */
	public boolean requestWGET_AUTH_RES_SMS2(String tid, String mobileNo, String checkNo, String countryCode, String primaryMobile) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_AUTH_RES_SMS2...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(mobileNo) || StringUtil.isNullOrBlank(checkNo)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_AUTH_RES_SMS2", "Param is NULL");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("phone=");
		// The regex removes plus signs, hyphens and whitespace, so "+1 555-0100" goes out as
		// 15550100. The same cleaning applies to countryCode and to the MOBILE arg, but not to
		// checkNo or primaryMobile.
		builder.append(mobileNo.replaceAll("\\+|\\-|\\p{Space}", ""));
		builder.append("&auth_num=");
		builder.append(checkNo);
		// countryCode is skipped only when null or empty. A blank value passes this test, is
		// cleaned to nothing, and goes out as an empty cntry_cd.
		if (countryCode != null && countryCode.length() > 0) {
			builder.append("&cntry_cd=");
			builder.append(countryCode.replaceAll("\\+|\\-|\\p{Space}", ""));
		}
		if (!StringUtil.isNullOrBlank(primaryMobile)) {
			builder.append("&primary_mobile=");
			builder.append(primaryMobile);
		}
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("MOBILE", mobileNo.replaceAll("\\+|\\-|\\p{Space}", ""));
		return requestWGET("AUTH_RES_SMS2", tid, builder.toString(), args);
	}

	@Deprecated
	public boolean requestWGET_BUDDY_INVT_MSG(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_BUDDY_INVT_MSG...Listener is NULL");
			return false;
		}
		return requestWGET("BUDDY_INVT_MSG", tid, "");
	}

	/**
	 * 트리 닫기 취소 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeID
	 */
	public boolean requestWGET_CANCEL_CLOSETREE(String tid, String cmn, String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CANCEL_CLOSE_TREE...Listener is NULL");
			return false;
		}
		// Only treeId is validated. It goes both into the query and into args under TREE_ID.
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CANCEL_CLOSE_TREE...Input Data Error!!");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		return requestWGET("CANCEL_CLOSETREE", tid, builder.toString(), args);
	}

	/**
	 * 요청했던 친구들의 상태를 반환해 달라는 요청.<br/>
	 *
	 * @param tid
	 *            Transaction ID
	 * @param buddyCMNs
	 *            요청 친구들의 cmn리스트
	 * @param brarinorIds
	 *            요청 친구들의 네이트온아이디 리스트
	 * @param minStatus
	 *            FROM_STATUS로 전달되는 상태
	 * @param toStatus
	 *            status로 전송되는 상태
	 * @return
	 */
	public boolean requestWGET_CBUDDY_STATUS(String tid, String[] buddyCMNs, String[] brarinorIds, String minStatus, String toStatus) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CBUDDY_STATUS...Listener is NULL");
			return false;
		} else if (buddyCMNs == null || buddyCMNs.length <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CBUDDY_STATUS...Input Data is Error : contactBuddyCMNs is NULL");
			return false;
		}
		int i, max;

		StringBuilder cmns = new StringBuilder();
		max = buddyCMNs.length;
		// Each CMN is followed by ';' and the last one is trimmed, so {"a","b"} becomes a;b. The
		// array is non-empty here, so the trim always removes a separator and never part of a
		// value.
		for (i = 0; i < max; i++) {
			cmns.append(buddyCMNs[i]);
			cmns.append(";"); // ;로 구분하여 붙임.
		}
		cmns.setLength(cmns.length() - 1);

		StringBuilder stringBuilder = new StringBuilder("device_key=");
		Context c = context;
		// The device key comes from the listener's onGetPCID for the saved login ID. Without a
		// saved user the request is refused, even though the CMN list is already built.
		BrariNorUser user = LoginPreference.getInstance(c).getLoginInfo(c);
		if (user == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CBUDDY_STATUS...Input Data is Error");
			return false;
		}
		stringBuilder.append(listener.onGetPCID(user.mLoginID));

		stringBuilder.append("&cbuddy_cmn=");
		stringBuilder.append(cmns.toString());

		if (brarinorIds != null && brarinorIds.length > 0) {
			// The builder is reused for the ID list after the CMN list was appended. brarinor_id is
			// optional, and a null or empty array leaves it out.
			cmns.setLength(0);
			max = brarinorIds.length;
			for (i = 0; i < max; i++) {
				cmns.append(brarinorIds[i]);
				cmns.append(";"); // ;로 구분하여 붙임.
			}
			cmns.setLength(cmns.length() - 1);

			stringBuilder.append("&brarinor_id=");
			stringBuilder.append(cmns.toString());
		}

		// Only toStatus is sent, as status. minStatus goes only into args, as FROM_STATUS, next to
		// toStatus repeated as TO_STATUS.
		stringBuilder.append("&status=");
		stringBuilder.append(toStatus);
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("FROM_STATUS", minStatus);
		args.put("TO_STATUS", toStatus);
		return requestWGET("CBUDDY_STATUS", tid, stringBuilder.toString(), args);
	}

	public boolean requestWGET_CHAT_BODY(String tid, String chatId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CHAT_BODY...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(chatId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CHAT_BODY...Input Data is Error : seq is NULL");
			return false;
		}
		// box_type=C is fixed for the CHAT_ requests. chatId goes out unencoded as seq.
		return requestWGET("CHAT_BODY", tid, "seq=" + chatId + "&box_type=C");
	}


	public boolean requestWGET_CHAT_DEL(String tid, String chatIdStrings) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestChatDelete...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(chatIdStrings)) {
			AppLogger.logErrorValues("NetHandler", "requestChatDelete...Input Data is Error : seq is NULL");
			return false;
		}
		// chatIdStrings is put into seq as given, so any separator between several IDs must
		// already be in the string.
		return requestWGET("CHAT_DEL", tid, "seq=" + chatIdStrings + "&box_type=C");
	}

	/**
	 * 이전 또는 다음 방향의 1:1 쪽지 목록 요청
	 *
	 * @param tid
	 *            Transaction ID
	 * @param chatId
	 *            기준 메시지
	 * @param isBackward
	 *            이전방향(true) / 다음방향(false)
	 * @param count
	 *            한번 수신에 수신할 쪽지리스트 수
	 * @return
	 */
	public boolean requestWGET_CHAT_LIST(String tid, String chatId, boolean isBackward, int count) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CHAT_LIST...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(chatId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CHAT_LIST...Input Data is Error : seq is NULL");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("seq=");
		builder.append(chatId);
		builder.append("&box_type=C");
		builder.append("&direction=");
		// isBackward true maps to direction=B and false to F. count is sent as its decimal value.
		builder.append(isBackward ? "B" : "F");
		builder.append("&count=");
		builder.append(String.valueOf(count));
		return requestWGET("CHAT_LIST", tid, builder.toString());
	}

	public boolean requestWGET_CHAT_SLIST(String tid, String keyType, String keyword, int count, int page_no) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CHAT_SLIST...Listener is NULL");
			return false;
		}

	
		// Blank key types fall back to user and the keyword is URL-encoded. The box_type, count
		// and page values then follow in that order.
		StringBuilder stringBuilder = new StringBuilder("key_type=");
		// A blank key type falls back to "user". The keyword is URL-encoded.
		stringBuilder.append(StringUtil.isNullOrBlank(keyType) ? "user" : keyType);
		stringBuilder.append("&keyword=");
		stringBuilder.append(PacketUtil.urlEncode(keyword));
		stringBuilder.append("&box_type=C");
		stringBuilder.append("&count=");
		stringBuilder.append(count);
		stringBuilder.append("&page_no=");
		stringBuilder.append(page_no);
		return requestWGET("CHAT_SLIST", tid, stringBuilder.toString());
	}

	/**
	 * 트리 닫기 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeID
	 */
	public boolean requestWGET_CLOSE_TREE(String tid, String cmn, String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CLOSE_TREE...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CLOSE_TREE...Input Data Error!!");
			return false;
		}

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		return requestWGET("CLOSE_TREE", tid, "cmn=" + cmn + "&tree_id=" + treeId, args);
	}

	/**
	 * W,UC,CONF,GET,ZOOM Web Request
	 */
	public boolean requestWGET_CONF_GET_ZOOM( String tid, String by, String st) {
		// langos and the app version come from ApiConfig and AndroidUtil and are URL-encoded. A
		// null by becomes empty. st is not defaulted and is appended unencoded.
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler", "requestWGET_GET_CONF_ZOOM...Listener is NULL");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		if(by==null) by = "";

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(st);

		return requestWGET("CONF_GET_ZOOM", tid, builder.toString());
	}

	/**
	 * W,UC,CONF,SET,ZOOM Web Request
	 */
	public boolean requestWGET_CONF_SET_ZOOM( String tid, String by, String st) {
		// Builds exactly the same query as requestWGET_CONF_GET_ZOOM; only the command name
		// differs.
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler", "requestWGET_SET_CONF_ZOOM...Listener is NULL");
			return false;
		}

		StringBuilder builder = new StringBuilder();

		if(by==null) by = "";

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(st);

		return requestWGET("CONF_SET_ZOOM", tid, builder.toString());
	}

	public boolean requestWGET_CONTACT_BUDDY_ADD(String tid, int pageNo, int pageCnt, boolean isFinal, String[] contactBuddyCMNs) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CONTACT_BUDDY_ADD...Listener is NULL");
			return false;
		} else if (contactBuddyCMNs == null || contactBuddyCMNs.length <= 0) {
			// At least one card is required, and a saved login ID is needed to derive the device
			// key.
			AppLogger.logErrorValues("NetHandler", "requestWGET_CONTACT_BUDDY_ADD...Input Data is Error");
			return false;
		}

		Context c = context;
		BrariNorUser user = LoginPreference.getInstance(c).getLoginInfo(c);
		if(user==null || StringUtil.isNullOrBlank(user.mLoginID)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CONTACT_BUDDY_ADD...Input Data is Error");
			return false;
		}

		int i, max = contactBuddyCMNs.length;

		StringBuilder cards = new StringBuilder();
		// Cards are joined with CR LF and no trailing separator, then the whole block is
		// URL-encoded once. Three cards x, y and z become x CRLF y CRLF z before encoding.
		for (i = 0; i < max; i++) {
			cards.append(contactBuddyCMNs[i]);

			if(i < max-1)
				cards.append("\r\n");
		}

		StringBuilder stringBuilder = new StringBuilder("device_key=");
		stringBuilder.append(listener.onGetPCID(user.mLoginID));

		// Page numbers below 1 are raised to 1. count is the number of cards in this page, not a
		// running total across pages.
		if(pageNo <= 0) pageNo = 1;
		stringBuilder.append("&page_no=");
		stringBuilder.append(pageNo);

		stringBuilder.append("&final_yn=");
		stringBuilder.append(isFinal ? "Y" : "N");

		stringBuilder.append("&count=");
		stringBuilder.append(max);

		stringBuilder.append("&cards=");
		stringBuilder.append(PacketUtil.urlEncode(cards.toString()));

		return requestWGET("CONTACT_BUDDY_ADD", tid, stringBuilder.toString());
	}

	/**
	 * Sends CONTACT_BUDDY_INIT with an empty query; only the listener is checked.
	 */
	public boolean requestWGET_CONTACT_BUDDY_INIT(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CONTACT_BUDDY_INIT...Listener is NULL");
			return false;
		}
		return requestWGET("CONTACT_BUDDY_INIT", tid, "");
	}

	/**
	 * 새 트리 만들기 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeName
	 *            treeName
	 * @param treeDesc
	 *            treeDesc
	 */
	public boolean requestWGET_CREATE_TREE(String tid, String treeName, String treeDesc) {
		// treeName is required and treeDesc is not. The query carries the URL-encoded name and
		// description, while args keep the raw text.
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CREATE_TREE...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeName)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_CREATE_TREE...Input Data Error!!");
			return false;
		}
		final String treeTitle = PacketUtil.urlEncode(treeName);
		final String treeDescription = PacketUtil.urlEncode(treeDesc);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_NAME", treeName);
		args.put("TREE_DESC", treeDesc);
		return requestWGET("CREATE_TREE", tid, "tree_name=" + treeTitle + "&tree_desc=" + treeDescription, args);
	}

	public boolean requestWGET_GET_BUDDYS_WITH_ID(String tid, String id, String pwd) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_BUDDYS_WITH_ID...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_BUDDYS_WITH_ID", "id is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(pwd)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_BUDDYS_WITH_ID", "password is NULL");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("id=");
		// Both id and password are URL-encoded before they go into the query. Either being blank
		// refuses the request.
		builder.append(PacketUtil.urlEncode(id));
		builder.append("&password=");
		builder.append(PacketUtil.urlEncode(pwd));

		return requestWGET("GET_BUDDYS_WITH_ID", tid, builder.toString());
	}

	public boolean requestWGET_GET_BUDDY_PROFILE(String tid, String cmn, String id) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_BUDDY_PROFILE...Listener is NULL");
			return false;
		} else if (TextUtils.isEmpty(cmn) && TextUtils.isEmpty(id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_BUDDY_PROFILE...Input Data is Error");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		if (TextUtils.isEmpty(cmn) == false) {
			builder.append("cmn=");
			builder.append(cmn);
		} else {
			builder.append("id=");
			builder.append(PacketUtil.urlEncode(id));
		}
		return requestWGET("GET_BUDDY_PROFILE", tid, builder.toString());
	}

	public boolean requestWGET_GET_CLOSED_INFO(String tid, String cmn, ArrayList<String[]> closedCmns) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_CLOSED_INFO...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(cmn) || closedCmns == null || closedCmns.size() <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_CLOSED_INFO...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(cmn);

		StringBuilder buddyBuilder = new StringBuilder();
		// Each entry adds its first two elements as first,second followed by '|'. Entries that are
		// null or shorter than two are skipped. For example, {"1","a"} and {"2","b"} give
		// buddy=1,a|2,b. If every entry is skipped, buddy is sent empty.
		for (String[] strAry : closedCmns) {
			if (strAry == null || strAry.length < 2) {
				continue;
			}
			buddyBuilder.append(strAry[0]);
			buddyBuilder.append(",");
			buddyBuilder.append(strAry[1]);
			buddyBuilder.append("|");
		}
		// The guard stops the trailing-separator trim from running on an empty builder when every
		// entry was skipped.
		if (buddyBuilder.length() > 0) {
			buddyBuilder.setLength(buddyBuilder.length() - 1);
		}

		builder.append("&buddy=");
		builder.append(buddyBuilder);

		return requestWGET("GET_CLOSED_INFO", tid, builder.toString());
	}

	public boolean requestWGET_GET_CONFIG_AD(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_CONFIG_AD...Listener is NULL");
			return false;
		}
		return requestWGET("GET_CONFIG_AD", tid, "");
	}

	public boolean requestWGET_GET_CONFIG_MDP_CLIENT(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_CONFIG_MDP_CLIENT...Listener is NULL");
			return false;
		}
		return requestWGET("GET_CONFIG_MDP_CLIENT", tid, "");
	}

	public boolean requestWGET_GET_FILES_FWD(String tid,
			String senderCMN, String receiver, boolean isMyRoom, String key) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_FILES_FWD...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(senderCMN) || StringUtil.isNullOrBlank(receiver)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_FILES_FWD...Input Data Error!!");
			return false;
		}

		AppLogger.logErrorValues("업로드패킷.전달", "myroom_yn=", isMyRoom ? "Y" : "N");

		Context c = context;
		StringBuilder builder = new StringBuilder();
		// t is the login ticket from LoginUtils; attach_type=wbml and reg_path=mobile are fixed.
		// key is appended unencoded, and netinfo is added only when BrariNorUtil returns a network
		// name.
		builder.append("t=");
		builder.append(LoginUtils.getLoginTicket(c));
		builder.append("&sender=");
		builder.append(senderCMN);
		builder.append("&receiver=");
		builder.append(receiver);
		builder.append("&myroom_yn=");
		builder.append(isMyRoom ? "Y" : "N");
		builder.append("&key=");
		builder.append(key);
		builder.append("&attach_type=wbml&reg_path=mobile");

		String netInfo = BrariNorUtil.getBrariNorNetworkName(c);
		if (netInfo != null) {
			builder.append("&netinfo=");
			builder.append(netInfo);
		}

		return requestWGET("GET_FILES_FWD", tid, builder.toString());
	}

	/**
	 * Builds the same query as requestWGET_GET_FILES_FWD; only the command, GET_FILE_FWD, differs.
	 */
	public boolean requestWGET_GET_FILE_FWD(String tid,
			String senderCMN, String receiver, boolean isMyRoom, String key) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_FILE_FWD...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(senderCMN) || StringUtil.isNullOrBlank(receiver)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_FILE_FWD...Input Data Error!!");
			return false;
		}

		AppLogger.logErrorValues("업로드패킷.전달", "myroom_yn=", isMyRoom ? "Y" : "N");

		Context c = context;
		StringBuilder builder = new StringBuilder();
		builder.append("t=");
		builder.append(LoginUtils.getLoginTicket(c));
		builder.append("&sender=");
		builder.append(senderCMN);
		builder.append("&receiver=");
		builder.append(receiver);
		builder.append("&myroom_yn=");
		builder.append(isMyRoom ? "Y" : "N");
		builder.append("&key=");
		builder.append(key);
		builder.append("&attach_type=wbml&reg_path=mobile");

		String netInfo = BrariNorUtil.getBrariNorNetworkName(c);
		if (netInfo != null) {
			builder.append("&netinfo=");
			builder.append(netInfo);
		}

		return requestWGET("GET_FILE_FWD", tid, builder.toString());
	}

	/**
	 * Describes a pending upload. sender and receiver are required and filetype is optional.
	 * fileCount and fileSize go out as decimal numbers, and isChat becomes conv Y or N.
	 */
	public boolean requestWGET_GET_FILE_UP_URL(String tid, String sender, String receiver, boolean isMyRoom,
											   String filetype, int fileCount, long fileSize, boolean isChat) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_FILE_UP_URL...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(sender) || StringUtil.isNullOrBlank(receiver)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_FILE_UP_URL...Input Data Error!!");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("sender=");
		builder.append(sender);
		builder.append("&receiver=");
		builder.append(receiver);
		builder.append("&attach_type=wbml&reg_path=mobile");
		String netinfo = BrariNorUtil.getBrariNorNetworkName(context);
		if (netinfo != null) {
			builder.append("&netinfo=");
			builder.append(netinfo);
		}
		if (!StringUtil.isNullOrBlank(filetype)) {
			builder.append("&filetype=");
			builder.append(filetype);
		}
		builder.append("&myroom_yn=");
		builder.append(isMyRoom ? "Y" : "N");
		builder.append("&cnt=");
		builder.append(fileCount);
		builder.append("&size=");
		builder.append(fileSize);
		builder.append("&conv=");
		builder.append(isChat ? "Y" : "N");
		return requestWGET("GET_FILE_UP_URL", tid, builder.toString());
	}

	/**
	 * Sent with a null transaction ID, as are all the moim requests. The tree ID is in both the
	 * query and args.
	 */
	public boolean requestWGET_GET_MOIM_LIST(String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_MOIM_LIST...Listener is NULL");
			return false;
		} else if (TextUtils.isEmpty(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_MOIM_LIST...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		return requestWGET("GET_MOIM_LIST", null, builder.toString(), args);
	}

	/**
	 * Both IDs are required and are sent in the query and in args under TREE_ID and MOIM_ID, again
	 * with a null transaction ID.
	 */
	public boolean requestWGET_GET_MOIM_MEMBER_LIST(String treeId, String moimId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_MOIM_MEMBER_LIST...Listener is NULL");
			return false;
		} else if (TextUtils.isEmpty(treeId) || TextUtils.isEmpty(moimId)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_MOIM_MEMBER_LIST...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&moim_id=");
		builder.append(moimId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("MOIM_ID", moimId);

		return requestWGET("GET_MOIM_MEMBER_LIST", null, builder.toString(), args);
	}

	/**
	 * Phone ID에 대한 코드를 요청한다
	 *
	 * @param phoneIDArray
	 *            phone id 문자열 배열
	 * @return
	 */
	public boolean requestWGET_GET_PID_NM(String tid, String[] phoneIDArray) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PID_NM...Listener is NULL");
			return false;
		}
		if (phoneIDArray == null || phoneIDArray.length <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PID_NM...Input Data is Error");
			return false;
		}

		// Each ID is followed by ';' and the last one is removed, so {"p1","p2"} gives
		// phone_id=p1;p2.
		StringBuffer buffer = new StringBuffer();
		final int max = phoneIDArray.length;
		int i;
		for (i = 0; i < max; i++) {
			buffer.append(phoneIDArray[i]);
			buffer.append(";");
		}
		if (buffer.length() <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PID_NM",
					"PhoneIDs length is 0");
			return false;
		}
		buffer.setLength(buffer.length() - 1);

		return requestWGET("GET_PID_NM", tid, "phone_id=" + buffer.toString());
	}

	/**
	 * Phone ID에 대한 코드를 요청한다
	 *
	 * @param phoneIDArray
	 *            phone id 문자열 배열
	 * @return
	 */
	public boolean requestWGET_GET_PID_NM(String tid, ArrayList<String> phoneIDArray) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PID_NM...Listener is NULL");
			return false;
		}
		if (phoneIDArray == null || phoneIDArray.size() <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PID_NM...Input Data is Error");
			return false;
		}

		StringBuffer buffer = new StringBuffer();
		for (String id : phoneIDArray) {
			buffer.append(id);
			buffer.append(";");
		}
		if (buffer.length() <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PID_NM", "PhoneIDs length is 0");
			return false;
		}
		buffer.setLength(buffer.length() - 1);
		return requestWGET("GET_PID_NM", tid, "phone_id=" + buffer.toString());
	}

	/**
	 * Profile 관련 패킷 요청.
	 *
	 * @param tid
	 *            Transaction ID
	 * @param self
	 *            self_yn
	 * @param mask
	 *            mask_yn
	 * @param targetCMN
	 *            조회할 CMN 리스트
	 * @param emailIds
	 *            조회할 email_id 리스트
	 * @param cyhome
	 *            cyhome_yn
	 * @return
	 */
	public boolean requestWGET_GET_PROFILE(String tid, boolean self, boolean mask, String[] targetCMN, String[] emailIds, boolean cyhome) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PROFILE...Listener is NULL");
			return false;
		}

		int i;
		StringBuilder cmnBuilder = new StringBuilder();
		// Target CMNs are joined with ';' and left unencoded. The email IDs are joined with ';'
		// and then URL-encoded as one value. Either list may be null or empty and is then left out
		// of the query.
		if (targetCMN != null && targetCMN.length > 0) {
			int max = targetCMN.length;
			for (i = 0; i < max; i++) {
				cmnBuilder.append(targetCMN[i]);
				cmnBuilder.append(";");
			}
			cmnBuilder.setLength(cmnBuilder.length() - 1);
		}
		StringBuilder emailIdBuilder = new StringBuilder( "" );
		if (emailIds!=null && emailIds.length>0){
			int max = emailIds.length;
			for (i = 0; i < max; i++) {
				emailIdBuilder.append( emailIds[ i ] );
				emailIdBuilder.append( ";" );
			}
			emailIdBuilder.setLength(emailIdBuilder.length() - 1);
		}

		String cmns = cmnBuilder.toString();
		String email_ids = emailIdBuilder.toString();

		boolean isSuccess = false;
		if (listener != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("self_yn=");
			// The three Y/N flags are always sent. cmn and email_id are added only when their
			// joined lists are non-empty, so with both lists absent the query holds just the
			// flags.
			builder.append(self ? "Y" : "N");
			builder.append("&mask_yn=");
			builder.append(mask ? "Y" : "N");
			builder.append("&cyhome_yn=");
			builder.append(cyhome ? "Y" : "N");
			if (StringUtil.isNullOrBlank(cmns) == false) {
				builder.append("&cmn=");
				builder.append(cmns);
			}

			if( StringUtil.isNullOrBlank( email_ids ) == false){
				builder.append( "&email_id=" );
				builder.append( PacketUtil.urlEncode( email_ids ) );
			}

			isSuccess = requestWGET("GET_PROFILE", tid, builder.toString());
		} else {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_PROFILE...Listener is NULL");
		}
		return isSuccess;
	}

	/**
	 * 트리 알람 목록 요청
	 *
	 * @param tid
	 *            TID
	 * @param cmn
	 *            cmn
	 * @param updateTime
	 *            업데이트 시간 (0보다 클 때만 전송)
	 */
	public boolean requestWGET_GET_TREE_ALARM_LIST(String tid, String cmn, long updateTime) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_ALARM_LIST...Listener is NULL");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(cmn);
		// update_time is sent only for positive values; 0 or a negative value omits the key. cmn
		// is not checked.
		if (updateTime > 0) {
			builder.append("&update_time=");
			builder.append(updateTime);
		}

		return requestWGET("GET_TREE_ALARM_LIST", tid, builder.toString());
	}

	/**
	 * Tree Chart Member List GET Request.
	 *
	 * @param tid
	 *            TranID.
	 * @param treeId
	 *            Tree Chart ID.
	 * @param belong_cache
	 *            Tree Member Cache ID.
	 * @return false : Fail to request.
	 */
	public boolean requestWGET_GET_TREE_CHART_MEMBER_LIST(String tid, String treeId, long belong_cache) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestGET_TREE_CHART_MEMBER_LIST...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestGET_TREE_CHART_MEMBER_LIST...Input Data Error!!");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		// belong_cache is always sent, including 0.
		builder.append("&belong_cache=");
		builder.append(belong_cache);

		return requestWGET("GET_TREE_CHART_MEMBER_LIST", tid, builder.toString());
	}

	/**
	 * Tree Dept Info List GET Request.
	 *
	 * @param tid
	 *            TranID.
	 * @param treeId
	 *            Tree Chart ID.
	 * @param dept_cache
	 *            Tree Dept Cache ID.
	 * @return false : Fail to request.
	 */
	public boolean requestWGET_GET_TREE_DEPT_INFO_LIST(String tid, String treeId, long dept_cache) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_DEPT_INFO_LIST...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_DEPT_INFO_LIST...Input Data Error!!");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		// dept_cache is always sent, including 0.
		builder.append("&dept_cache=");
		builder.append(dept_cache);

		return requestWGET("GET_TREE_DEPT_INFO_LIST", tid, builder.toString());
	}

	/**
	 * 트리 정보 조회
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 */
	public boolean requestWGET_GET_TREE_INFO(String tid, String treeId) {
		// Unlike the other tree requests, treeId is not checked for blank before it goes into the
		// query and args.
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_INFO...Listener is NULL");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		return requestWGET("GET_TREE_INFO", tid, builder.toString(), args);
	}

	/**
	 * 트리 리스트 요청
	 *
	 * @param tid
	 *            TID
	 * @param cmn
	 *            cmn
	 * @param type
	 *            type
	 */
	public boolean requestWGET_GET_TREE_LIST(String tid, String cmn, String type, String treeAlarmCache) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_LIST...Listener is NULL");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(cmn);
		// type is added to the query only when non-blank. args always receive TREE_STATUS and
		// TREE_ALARM_CACHE, which may be null, since HashMap accepts null values.
		if (!StringUtil.isNullOrBlank(type)) {
			builder.append("&type=");
			builder.append(type);
		}

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_STATUS", type);
		args.put("TREE_ALARM_CACHE", treeAlarmCache);

		return requestWGET("GET_TREE_LIST", tid, builder.toString(), args);
	}

	/**
	 * 트리 멤버 정보 조회
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 */
	public boolean requestWGET_GET_TREE_MEMBER_INFO(String tid, String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_MEMBER_INFO...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_MEMBER_INFO...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		return requestWGET("GET_TREE_MEMBER_INFO", tid, builder.toString(), args);
	}

	/**
	 * 트리 회원 정보 업데이트 리스트 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 * @param updateDate
	 *            마지막 업데이트 시간
	 */
	public boolean requestWGET_GET_TREE_MEMBER_UPDATE_LIST(String tid, String treeId, long updateDate) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_MEMBER_UPDATE_LIST...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_TREE_MEMBER_UPDATE_LIST...Input Data Error!!");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&update_date=");
		// update_date is always sent, even when 0.
		builder.append(updateDate);

		return requestWGET("GET_TREE_MEMBER_UPDATE_LIST", tid, builder.toString());
	}

	/**
	 * 최근 메세지 목록 요청
	 *
	 * @param tid
	 *            TID
	 * @param cmn
	 *            cmn
	 * @param lastTime
	 *            마지막시간 (0보다 클 때만 전송)
	 */
	public boolean requestWGET_GET_TR_RECENT_MESG_LIST(String tid, String cmn, long lastTime) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_GET_TR_RECENT_MESG_LIST...Listener is NULL");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(cmn);
		// lastTime goes out under the key update_time, and only when positive.
		if (lastTime > 0) {
			builder.append("&update_time=");
			builder.append(lastTime);
		}

		return requestWGET("GET_TR_RECENT_MESG_LIST", tid, builder.toString());
	}

	/**
	 * 프로필 이미지 삭제 요청
	 *
	 * @param tid
	 *            TID
	 * @param index
	 *            index
	 * @param isRep
	 *            대표 여부
	 */
	public boolean requestWGET_IMG_DELETE(String tid, int index, boolean isRep) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_IMG_DELETE...Listener is NULL");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("index=");
		builder.append(index);
		builder.append("&rep=");
		// rep carries isRep as Y or N; index is sent as a decimal number.
		builder.append(isRep ? "Y" : "N");

		return requestWGET("IMG_DELETE", tid, builder.toString());
	}

	/**
	 * 이미지 대표 변경 요청
	 *
	 * @param tid
	 *            TID
	 * @param index
	 *            index
	 * @param isRep
	 *            대표 여부
	 */
	public boolean requestWGET_IMG_LINK_CHANGE(String tid, int index, boolean isRep) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_IMG_LINK_CHANGE...Listener is NULL");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("index=");
		builder.append(index);
		builder.append("&rep=");
		builder.append(isRep ? "Y" : "N");
		// Same fields as requestWGET_IMG_DELETE plus a fixed from=pc.
		builder.append("&from=pc");

		return requestWGET("IMG_LINK_CHANGE", tid, builder.toString());
	}

	/**
	 * 프로필 이미지 목록 요청
	 *
	 * @param tid
	 *            TID
	 * @param targetCMN
	 *            cmn
	 */
	public boolean requestWGET_IMG_PROF_LIST(String tid, String targetCMN) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_IMG_PROF_LIST...Listener is NULL");
			return false;
		}
		// A blank CMN is refused; otherwise it is sent unencoded as cmn.
		if (StringUtil.isNullOrBlank(targetCMN)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_IMG_PROF_LIST...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(targetCMN);
		return requestWGET("IMG_PROF_LIST", tid, builder.toString());
	}

	/**
	 * 트리 초대 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeID
	 * @param buddy_list
	 *            buddy_list
	 */
	public boolean requestWGET_INVITE_TREE(String tid, String treeId, ArrayList<BaseBuddy> buddy_list) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_INVITE_TREE...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeId) || buddy_list == null || buddy_list.size() == 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_INVITE_TREE...Input Data Error!!");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&receive_list=");

		for (BaseBuddy buddy : buddy_list) {
			// Each buddy becomes cmn:0::id:name followed by five colons and then ';'. For example,
			// cmn 7, id u1 and name n1 give 7:0::u1:n1:::::. None of these values is URL-encoded.
			// The list is non-empty here, so the trim below always removes the final ';'.
			builder.append(String.format("%1$s:0::%2$s:%3$s:::::", buddy.cmn, buddy.id, buddy.name));
			builder.append(";");
		}
		builder.setLength(builder.length() - 1);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		return requestWGET("INVITE_TREE", tid, builder.toString(), args);
	}

	/**
	 * 트리 멤버 수정
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 * @param profile
	 *            profile
	 */
	public boolean requestWGET_MODIFY_MEMBER_PROFILE(String tid, String treeId, TreeMemberProfile profile) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MODIFY_MEMBER_PROFILE...Listener is NULL");
			return false;
		}
		// cmn and userId are required. userId appears only in args, not in the query. treeId is
		// not checked here.
		if (profile == null || StringUtil.isNullOrBlank(profile.cmn) || StringUtil.isNullOrBlank(profile.userId)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MODIFY_MEMBER_PROFILE...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&input_cmn=");
		builder.append(profile.cmn);
		builder.append("&name=");
		// The free-text fields are URL-encoded in the query, while args get the raw values.
		builder.append(PacketUtil.urlEncode(profile.name));
		builder.append("&position=");
		builder.append(PacketUtil.urlEncode(profile.position));
		builder.append("&mobile=");
		builder.append(PacketUtil.urlEncode(profile.mobile));
		builder.append("&telephone=");
		builder.append(PacketUtil.urlEncode(profile.telephone));
		builder.append("&email=");
		builder.append(PacketUtil.urlEncode(profile.email));
		builder.append("&memo=");
		builder.append(PacketUtil.urlEncode(profile.memo));

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("TREE_MEMBER_CMN", profile.cmn);
		args.put("TREE_MEMBER_ID", profile.userId);
		args.put("TREE_MEMBER_NAME", profile.name);
		args.put("TREE_MEMBER_POSITION", profile.position);
		args.put("TREE_MEMBER_MOBILE", profile.mobile);
		args.put("TREE_MEMBER_TELEPHONE", profile.telephone);
		args.put("TREE_MEMBER_EMAIL", profile.email);
		args.put("TREE_MEMBER_MEMO", profile.memo);

		return requestWGET("MODIFY_MEMBER_PROFILE", tid, builder.toString(), args);
	}

	/**
	 * 트리 admin 수정 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 * @param newCmn
	 *            new_cmn
	 */
	public boolean requestWGET_MODIFY_TREE_ADMIN(String tid, String treeId, String newCmn) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MODIFY_TREE_ADMIN...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId) || StringUtil.isNullOrBlank(newCmn)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MODIFY_TREE_ADMIN...Input Data Error!!");
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&new_cmn=");
		// newCmn is sent as new_cmn and stored in args as TREE_MEMBER_CMN.
		builder.append(newCmn);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("TREE_MEMBER_CMN", newCmn);
		return requestWGET("MODIFY_TREE_ADMIN", tid, builder.toString(), args);
	}

	/**
	 * 트리 속성 수정 요청 ("name" 속성만 허용)
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 * @param field_type
	 *            수정 속성
	 * @param value
	 *            수정 값
	 */
	public boolean requestWGET_MODIFY_TREE_ATTR(String tid, String treeId, String field_type, String value) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_MODIFY_TREE_ATTR...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId) || StringUtil.isNullOrBlank(field_type)
				|| StringUtil.isNullOrBlank(value)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_MODIFY_TREE_ATTR...Input Data Error!!");
			return false;
		}

		// Only the attribute name "name" is accepted. Any other field_type is refused after the
		// blank checks pass.
		if (! "name".equals(field_type) ) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_MODIFY_TREE_ATTR...attrName Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&field=");
		builder.append(field_type);
		builder.append("&value=");
		// The new value is URL-encoded in the query and stays raw in args.
		builder.append(PacketUtil.urlEncode(value));

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("TREE_ATTR_NAME", field_type);
		args.put("TREE_ATTR_VALUE", value);
		return requestWGET("MODIFY_TREE_ATTR", tid, builder.toString(), args);
	}

	/**
	 * 트리 부서 정보 수정
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId
	 * @param chartId
	 *            dept_id
	 * @param title
	 *            dept_name
	 */
	public boolean requestWGET_MODIFY_TREE_CHART(String tid, String treeId, int chartId, String title) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MODIFY_TREE_CHART...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MODIFY_TREE_CHART...Input Data Error!!");
			return false;
		}
		// Only the department name is URL-encoded. chartId goes in as a decimal number, so 3 gives
		// dept_id=3. The title is not checked for blank.
		final String treeTitle = PacketUtil.urlEncode(title);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("TREE_DEPT_ID", String.valueOf(chartId));
		args.put("TREE_DEPT_NAME", title);
		return requestWGET("MODIFY_TREE_CHART", tid, "tree_id=" + treeId + "&dept_id=" + chartId + "&dept_name="
				+ treeTitle, args);
	}

	/**
	 * 모임 북마크 설정/해제
	 * <p/>
	 * 요청 시 액션(0 또는 1)을 지정
	 *
	 * @param treeId
	 *            treeId(필수)
	 * @param moim_id
	 *            moimId(필수)
	 * @param action
	 *            action(필수)
	 */
	public boolean requestWGET_MOIM_BOOKMARK(String treeId, String moim_id, int action) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MOIM_BOOKMARK...Listener is NULL");
			return false;
		}
		if (TextUtils.isEmpty(treeId) || TextUtils.isEmpty(moim_id)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MOIM_BOOKMARK...Input Data Error!!");
			return false;
		}
		if (action != 1 && action != 0) {
			// 0 혹은 1의 값만 받는다.
			AppLogger.logErrorValues("NetHandler", "requestWGET_MOIM_BOOKMARK...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&moim_id=");
		builder.append(moim_id);
		builder.append("&action=");
		builder.append(action);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("MOIM_ID", moim_id);
		args.put("TREE_ACTION", String.valueOf(action));

		// The command sent is BOOKMARK_MOIM, with a null transaction ID.
		return requestWGET("BOOKMARK_MOIM", null, builder.toString(), args);
	}

	/**
	 * 모임 알림 설정/해제
	 * <p/>
	 * 요청 시 액션(0 또는 1)을 지정
	 *
	 * @param treeId
	 *            treeId(필수)
	 * @param moim_id
	 *            moimId(필수)
	 * @param action
	 *            action(필수)
	 */
	public boolean requestWGET_MOIM_NOTIFICATION(String treeId, String moim_id, int action) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MOIM_NOTIFICATION...Listener is NULL");
			return false;
		}
		if (TextUtils.isEmpty(treeId) || TextUtils.isEmpty(moim_id)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MOIM_NOTIFICATION...Input Data Error!!");
			return false;
		}
		if (action != 1 && action != 0) {
			// 0 혹은 1의 값만 받는다.
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MOIM_NOTIFICATION...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&moim_id=");
		builder.append(moim_id);
		builder.append("&action=");
		builder.append(action);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("MOIM_ID", moim_id);
		args.put("TREE_ACTION", String.valueOf(action));

		// Same query and args as the moim bookmark request, under the command MOIM_NOTIFICATION.
		return requestWGET("MOIM_NOTIFICATION", null, builder.toString(), args);
	}

	/**
	 * 모임 탈퇴
	 *
	 * @param treeId
	 *            treeId(필수)
	 * @param moim_id
	 *            moimId(필수)
	 */
	public boolean requestWGET_MOIM_QUIT(String treeId, String moim_id) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_MOIM_QUIT...Listener is NULL");
			return false;
		}

		if (TextUtils.isEmpty(treeId) || TextUtils.isEmpty(moim_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_MOIM_QUIT...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&moim_id=");
		builder.append(moim_id);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("MOIM_ID", moim_id);

		// The command sent is QUIT_MOIM, with a null transaction ID.
		return requestWGET("QUIT_MOIM", null, builder.toString(), args);
	}

	/**
	 * 닉네임 이력 요청
	 *
	 * @param tid
	 *            TID
	 * @param targetCMN
	 *            ucmn
	 */
	public boolean requestWGET_NICK_PROF_LIST(String tid, String targetCMN) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_NICK_PROF_LIST...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(targetCMN)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_NICK_PROF_LIST...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("ucmn=");
		builder.append(targetCMN);
		// Sent as GET_NICK_HISTORY, with the CMN under the key ucmn.
		return requestWGET("GET_NICK_HISTORY", tid, builder.toString());
	}

	public boolean requestWGET_NOTE_DEL(String tid, String seq, char boxType, String msgCookie) {
		// No listener or input check. box_type is always sent as the single character given. seq
		// and msgcookie each appear only when non-null, so with both null the query is just
		// box_type and the character.
		StringBuilder builder = new StringBuilder();
		builder.append("box_type=");
		builder.append(boxType);
		if (seq != null) {
			builder.append("&seq=");
			builder.append(seq);
		}
		if (msgCookie != null) {
			builder.append("&msgcookie=");
			builder.append(msgCookie);
		}
		return requestWGET("NOTE_DEL", tid, builder.toString());
	}

	/**
	 * 차단/차단해제 요청. denyFlag가 비어 있으면 "Y"를 보낸다.
	 */
	public boolean requestWGET_NOTE_DENY_ACTION(String tid, String sms_seq, String denyFlag) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_NOTE_DENY_ACTION...Listener is NULL");
			return false;
		}

		// Only a null or empty denyFlag becomes Y; a blank one such as a single space is sent as
		// given.
		final String flag = (denyFlag == null || "".equals(denyFlag)) ? "Y" : denyFlag;

		StringBuilder builder = new StringBuilder();
		builder.append("t=");
		// t is the login ticket; sms_seq goes out unencoded under code.
		builder.append(LoginUtils.getLoginTicket(context));
		builder.append("&code=");
		builder.append(sms_seq);
		builder.append("&denyflag=");
		builder.append(flag);
		return requestWGET("NOTE_DENY_ACTION", tid, builder.toString());
	}

	/**
	 * 사용자 그룹별 쪽지 목록 요청.
	 * 
	 * @param tid
	 *            transaction id
	 * @param seq
	 *            기준 메세지 (null이면 0)
	 * @param key
	 *            구분 키 (서버로 보내지 않음)
	 * @param direction
	 *            방향
	 * @param count
	 *            읽어올 메세지의 갯수
	 * @param userGroupIdAry
	 *            사용자그룹 아이디 목록
	 * @return
	 */
	public boolean requestWGET_NOTE_LIST_BY_GROUP(String tid, String seq, String key, char direction, int count, ArrayList<String> userGroupIdAry) {
		// A null or empty list is refused before any joining.
		int userGroupCnt = userGroupIdAry != null ? userGroupIdAry.size() : 0;
		if (userGroupIdAry == null || userGroupCnt <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_NOTE_LIST_BY_GROUP...Input Data is Error");
			return false;
		}

		StringBuilder stringBuilder = new StringBuilder();
		final int max = userGroupIdAry.size();
		int i;
		for (i = 0; i < max; i++) {
			// The separator goes before every ID except the first, so {"g1","g2"} becomes g1;g2
			// with no trim step. The String overload then checks the result again, so a single
			// empty ID gives an empty string and is refused there.
			if (stringBuilder.length() > 0) {
				stringBuilder.append(";");
			}
			stringBuilder.append(userGroupIdAry.get(i));
		}

		return requestWGET_NOTE_LIST_BY_GROUP(tid, seq, key, direction, count, stringBuilder.toString());
	}

	/**
	 * 사용자 그룹별 쪽지 목록 요청.
	 * 
	 * @param tid
	 *            transaction id
	 * @param seq
	 *            기준 메세지 (null이면 0)
	 * @param key
	 *            구분 키 (서버로 보내지 않음)
	 * @param direction
	 *            방향
	 * @param count
	 *            읽어올 메세지의 갯수
	 * @param userGroup
	 *            사용자 그룹 ID
	 * @return
	 */
	public boolean requestWGET_NOTE_LIST_BY_GROUP(String tid, String seq, String key, char direction, int count, String userGroup) {
		// No listener check here; only a blank group is refused.
		if (StringUtil.isNullOrBlank(userGroup)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_NOTE_LIST_BY_GROUP...Input Data is Error");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("seq=");
		if (seq != null) {
			builder.append(seq);
		} else {
			builder.append("0");
		}

		// direction is sent as the single character given and count as a decimal number.
		builder.append("&direction=");
		builder.append(direction);
		builder.append("&count=");
		builder.append(count);

		builder.append("&user_group=");
		builder.append(userGroup);

		return requestWGET("NOTE_LIST_BY_GROUP", tid, builder.toString());
	}

	/**
	 * 메세지 카운트를 조회
	 * 
	 * @param tid
	 * @param lastSeq
	 *            기준 메세지 시퀀스
	 * @return
	 */
	public boolean requestWGET_NOTE_MCOUNT(String tid, String lastSeq) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_NOTE_MCOUNT...Listener is NULL");
			return false;
		}

		if (StringUtil.isNullOrBlank(lastSeq)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_NOTE_MCOUNT...Input Data is Error");
			return false;
		}

		// lastSeq goes out unencoded as seq.
		return requestWGET("NOTE_MCOUNT", tid, "seq=" + lastSeq);
	}

	public boolean requestWGET_PRIVACY_GET_AGREE(String tid, String priType, String priVer) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_PRIVACY_GET_AGREE...Listener is NULL");
			return false;
		}

		// priType is sent under cmn and priVer under service_sub; neither is checked or encoded.
		return requestWGET("PRIVACY_GET_AGREE", tid, "cmn=" + priType + "&service_sub=" + priVer);
	}

	public boolean requestWGET_PRIVACY_SET_AGREE(String tid, String priType, String priVer) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_PRIVACY_SET_AGREE...Listener is NULL");
			return false;
		}

		return requestWGET("PRIVACY_SET_AGREE", tid, "cmn=" + priType + "&service_sub=" + priVer);
	}

	public boolean requestWGET_PROF_GET_PHONE(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_PROF_GET_PHONE...Listener is NULL");
			return false;
		}

		Context c = context;
		BrariNorUser user = LoginPreference.getInstance(c).getLoginInfo(c);
		if (user == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_PROF_GET_PHONE...Input Data is Error");
			return false;
		}
		// phone is always sent empty. The only varying value is the device key derived from the
		// saved login ID.
		return requestWGET("PROF_GET_PHONE", tid, "device_key=" + listener.onGetPCID(user.mLoginID) + "&phone=");
	}


	/**
	 * 트리 탈퇴 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeID
	 */
	public boolean requestWGET_QUIT_TREE(String tid, String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_QUIT_TREE...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_QUIT_TREE...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		// Sends the tree ID in the query and in args, after the blank check above.
		return requestWGET("QUIT_TREE", tid, builder.toString(), args);
	}

	/**
	 * 메세지 확인 응답. 100개가 넘으면 나머지는 따로 요청한다.
	 * 
	 * @param noti_seq_list
	 *            확인 처리할 메세지의 시퀀스 리스트
	 * @return
	 */
	public boolean requestWGET_READ_CONFIRM(String tid, String... noti_seq_list) {

		// builder receives only the chunk that stays with this call, after the split below.
		StringBuilder builder = new StringBuilder();

		// Lists longer than 100 are split. The first 100 stay with this call and the rest go to a
		// recursive call, which runs first. Example: 250 IDs are sent as 201-250, then 101-200,
		// then 1-100. The returned value is that of the last send, for IDs 1-100; the results of
		// the recursive sends are not returned.
		if (noti_seq_list.length > 100) {
			String[] idSet1 = new String[100];
			String[] idSet2 = new String[noti_seq_list.length - idSet1.length];
			System.arraycopy(noti_seq_list, 0, idSet1, 0, idSet1.length);
			System.arraycopy(noti_seq_list, idSet1.length, idSet2, 0, idSet2.length);
			requestWGET_READ_CONFIRM(tid, idSet2);
			noti_seq_list = idSet1;
		}

		StringBuilder param = new StringBuilder();
		for (String noti_seq : noti_seq_list) {
			param.append(noti_seq);
			param.append(";");
		}
		// The list must hold at least one ID: with none, deleteCharAt receives -1 and throws
		// StringIndexOutOfBoundsException. No listener check is made.
		param.deleteCharAt(param.length() - 1);

		builder.append("seq=");
		builder.append(param);
		return requestWGET("READ_CONFIRM", tid, builder.toString());
	}

	public boolean requestWGET_RECOMMEND(String tid, String myCMN, String[] targetCMNs, boolean includeDeviceCMN, boolean includeEmail, int now_owner_count, String wc)  {


		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_RECOMMEND...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(myCMN)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_RECOMMEND...Input Data Error!!");
			return false;
		}

		StringBuilder stringBuilder = new StringBuilder();
		// Target CMNs are joined with '|'. A null array leaves out condition. An empty non-null
		// array reaches setLength(-1), which throws, so callers must pass null instead of an empty
		// array.
		if (targetCMNs != null) {
			final int max = targetCMNs.length;
			int i;
			for (i = 0; i < max; i++) {
				stringBuilder.append(targetCMNs[i]);
				stringBuilder.append("|");
			}
			stringBuilder.setLength(stringBuilder.length() - 1);
		}

		// Negative counts are clamped to 0 before being sent as count.
		if (now_owner_count < 0) {
			now_owner_count = 0;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(myCMN);

		if (stringBuilder.length() > 0) {
			builder.append("&condition=");
			builder.append(stringBuilder.toString());
		}
		builder.append("&renew_yn=");
		// renew_yn follows includeDeviceCMN and read_yn follows includeEmail. by is added only
		// when wc is non-blank, and use_push_yn is always Y.
		builder.append(includeDeviceCMN ? "Y" : "N");
		builder.append("&read_yn=");
		builder.append(includeEmail ? "Y" : "N");
		builder.append("&count=");
		builder.append(now_owner_count);

		if(StringUtil.isNullOrBlank(wc) == false) {
			builder.append("&by=");
			builder.append(wc);
		}

		builder.append("&use_push_yn=");
		builder.append("Y");

		return requestWGET("RECOMMEND", tid, builder.toString());
	}

	/**
	 * 트리 초대 거부 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeID
	 */
	public boolean requestWGET_REFUSE_TREE_INVITATION(String tid, String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_REFUSE_TREE_INVITATION...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_REFUSE_TREE_INVITATION...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		// Same validation and fields as the accept request that follows; only the command differs.
		return requestWGET("REFUSE_TREE_INVITATION", tid, builder.toString(), args);
	}

	/**
	 * 트리 초대 수락 요청
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeID
	 */
	public boolean requestWGET_ACCEPT_TREE_INVITATION(String tid, String treeId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_ACCEPT_TREE_INVITATION...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_ACCEPT_TREE_INVITATION...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);

		return requestWGET("ACCEPT_TREE_INVITATION", tid, builder.toString(), args);
	}

	public boolean requestWGET_SEARCH_BUDDY_UC(String tid, String key, String value) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_SEARCH_BUDDY_UC...Listener is NULL");
			return false;
		}

		if (StringUtil.isNullOrBlank(value)){
			AppLogger.logErrorValues("NetHandler", "requestWGET_SEARCH_BUDDY_UC...Input Data is Error");
			return false;
		}
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("key=");
		stringBuilder.append(key);
		// key is written before it is validated; an unknown key returns false and the partly built
		// query is discarded. Only mobile values are rewritten, keeping digits alone, so 010-12 34
		// becomes 0101234.
		if( "id".equals( key ) ){
		} else if( "name".equals( key ) ){
		} else if( "mobile".equals( key ) ){
			value = value.replaceAll("\\D", ""); // 숫자 이외의 문자는 없애고 보내기
		} else {
			AppLogger.logErrorValues("NetHandler", "requestWGET_SEARCH_BUDDY_UC", "Unknown Key");
			return false;
		}

		stringBuilder.append("&value=");
		// value is URL-encoded after any digit filtering.
		stringBuilder.append(PacketUtil.urlEncode(value));

		return requestWGET("SEARCH_BUDDY_UC", tid, stringBuilder.toString());
	}

	public boolean requestWGET_SECMSG_CERTIFICATE(String tid, String cmnd, String publicKey) {

		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_SECMSG_CERTIFICATE...Listener is NULL");
			return false;
		}

		if (StringUtil.isNullOrBlank(cmnd)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_SECMSG_CERTIFICATE...Invalid Parameter : cmd");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("cmd=");
		builder.append(cmnd);

		// public_key is optional and sent unencoded; cmd is required.
		if (StringUtil.isNullOrBlank(publicKey) == false) {
			builder.append("&public_key=");
			builder.append(publicKey);
		}

		return requestWGET("SECMSG_CERTIFICATE", tid, builder.toString());
	}

	/**
	 * 투표 공유하기 Packet
	 *
	 * @param tid
	 *            TID
	 * @param voteType
	 *            투표유형
	 * @param voteId
	 *            투표 아이디
	 */
	public boolean requestWGET_SHARE_VOTE(String tid, String voteType, String voteId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_SHARE_VOTE...Listener is NULL");
			return false;
		}

		if (StringUtil.isNullOrBlank(voteType) || StringUtil.isNullOrBlank(voteId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_SHARE_VOTE...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("vote_type=");
		builder.append(voteType);
		builder.append("&vote_id=");
		builder.append(voteId);

		// Both values are required and sent unencoded as vote_type and vote_id.
		return requestWGET("SHARE_VOTE", tid, builder.toString());
	}

	/**
	 * 트리 북마크 설정/해제
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId(필수)
	 * @param action
	 *            action
	 */
	public boolean requestWGET_TREE_BOOKMARK(String tid, String treeId, int action) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_TREE_BOOKMARK...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_TREE_BOOKMARK...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&action=");
		// Any int is accepted for action here, unlike the moim bookmark and notification requests,
		// which allow only 0 or 1.
		builder.append(action);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("TREE_ACTION", String.valueOf(action));

		return requestWGET("TREE_BOOKMARK", tid, builder.toString(), args);
	}

	/**
	 * 트리 알림 설정/해제
	 *
	 * @param tid
	 *            TID
	 * @param treeId
	 *            treeId(필수)
	 * @param action
	 *            action
	 */
	public boolean requestWGET_TREE_NOTIFICATION(String tid, String treeId, int action) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_TREE_NOTIFICATION...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId)) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_TREE_NOTIFICATION...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&action=");
		builder.append(action);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("TREE_ACTION", String.valueOf(action));

		return requestWGET("TREE_NOTIFICATION", tid, builder.toString(), args);
	}

	public boolean requestWGET_UC3PID_AUTH_DIRECTLY(String tid,
			String by, String contry_code, String phone, String email, String parent_phone) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_AUTH_DIRECTLY...Listener is NULL");
			return false;
		}

		// Every UC3PID request starts with langos, version and by. Null arguments are turned into
		// empty strings first, so every key in this query is present even when no value was given.
		if(by==null) by = "";
		if(contry_code==null) contry_code = "";
		if(phone==null) phone = "";
		if(email==null) email = "";
		if(parent_phone==null) parent_phone = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&cntry_cd=");
		builder.append(PacketUtil.urlEncode(contry_code));
		builder.append("&phone=");
		builder.append(PacketUtil.urlEncode(phone));
		builder.append("&email=");
		builder.append(PacketUtil.urlEncode(email));
		// The password key carries the parent_phone argument.
		builder.append("&password=");
		builder.append(PacketUtil.urlEncode(parent_phone));

		return requestWGET("UC3PID_AUTH_DIRECTLY", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_AUTH_WITH_EMAIL(String tid,
			String by, String lc, String email, String password) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_AUTH_WITH_EMAIL...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(lc==null) lc = "";
		if(email==null) email = "";
		if(password==null) password = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		// lc is sent under the key st and is not URL-encoded.
		builder.append("&st=");
		builder.append(lc);
		builder.append("&email=");
		builder.append(PacketUtil.urlEncode(email));
		builder.append("&password=");
		builder.append(PacketUtil.urlEncode(password));

		return requestWGET("UC3PID_AUTH_WITH_EMAIL", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_CHECK_FOR_DUPLICATE_NID(String tid,
			String by, String lc, String nate_id) {
		// Returns false on a null listener without logging, unlike the UC3PID requests above.
		if (listener == null) {
			return false;
		}

		if(by==null) by = "";
		if(lc==null) lc = "";
		if(nate_id==null) nate_id = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lc);
		builder.append("&nate_id=");
		builder.append(PacketUtil.urlEncode(nate_id));

		return requestWGET("UC3PID_CHECK_FOR_DUPLICATE_NID", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_CHECK_PROHIBIT_NAME(String tid,
			String by, String lc, String name) {
		if (listener == null) {
			return false;
		}

		if(by==null) by = "";
		if(lc==null) lc = "";
		if(name==null) name = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lc);
		builder.append("&name=");
		builder.append(PacketUtil.urlEncode(name));

		return requestWGET("UC3PID_CHECK_PROHIBIT_NAME", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_REGISTER_NATE_USER(String tid,
			String by, String lc, String name, String nate_id, String nate_password,
			String agree_phone_contact, String auto_add_buddy, String join_type, String agree_yn) {
		if (listener == null) {
			return false;
		}

		// Only by, lc, name, nate_id and nate_password get null defaults. The join type, agreement
		// and auto-add values go to urlEncode as passed.
		if(by==null) by = "";
		if(lc==null) lc = "";
		if(name==null) name = "";
		if(nate_id==null) nate_id = "";
		if(nate_password==null) nate_password = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lc);
		builder.append("&name=");
		builder.append(PacketUtil.urlEncode(name));
		builder.append("&nate_id=");
		builder.append(PacketUtil.urlEncode(nate_id));
		builder.append("&nate_password=");
		builder.append(PacketUtil.urlEncode(nate_password));
		builder.append("&join_type=");
		builder.append(PacketUtil.urlEncode(join_type));
		builder.append("&agree_yn=");
		builder.append(PacketUtil.urlEncode(agree_yn));
		builder.append("&auto_add_buddy=");
		builder.append(PacketUtil.urlEncode(auto_add_buddy));
		builder.append("&agree_phone_contact=");
		builder.append(PacketUtil.urlEncode(agree_phone_contact));

		return requestWGET("UC3PID_REGISTER_NATE_USER", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_REGISTER_PHONEID(String tid,
			String by, String lc, String name) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_REGISTER_PHONEID...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(lc==null) lc = "";
		if(name==null) name = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lc);
		builder.append("&name=");
		builder.append(PacketUtil.urlEncode(name));

		return requestWGET("UC3PID_REGISTER_PHONEID", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_REQUEST_SMS_NUMBER2(String tid,
			String by, String contry_code, String phone, String base64_imei) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_REQUEST_SMS_NUMBER2...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(contry_code==null) contry_code = "";
		if(phone==null) phone = "";
		if(base64_imei==null) base64_imei = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		// langos is appended unencoded here, unlike the UC3PID requests that pass it through
		// urlEncode.
		builder.append(ApiConfig.getUCLangOS(context));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&lc=");
		// lc comes from BrariNorUtil.getBrariNorLocale, not from arguments. NUMBER3 below differs only
		// in its command.
		builder.append(PacketUtil.urlEncode(BrariNorUtil.getBrariNorLocale()));
		builder.append("&cntry_cd=");
		builder.append(PacketUtil.urlEncode(contry_code));
		builder.append("&phone=");
		builder.append(PacketUtil.urlEncode(phone));
		builder.append("&uuid=");
		// The base64_imei argument is sent under uuid, URL-encoded.
		builder.append(PacketUtil.urlEncode(base64_imei));

		return requestWGET("UC3PID_REQUEST_SMS_NUMBER2", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_REQUEST_SMS_NUMBER3(String tid,
			String by, String contry_code, String phone, String base64_imei) {
		if (listener == null) {
			return false;
		}

		if(by==null) by = "";
		if(contry_code==null) contry_code = "";
		if(phone==null) phone = "";
		if(base64_imei==null) base64_imei = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(ApiConfig.getUCLangOS(context));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&lc=");
		builder.append(PacketUtil.urlEncode(BrariNorUtil.getBrariNorLocale()));
		builder.append("&cntry_cd=");
		builder.append(PacketUtil.urlEncode(contry_code));
		builder.append("&phone=");
		builder.append(PacketUtil.urlEncode(phone));
		builder.append("&uuid=");
		builder.append(PacketUtil.urlEncode(base64_imei));

		return requestWGET("UC3PID_REQUEST_SMS_NUMBER3", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_REQUEST_VCALL_NUMBER2(String tid,
			String by, String st, String lang) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_REQUEST_VCALL_NUMBER2...Listener is NULL");
			return false;
		}


		if(by==null) by = "";
		if(st==null) st = "";
		if(lang==null) lang = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(ApiConfig.getUCLangOS(context));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&lc=");
		// lang is sent under lc, URL-encoded, and st is appended unencoded. langos is not encoded
		// in this request either.
		builder.append(PacketUtil.urlEncode(lang));
		builder.append("&st=");
		builder.append(st);

		return requestWGET("UC3PID_REQUEST_VCALL_NUMBER2", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_SEND_PWD_RESET_MAIL(String tid,
			String email) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_SEND_PWD_RESET_MAIL...Listener is NULL");
			return false;
		}

		if(email==null) email = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		// The email argument is sent under by; no email key is added.
		builder.append(PacketUtil.urlEncode(email));

		return requestWGET("UC3PID_SEND_PWD_RESET_MAIL", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_SEND_PWD_RESET_MAIL_JOIN(String tid,
			String by, String lang) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_SEND_PWD_RESET_MAIL_JOIN...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(lang==null) lang = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lang);

		// This variant sends the command UC3PID_SEND_PWD_RESET_MAIL, the same as the plain and
		// _LOGIN methods. The three differ only in the keys they fill; here lang goes out under
		// st.
		return requestWGET("UC3PID_SEND_PWD_RESET_MAIL", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_SEND_PWD_RESET_MAIL_LOGIN(String tid,
			String by, String contry_code, String phone, String email) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_SEND_PWD_RESET_MAIL_LOGIN...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(contry_code==null) contry_code = "";
		if(phone==null) phone = "";
		if(email==null) email = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&cntry_cd=");
		builder.append(PacketUtil.urlEncode(contry_code));
		builder.append("&phone=");
		builder.append(PacketUtil.urlEncode(phone));
		builder.append("&email=");
		builder.append(PacketUtil.urlEncode(email));

		// Same command as the other reset-mail methods, with country code, phone and email added
		// and each URL-encoded.
		return requestWGET("UC3PID_SEND_PWD_RESET_MAIL", tid, builder.toString());
	}

	/**
	 * 이메일 인증확인 메일 발송
	 * @param tid
	 * @param by
	 * @param email : 인증확인 입력된 e-mail주소
	 * @param password : 비어 있지 않을 때만 전송
	 * @return
	 */
	public boolean requestWGET_UC3PID_SEND_VERIFY_EMAIL(String tid, String by, String email, String password) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_SEND_VERIFY_EMAIL...Listener is NULL");
			return false;
		}

		// A blank email is refused before any null defaults are applied.
		if (StringUtil.isNullOrBlank(email)) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler", "requestWGET_UC3PID_SEND_VERIFY_EMAIL...Input Data is Error");
			return false;
		}

		if(by==null) by = "";
		if(email==null) email = "";
		if(password==null) password = "";

		StringBuilder builder = new StringBuilder();
		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&email=");
		builder.append(PacketUtil.urlEncode(email));
		// password is sent only when non-empty after its null default, so a blank password such as
		// a single space is still sent.
		if ("".equals(password) == false) {
			builder.append("&password=");
			builder.append(PacketUtil.urlEncode(password));
		}

		return requestWGET("UC3PID_SEND_VERIFY_EMAIL", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_SET_PASSWORD(String tid, String by,
			String old_password, String new_password) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_SET_PASSWORD...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(old_password==null) old_password = "";
		if(new_password==null) new_password = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&old_password=");
		builder.append(PacketUtil.urlEncode(old_password));
		builder.append("&new_password=");
		builder.append(PacketUtil.urlEncode(new_password));

		return requestWGET("UC3PID_SET_PASSWORD", tid, builder.toString());
	}

	/**
	 * 다른 이메일 주소 가져오기
	 * @param tid
	 * @param by
	 * @param email : e-mail주소
	 * @param password : 비어 있지 않을 때만 전송
	 * @return
	 */
	public boolean requestWGET_UC3PID_TAKE_OTHER_EMAIL(String tid, String by, String email, String password) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_TAKE_OTHER_EMAIL...Listener is NULL");
			return false;
		}

		// Unlike requestWGET_UC3PID_SEND_VERIFY_EMAIL, a null or blank email is not refused. It
		// goes out as an empty or blank email value.
		if(by==null) by = "";
		if(email==null) email = "";
		if(password==null) password = "";

		StringBuilder builder = new StringBuilder();
		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&email=");
		builder.append(PacketUtil.urlEncode(email));
		if ("".equals(password) == false) {
			builder.append("&password=");
			builder.append(PacketUtil.urlEncode(password));
		}

		return requestWGET("UC3PID_TAKE_OTHER_EMAIL", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_UNREGISTER(String tid,
			String by) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_UNREGISTER...Listener is NULL");
			return false;
		}

		if(by==null) by = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));

		// Sends only the common langos, version and by keys.
		return requestWGET("UC3PID_UNREGISTER", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_VERIFY_SMS_NUMBER2(String tid,
			String by, String lc, String number) {
		if (listener == null) {
			if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC3PID_VERIFY_SMS_NUMBER2...Listener is NULL");
			return false;
		}

		if(by==null) by = "";
		if(lc==null) lc = "";
		if(number==null) number = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lc);
		builder.append("&number=");
		builder.append(PacketUtil.urlEncode(number));

		return requestWGET("UC3PID_VERIFY_SMS_NUMBER2", tid, builder.toString());
	}

	public boolean requestWGET_UC3PID_VERIFY_SMS_NUMBER3(String tid,
			String by, String lc, String number) {
		if (listener == null) {
			return false;
		}

		if(by==null) by = "";
		if(lc==null) lc = "";
		if(number==null) number = "";

		StringBuilder builder = new StringBuilder();

		builder.append("langos=");
		builder.append(PacketUtil.urlEncode(ApiConfig.getUCLangOS(context)));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(by));
		builder.append("&st=");
		builder.append(lc);
		builder.append("&number=");
		builder.append(PacketUtil.urlEncode(number));

		// Builds the same query as requestWGET_UC3PID_VERIFY_SMS_NUMBER2; only the command and the
		// missing null-listener log differ.
		return requestWGET("UC3PID_VERIFY_SMS_NUMBER3", tid, builder.toString());
	}

	/**
	 * 본인 확인 SMS 요청
	 *
	 * @param seqNo
	 *            by 값
	 * @param cntryCode
	 *            country code(비어 있으면 82)
	 * @param phone
	 *            전화번호
	 * @param force
	 *            force 값 (Y/N)
	 * @return
	 */
	public boolean requestWGET_UC3_SEND_AUTH_SMS(String tid, String seqNo, String cntryCode, String phone, boolean force) {

		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UC3_SEND_AUTH_SMS...Listener is NULL");
			return false;
		}

		StringBuilder builder = new StringBuilder();

		// force maps to Y or N. seqNo goes under by and the locale comes from BrariNorUtil.
		String forceYn = "N";
		if( force ) forceYn = "Y";
		builder.append("langos=");
		builder.append(ApiConfig.getUCLangOS(context));
		builder.append("&version=");
		builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		builder.append("&by=");
		builder.append(PacketUtil.urlEncode(seqNo));
		builder.append("&lc=");
		builder.append(PacketUtil.urlEncode(BrariNorUtil.getBrariNorLocale()));
		builder.append("&cntry_cd=");
		// A null or empty country code falls back to 82. Otherwise plus signs, hyphens and spaces
		// are stripped before encoding, so "+82" becomes 82. phone is cleaned the same way and
		// must be non-null, since replaceAll is called on it directly.
		if (cntryCode != null && cntryCode.length() > 0)
			builder.append(PacketUtil.urlEncode(cntryCode.replaceAll("\\+|\\-|\\p{Space}", "")));
		else
			builder.append("82");
		builder.append("&phone=");
		builder.append(PacketUtil.urlEncode(phone.replaceAll("\\+|\\-|\\p{Space}", "")));
		builder.append("&force=");
		builder.append(forceYn);

		return requestWGET("UC3_SEND_AUTH_SMS", tid, builder.toString());
	}

	public boolean requestWGET_UC_BBS_LIST(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UC_BBS_LIST...Listener is NULL");
			return false;
		}
		// Sent as UC_BBSLIST. The locale comes from BrariNorLocale rather than BrariNorUtil, and
		// neither value is URL-encoded.
		return requestWGET("UC_BBSLIST", tid, "lang_os=" + ApiConfig.getUCLangOS(context) + "&locale=" + BrariNorLocale.getBrariNorLocale() );
	}

	/**
	 * 이벤트 정보를 조회한다.
	 */
	public boolean requestWGET_UC_EVENT_INFO(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UC_EVENT_INFO...Listener is NULL");
			return false;
		}
		// Only the version is URL-encoded; lang_os is appended as returned by ApiConfig.
		return requestWGET("UC_EVENT_INFO",
				tid,
				"lang_os="+ApiConfig.getUCLangOS(context)
				+"&version="+PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
	}

    public boolean requestWGET_UC_INVITE(String tid, String sender_phone, String sender_id, String[] phone, String[] brarinorId) {
        if (listener == null) {
        	AppLogger.logErrorValues("NetHandler", "requestWGET_UC_INVITE...Listener is NULL");
        	return false;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("sender_phone=");
        builder.append(sender_phone);
        builder.append("&sender_id=");
        builder.append(sender_id);

        // The phone and brarinorId lists are each optional and joined with ';', so {"a","b"}
        // becomes a;b. sender_phone and sender_id are always present and unencoded.
        if (phone != null && phone.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int i, max = phone.length;
            for (i = 0; i < max; i++) {
                stringBuilder.append(phone[i]);
                stringBuilder.append(";");
            }
            stringBuilder.setLength(stringBuilder.length() - 1);
            builder.append("&phone=");
            builder.append(stringBuilder.toString());
        }
        if (brarinorId != null && brarinorId.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int i, max = brarinorId.length;
            for (i = 0; i < max; i++) {
                stringBuilder.append(brarinorId[i]);
                stringBuilder.append(";");
            }
            stringBuilder.setLength(stringBuilder.length() - 1);
            builder.append("&brarinor_id=");
            builder.append(stringBuilder.toString());
        }
        return requestWGET("UC_INVITE", tid, builder.toString());
    }

    public boolean requestWGET_UC_REPORT(String tid, String id, String errorMessage, int category, String err_type, String err_detail) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UC_REPORT...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(errorMessage)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UC_REPORT...Input Data is ErrorerrorMessage is NULL");
			return false;
		}

		// device_key comes from the listener for the saved login ID. Without a saved user nothing
		// is sent.
		StringBuilder builder = new StringBuilder();
		builder.append("device_key=");
		Context c = context;
		BrariNorUser user = LoginPreference.getInstance(c).getLoginInfo(c);
		if (user == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UC_REPORT...Input Data is Error");
			return false;
		}
		builder.append(listener.onGetPCID(user.mLoginID));
        if (id != null) {
            builder.append("&id=");
            builder.append(id);
        }
        builder.append("&message=");
        builder.append(PacketUtil.urlEncode(errorMessage));
        // os is fixed to Android. The OS version, model and app version come from AndroidUtil and
        // are URL-encoded. more1 and more2 default to empty when null.
        builder.append("&os=Android");
        builder.append("&os_ver=");
        builder.append(PacketUtil.urlEncode(AndroidUtil.getAndroidOSVersion()));
        builder.append("&lang_os=");
        builder.append(ApiConfig.getUCLangOS(context));
        builder.append("&device=");
        builder.append(PacketUtil.urlEncode(AndroidUtil.getAndroidModel()));
        builder.append("&version=");
        builder.append(PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));

		builder.append("&category=");
		builder.append(category);
		builder.append("&more1=");
		builder.append(err_type == null ? "" : err_type);
		builder.append("&more2=");
		builder.append(err_detail == null ? "" : err_detail);

        return requestWGET("UC_REPORT", tid, builder.toString());
    }

	/**
	 * 업그레이드 정보 조회
	 *
	 * @param tid
	 *            TID
	 */
	public boolean requestWGET_UC_UPGRADE_INFO(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler",
					"requestWGET_UC_UPGRADE_INFO...Listener is NULL");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("lang_os="+ApiConfig.getUCLangOS(context));
		builder.append("&version="+PacketUtil.urlEncode(AndroidUtil.getAppVersionName(context)));
		// The packages value is a fixed package name, always sent.
		builder.append("&packages=com.drabenia.android.portalmini");

		return requestWGET("UC_UPGRADE_INFO", tid, builder.toString());
	}

	public boolean requestWGET_VOICE_CW(String tid, String phone, String cntryCode, String type) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_VOICE_CW...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(phone) || StringUtil.isNullOrBlank(cntryCode)) {
			AppLogger.logErrorValues("NetHandler", "requestVoiceCall...Input Data is Error");
			return false;
		}
		// Both phone and country code are stripped of plus signs, hyphens and whitespace. type
		// goes out unencoded as lang_type.
		return requestWGET("VOICE_CW", tid, "phone=" + phone.replaceAll("\\+|\\-|\\p{Space}", "") + "&cntry_cd="
				+ cntryCode.replaceAll("\\+|\\-|\\p{Space}", "") + "&lang_type=" + type);
	}

	public boolean requestWGET_WB_BAN_ROOM(String tid, String reasonType, String reasonMessage, String cmn, String id, String room_id) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_BAN_ROOM...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(reasonType) || StringUtil.isNullOrBlank(room_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_BAN_ROOM...Input Data Error!!");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&id=");
		builder.append(id);
		builder.append("&reason=");
		// reason is "type:message"; the message part is URL-encoded.
		builder.append(reasonType + ":" + PacketUtil.urlEncode(reasonMessage));

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		// args carry only the room ID. cmn and id are not checked and are sent as given.
		return requestWGET("WB_BAN_ROOM", tid, builder.toString(), args);
	}


	/**
	 * W,WB,CHATGPT_AGREE 요청
	 */
	public boolean requestWGET_WB_CHATGPT_AGREE(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_CHATGPT_AGREE...Listener is NULL");
			return false;
		}
		// Sends the command CHATGPT_AGREE with an empty query.
		return requestWGET("CHATGPT_AGREE", tid, "");
	}

	/** ChatGPT 안내 메시지 관련 요청 */
	public boolean requestWGET_WB_CHATGPT_GUIDE_MESSAGE(String tid,
														final String cmn,
														final String seqNo,
														final String chatGptCmn,
														final String OnceMessageIgnoreYN,
														final String OsType)
	{
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_CHATGPT_GUIDE_MESSAGE...Listener is NULL");
			return false;
		}

		// Every field is required. TextUtils.isEmpty treats only null and "" as missing, so blank
		// strings pass.
		if ( TextUtils.isEmpty(cmn)
				|| TextUtils.isEmpty(seqNo)
				|| TextUtils.isEmpty(chatGptCmn)
				|| TextUtils.isEmpty(OnceMessageIgnoreYN)
				|| TextUtils.isEmpty(OsType) )
		{
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_CHATGPT_GUIDE_MESSAGE...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("cmn=");
		builder.append(cmn);
		builder.append("&id=");
		// seqNo is sent under the key id.
		builder.append(seqNo);
		builder.append("&cmnChatGPT=");
		builder.append(chatGptCmn);
		builder.append("&onceMessageIgnore_YN=");
		builder.append(OnceMessageIgnoreYN);
		builder.append("&osType=");
		builder.append(OsType);

		return requestWGET("CHATGPT_GUIDE_MASSAGE", tid, builder.toString());
	}

	public boolean requestWGET_WB_DEL_FILEBOX(String tid, String owner_cmn, boolean isMultiFile, String room_id,
			long line_seq, int attach_no, ArrayList<BrariNorMsgFileData> fileInfoList, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_DEL_FILEBOX...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_DEL_FILEBOX...Input Data Error!!");
			return false;
		}
		StringBuilder builder = new StringBuilder();

		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		// The multi-file path sends one files entry, room:lineSeq:0, with a trailing ';', so room
		// r1 and seq 5 give files=r1:5:0;, and attach_no is not sent. The single path sends rid,
		// line_seq and attach_no as separate keys.
		if (isMultiFile) {
			builder.append("&multi_yn="); // 다중삭제 flag
			builder.append("Y");
			builder.append("&files="); // roomId:lineSeq:0;
			builder.append(room_id);
			builder.append(":");
			builder.append(line_seq);
			builder.append(":0;");
		} else {
			builder.append("&multi_yn="); // 다중삭제 flag
			builder.append("N");
			builder.append("&rid=");
			builder.append(room_id);
			builder.append("&line_seq=");
			builder.append(line_seq);
			builder.append("&attach_no=");
			builder.append(attach_no);
		}
		// by carries wc unencoded in both paths.
		builder.append("&by=");
		builder.append(wc);

		return requestWGET("WB_DEL_FILEBOX", tid, builder.toString());
	}

	public boolean requestWGET_WB_DEL_MESSAGE(String tid, String room_id, long line_seq, long create_time, String multiyn) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_DEL_MESSAGE...Listener is NULL");
			return false;
		} else if (TextUtils.isEmpty(room_id) || line_seq < 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_DEL_MESSAGE...Input Data Error!!");
			return false;
		}

		final StringBuilder builder = new StringBuilder();
		builder.append("rid=");
		builder.append(room_id);
		builder.append("&line_seq=");
		builder.append(String.valueOf(line_seq));
		builder.append("&create_time=");
		builder.append(String.valueOf(create_time));

		// Only "Y" adds the multi-delete fields. files here is room:lineSeq:0 with no trailing
		// ';', for example r1:5:0.
		if(multiyn.equals("Y")){
			builder.append("&multi_yn="); // 다중삭제 flag
			builder.append("Y");
			builder.append("&files="); // roomId:lineSeq:0
			builder.append(room_id);
			builder.append(":");
			builder.append(String.valueOf(line_seq));
			builder.append(":");
			builder.append("0");
		}

		return requestWGET("WB_DEL_MESSAGE", tid, builder.toString());
	}

	public boolean requestWGET_WB_DEL_ROOM(String tid, String owner_cmn, String room_id) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_DEL_ROOM...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_DEL_ROOM...Input Data Error!!");
			return false;
		}

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		// Both IDs are required. The room ID goes into args as ROOM_ID and the query carries
		// owner_cmn and rid.
		return requestWGET("WB_DEL_ROOM", tid, "owner_cmn=" + owner_cmn + "&rid=" + room_id, args);
	}

	// 친구의 이모티콘 이미지 복사하기
	public boolean requestWGET_WB_EMOT_IMG_COPY_BUDDY(String tid, String cmn, String emoticonId, String emoticonName) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_EMOT_IMG_COPY_BUDDY...Listener is NULL");
			return false;
		}

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("CMN", cmn);
		args.put("EMOTICON_ID", emoticonId);
		args.put("EMOTICON_NAME", emoticonName);

		// The login ticket is sent as t. The emoticon ID and name are URL-encoded, while the buddy
		// CMN is not. args keep the raw values.
		return requestWGET("WB_EMOT_IMG_COPY_BUDDY", tid, "t=" + LoginUtils.getLoginTicket(context) + "&buddy_cmn=" + cmn + "&eid=" + PacketUtil.urlEncode(emoticonId)
				+ "&ename=" + PacketUtil.urlEncode(emoticonName), args);
	}

	// 이모티콘 이미지 삭제하기
	public boolean requestWGET_WB_EMOT_IMG_DELETE(String tid, String emoticonId) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_EMOT_IMG_DELETE...Listener is NULL");
			return false;
		}

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("EMOTICON_ID", emoticonId);

		// Only the emoticon ID is URL-encoded in the query, next to the login ticket.
		return requestWGET("WB_EMOT_IMG_DELETE", tid, "t=" + LoginUtils.getLoginTicket(context) + "&eid=" + PacketUtil.urlEncode(emoticonId), args);
	}

	// 이모티콘 이미지 리스트 요청하기
	public boolean requestWGET_WB_EMOT_IMG_LIST(String tid, boolean isRefresh, long emotCache) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_EMOT_IMG_LIST...Listener is NULL");
			return false;
		}

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("IS_REFRESH", String.valueOf(isRefresh));
		args.put("EMOT_CACHE", String.valueOf(emotCache));

		// Only the ticket is in the query. The refresh flag and cache value go into args as
		// strings, for example true and 0.
		return requestWGET("WB_EMOT_IMG_LIST", tid, "t=" + LoginUtils.getLoginTicket(context), args);
	}

	public boolean requestWGET_WB_GET_BOARD(String tid, String owner_cmn, String room_id, String lastWatchDate, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_BOARD...Listener is NULL");
			return false;
		} else if (TextUtils.isEmpty(owner_cmn) || TextUtils.isEmpty(room_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_BOARD...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&joiner_field=");
		// lastWatchDate is sent under joiner_field, and wc under by.
		builder.append(lastWatchDate);
		builder.append("&by=");
		builder.append(wc);

		return requestWGET("WB_GET_BOARD", tid, builder.toString());
	}

	public boolean requestWGET_WB_GET_DELETED_MESSAGES(String tid, long start_time, int count) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_DEL_MESSAGE...Listener is NULL");
			return false;
		}

		// Negative start_time and count are clamped to 0 inside the expression; other values pass
		// through unchanged.
		return requestWGET("WB_GET_DELETED_MESSAGES", tid, "start_time=" + (start_time < 0 ? 0L : start_time) + "&count="
				+ (count < 0 ? 0 : count));
	}

	public boolean requestWGET_WB_GET_FILEBOX(String tid, String owner_cmn, long client_timestamp, boolean is_forward, String room_id, boolean is_valid_only,
			int count, String joiner_fileds, int page, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_FILEBOX...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_GET_FILEBOX...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&client_timestamp=");
		builder.append(client_timestamp);
		// rid and joiner_field are added only when non-blank. direction is F when is_forward is
		// true and B otherwise.
		if (!StringUtil.isNullOrBlank(room_id)) {
			builder.append("&rid=");
			builder.append(room_id);
		}
		builder.append("&direction=");
		builder.append(is_forward ? "F" : "B");
		builder.append("&valid_only=");
		builder.append(is_valid_only ? "Y" : "N");
		if (StringUtil.isNullOrBlank(joiner_fileds) == false) {
			builder.append("&joiner_field=");
			builder.append(joiner_fileds);
		}
		builder.append("&count=");
		builder.append(count);
		builder.append("&page=");
		builder.append(page);
		builder.append("&by=");
		builder.append(wc);

		return requestWGET("WB_GET_FILEBOX", tid, builder.toString());
	}

	public boolean requestWGET_WB_GET_JOINER_INFO(String tid, String owner_cmn, ArrayList<String> roomIDArray, String joiner_field,
			boolean need_owner_info, boolean need_all_joiner, String xClientFlagsWc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_JOINER_INFO...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || roomIDArray == null || roomIDArray.size() <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_JOINER_INFO...Input Data Error!!");
			return false;
		}

		StringBuilder roomIdBuilder = new StringBuilder();
		// Room IDs are joined with commas, so {"r1","r2"} gives rid=r1,r2. The list is non-empty
		// here, so the trim always removes a comma.
		for (String roomId : roomIDArray) {
			roomIdBuilder.append(roomId);
			roomIdBuilder.append(",");
		}
		roomIdBuilder.setLength(roomIdBuilder.length() - 1);

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(roomIdBuilder.toString());
		if (!StringUtil.isNullOrBlank(joiner_field)) {
			builder.append("&joiner_field=");
			builder.append(joiner_field);
		}
		builder.append("&need_owner=");
		builder.append(need_owner_info ? "Y" : "N");
		builder.append("&need_all_joiner=");
		builder.append(need_all_joiner ? "Y" : "N");
		builder.append("&by=");
		builder.append(xClientFlagsWc);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("NEED_OWNER", need_owner_info ? "Y" : "N");
		// args record only the first room ID, even when several rooms are requested.
		args.put("ROOM_ID", roomIDArray.get(0));

		return requestWGET("WB_GET_JOINER_INFO", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_GET_MENTION_MESG(String tid, String owner_cmn, String dir, long line_seq,
			String roomId, long current_line_seq, long last_timestamp){
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MENTION_MESG...Listener is NULL");
			return false;
		}
		if (owner_cmn == null) {
			owner_cmn = "";
		}
		if (roomId == null) {
			roomId = "";
		}
		// Direction is normalized: anything other than F or B, including null, becomes B.
		if (dir == null || (!("F".equals(dir)) && !("B".equals(dir)))) {
			dir = "B";
		}
		// line_seq is sent as the count; zero or less becomes 10.
		if (line_seq <= 0) {
			line_seq = 10; // 값이 없는 경우 10개
		}

		if (current_line_seq < 0) {
			current_line_seq = 0;
		}

		if (last_timestamp < 0) {
			last_timestamp = 0;
		}

		StringBuilder builder = new StringBuilder();
		// The owner_cmn argument is sent under by, while the owner_cmn key takes the logged-in CMN
		// from LoginUtils.
		builder.append("by=");
		builder.append(owner_cmn);
		builder.append("&owner_cmn=");
		builder.append(LoginUtils.getLoginCMN(context));
		builder.append("&direction=");
		builder.append(dir);
		builder.append("&count=");
		builder.append(line_seq);
		builder.append("&rid=");
		builder.append(TextUtils.isEmpty(roomId) ? "0" : roomId); // roomId가 empty string인 경우 0을 보낸다.
		builder.append("&client_line_seq=");
		builder.append(current_line_seq <= 0 ? 0 : current_line_seq);
		builder.append("&client_timestamp=");
		builder.append(last_timestamp > 0 ? last_timestamp : 0);

		// need_joiner is always N and joiner_field always cmn|id|name.
		builder.append("&need_joiner=");
		builder.append("N");
		builder.append("&joiner_field=");
		builder.append("cmn|id|name");

		return requestWGET("WB_GET_MENTION_MESG", tid, builder.toString());
	}

	public boolean requestWGET_WB_GET_MENTION_MESG_ALL(String tid, String owner_cmn, String direction, long mention_count, int page, long cTime){
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MENTION_MESG...Listener is NULL");
			return false;
		}
		if (owner_cmn == null) {
			owner_cmn = "";
		}
		if (direction == null || (!("F".equals(direction)) && !("B".equals(direction)))) {
			direction = "B";
		}
		if (mention_count <= 0) {
			mention_count = 10; // 값이 없는 경우 10개
		}

		// page below 1 becomes 1. count falls back to 10 as in requestWGET_WB_GET_MENTION_MESG,
		// and no room or line sequence keys are sent.
		if (page <= 0) {
			page = 1;
		}
		if (cTime < 0) {
			cTime = 0;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("by=");
		builder.append(owner_cmn);
		builder.append("&owner_cmn=");
		builder.append(LoginUtils.getLoginCMN(context));
		builder.append("&direction=");
		builder.append(direction);
		builder.append("&count=");
		builder.append(mention_count);
		builder.append("&page=");
		builder.append(page);
		builder.append("&client_timestamp=");
		builder.append(cTime > 0 ? cTime : 0);

		builder.append("&need_joiner=");
		builder.append("N");
		builder.append("&joiner_field=");
		builder.append("cmn|id|name");

		return requestWGET("WB_GET_MENTION_MESG_ALL", tid, builder.toString());
	}

	public boolean requestWGET_WB_GET_MSG(String tid, String owner_cmn, String room_id, boolean is_forward, int count, long current_line_seq,
			long current_timestamp, String joiner_field, String xCLientFlagsWC, String dateTime) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MSG...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MSG...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		// room_id is not checked; it goes into both the query and args as given.
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&direction=");
		builder.append(is_forward ? "F" : "B");
		builder.append("&count=");
		builder.append(count);
		builder.append("&joiner_field=");
		builder.append(joiner_field);
		builder.append("&client_line_seq=");
		builder.append(current_line_seq);
		builder.append("&client_timestamp=");
		builder.append(current_timestamp);
		builder.append("&by=");
		builder.append(xCLientFlagsWC);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		return requestWGET("WB_GET_MSG", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_GET_MSG2(String tid, String owner_cmn, String room_id, ArrayList<Long> lineSeqArray, String xClientFlagsWc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MSG2...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id) || lineSeqArray == null
				|| lineSeqArray.size() <= 0) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MSG2...Input Data Error!!");
			return false;
		}

		StringBuilder stringBuilder = new StringBuilder();
		// Line sequences are joined with ';', so 10 and 12 give line_seq=10;12. The list is
		// non-empty here.
		for (Long line_seq : lineSeqArray) {
			stringBuilder.append(line_seq.longValue());
			stringBuilder.append(";");
		}
		stringBuilder.setLength(stringBuilder.length() - 1);
		String line_seq_list = stringBuilder.toString();

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		return requestWGET("WB_GET_MSG2", tid, "owner_cmn=" + owner_cmn + "&rid=" + room_id + "&line_seq="
				+ line_seq_list + "&by=" + xClientFlagsWc, args);
	}

	public boolean requestWGET_WB_GET_MY_CERT_INFO(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_MY_CERT_INFO...Listener is NULL");
			return false;
		}
		// Sends WB_GET_MY_CERT_INFO with an empty query.
		return requestWGET("WB_GET_MY_CERT_INFO", tid, "");
	}

	public boolean requestWGET_WB_GET_ONETIME_TOKEN(String tid) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_ONETIME_TOKEN...Listener is NULL");
			return false;
		}
		// The command sent is GET_ONETIME_TOKEN, with an empty query.
		return requestWGET("GET_ONETIME_TOKEN", tid, "");
	}

	public boolean requestWGET_WB_GET_ROOM_INFO(String tid, String room_id, String room_security, String owner_cmn, String joiner_field,
			String room_sortby, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_ROOM_INFO...Listener is NULL");
			return false;
		} else if ((StringUtil.isNullOrBlank(room_id) && StringUtil.isNullOrBlank(room_security))
				|| StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_ROOM_INFO...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);

		// rid is included only when MsgUtil.isValidRoomId accepts room_id, so a non-blank but
		// rejected ID is left out. A security reference adds ref and secure_yn=Y.
		if( MsgUtil.isValidRoomId(room_id) ){
			builder.append("&rid=");
			builder.append(room_id);
		}

		if (!StringUtil.isNullOrBlank(room_security)) {
			builder.append("&ref=");
			builder.append(room_security);
			builder.append("&secure_yn=Y");
		}

		builder.append("&by=");
		builder.append(wc);
		builder.append("&joiner_field=");
		builder.append(joiner_field);
		builder.append("&sort=");
		builder.append(room_sortby);

		return requestWGET("WB_GET_ROOM_INFO", tid, builder.toString());
	}

	public boolean requestWGET_WB_GET_ROOM_LIST(String tid, String owner_cmn, long client_timestamp, boolean is_forward, int count, int page,
			boolean unread_only, String joiner_field, String sort, boolean need_expired_joiners, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_ROOM_LIST...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_GET_ROOM_LIST...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&client_timestamp=");
		builder.append(client_timestamp);
		builder.append("&direction=");
		builder.append(is_forward ? "F" : "B");
		builder.append("&count=");
		builder.append(count);
		builder.append("&page=");
		builder.append(page);
		builder.append("&by=");
		builder.append(wc);
		builder.append("&unread_only=");
		builder.append(unread_only ? "Y" : "N");
		builder.append("&joiner_field=");
		builder.append(joiner_field);
		builder.append("&sort=");
		builder.append(sort);
		// need_empty carries need_expired_joiners as Y or N. Paging values are sent as given,
		// without clamping.
		builder.append("&need_empty=");
		builder.append(need_expired_joiners ? "Y" : "N");

		return requestWGET("WB_GET_ROOM_LIST", tid, builder.toString());
	}


	/**
	 * 보안모드 종료 요청
	 * W,WB,QUIT_SECURE_ROOM: owner_cmn={owner_cmn}&rid={rid}&reason=cert
	 * @param tid : 트랜잭션 ID
	 * @param owner_cmn : owner CMN
	 * @param rID  : 종료시킬 roomID
	 * @return
	 */
	public boolean requestWGET_WB_QUIT_SECURE_ROOM(String tid, String owner_cmn, String rID) {

		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_QUIT_SECURE_ROOM...Listener is NULL");
			return false;
		}

		if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(rID)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_QUIT_SECURE_ROOM...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(rID);
		builder.append("&reason=cert");

		final HashMap<String, String> args = new HashMap<String, String>();
		// args carry only the room ID, after both values were checked for blank.
		args.put("ROOM_ID", rID);

		return requestWGET("WB_QUIT_SECURE_ROOM", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_READ_BOMB_MSG(String tid, String owner_cmn, String room_id, String line_seq, String delete_yn, String xClientFlagsWc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_READ_BOMB_MSG...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_READ_BOMB_MSG...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		// by comes first in this query. room_id, line_seq and delete_yn are not checked and are
		// sent as given.
		builder.append("by=");
		builder.append(xClientFlagsWc);
		builder.append("&owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&line_seq=");
		builder.append(line_seq);
		builder.append("&del_yn=");
		builder.append(delete_yn);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		return requestWGET("WB_READ_BOMB_MSG", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_ROOM_CAUTIONMARK(String tid, String owner_cmn, String room_id, boolean caution_mark, String xClientFlagsWc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_ROOM_CAUTIONMARK...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_ROOM_CAUTIONMARK...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&caution_yn=");
		builder.append(caution_mark ? "Y" : "N");

		builder.append("&by=");
		builder.append(xClientFlagsWc);

		final HashMap<String, String> args = new HashMap<String, String>();
		// args repeat the room and the caution flag as Y or N.
		args.put("ROOM_ID", room_id);
		args.put("CAUTION_YN", caution_mark ? "Y" : "N");
		return requestWGET("WB_ROOM_CAUTIONMARK", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_ROOM_MARK(String tid, String owner_cmn, String room_id, boolean favorite_mark, String xClientFlagsWC) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_ROOM_MARK...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_ROOM_MARK...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&favorite_yn=");
		builder.append(favorite_mark ? "Y" : "N");
		builder.append("&by=");
		builder.append(xClientFlagsWC);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		// args repeat the room and the favorite flag as Y or N.
		args.put("FAVORITE_YN", favorite_mark ? "Y" : "N");
		return requestWGET("WB_ROOM_MARK", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_ROOM_SUBJECT(String tid, String owner_cmn, String room_id, boolean subject_yn, String subject, String xClientFlagsWc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_ROOM_SUBJECT...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id)
				|| (subject_yn && StringUtil.isNullOrBlank(subject))) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_ROOM_SUBJECT...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		if (subject_yn) {
			builder.append("&subject_yn=Y");
			builder.append("&subject=");
			builder.append(PacketUtil.urlEncode(subject));
		} else {
			builder.append("&subject_yn=N");
		}
		builder.append("&by=");
		builder.append(xClientFlagsWc);

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("ROOM_ID", room_id);
		args.put("SUBJECT", subject);
		return requestWGET("WB_ROOM_SUBJECT", tid, builder.toString(), args);
	}

	public boolean requestWGET_WB_SEARCH_NEW(String tid, String owner_cmn, String groupid, String searchKey, int count, int page) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_SEARCH_NEW...Listener is NULL");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		// owner_cmn goes under by. groupid is sent as keytype only when non-blank, and the keyword
		// is URL-encoded.
		builder.append("by=");
		builder.append(owner_cmn);
		if (!StringUtil.isNullOrBlank(groupid)) {
			builder.append("&keytype=");
			builder.append(groupid);
		}
		builder.append("&keyword=");
		builder.append(PacketUtil.urlEncode(searchKey));
		builder.append("&count=");
		builder.append(count);
		builder.append("&page=");
		builder.append(page);

		return requestWGET("WB_SEARCH_NEW", tid, builder.toString());
	}


	public boolean requestWGET_WB_SEARCH_RMESG(String tid, String wc, String searchKey, String room_id, int count, int page) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_SEARCH_RMESG...Listener is NULL");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("by=");
		builder.append(wc);
		// owner_cmn is taken from LoginUtils rather than from an argument; wc goes under by.
		builder.append("&owner_cmn=");
		builder.append(LoginUtils.getLoginCMN(context));
		builder.append("&keyword=");
		builder.append(PacketUtil.urlEncode(searchKey));
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&count=");
		builder.append(count);
		builder.append("&page=");
		builder.append(page);

		return requestWGET("WB_SEARCH_RMESG", tid, builder.toString());
	}

	public boolean requestWGET_WB_SET_BOARD(String tid, String owner_cmn, String room_id, boolean board_yn, long line_seq, long line_time,
			BrariNorMsgProperties.MESSAGE_CONTENT_TYPE content_type, long board_seq, String xClientFlagsWc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_SET_BOARD...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WB_SET_BOARD...Input Data Error!!");
			return false;
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&board_yn=");
		builder.append(board_yn ? "Y" : "N");
		// board_seq, line_seq and line_time are sent only when positive, and content_type only
		// when non-null, using its toString.
		if (board_seq > 0) {
			builder.append("&board_seq=");
			builder.append(board_seq);
		}
		if (line_seq > 0) {
			builder.append("&line_seq=");
			builder.append(line_seq);
		}
		if (line_time > 0) {
			builder.append("&line_time=");
			builder.append(line_time);
		}
		if (content_type != null) {
			builder.append("&content_type=");
			builder.append(content_type.toString());
		}
		builder.append("&by=");
		builder.append(xClientFlagsWc);

		return requestWGET("WB_SET_BOARD", tid, builder.toString());
	}

	public boolean requestWGET_WB_SET_PERM(String tid, String owner_cmn, String room_id, ArrayList<Long> lineSeqArray, boolean perm_yn, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_SET_PERM...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn) || StringUtil.isNullOrBlank(room_id) || lineSeqArray == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_SET_PERM...Input Data Error!!");
			return false;
		}

		StringBuilder stringBuilder = new StringBuilder();
		for (Long line_seq : lineSeqArray) {
			stringBuilder.append(line_seq.longValue());
			stringBuilder.append(";");
		}
		if (stringBuilder.length() > 0) {
			stringBuilder.setLength(stringBuilder.length() - 1);
		}

		StringBuilder builder = new StringBuilder();
		builder.append("owner_cmn=");
		builder.append(owner_cmn);
		builder.append("&rid=");
		builder.append(room_id);
		builder.append("&line_seq=");
		builder.append(stringBuilder.toString());
		builder.append("&perm_yn=");
		builder.append(perm_yn ? "Y" : "N");
		builder.append("&by=");
		builder.append(wc);

		return requestWGET("WB_SET_PERM", tid, builder.toString());
	}

	public boolean requestWGET_WB_UNREAD_COUNT(String tid, String owner_cmn, String wc) {
		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UNREAD_COUNT...Listener is NULL");
			return false;
		} else if (StringUtil.isNullOrBlank(owner_cmn)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_UNREAD_COUNT...Input Data Error!!");
			return false;
		}
		// Both values go into the query unencoded.
		return requestWGET("WB_UNREAD_COUNT", tid, "owner_cmn=" + owner_cmn + "&by=" + wc);
	}

	public boolean requestWGET_WRITE_MESSAGE(String treeId, String moimId, String messageId, String message) {

		if (listener == null) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WRITE_MESSAGE...Listener is NULL");
			return false;
		}
		if (StringUtil.isNullOrBlank(treeId) || StringUtil.isNullOrBlank(moimId)
				|| StringUtil.isNullOrBlank(message)) {
			AppLogger.logErrorValues("NetHandler", "requestWGET_WRITE_MESSAGE...Input Data Error!!");
			return false;
		}
		StringBuilder builder = new StringBuilder();
		builder.append("tree_id=");
		builder.append(treeId);
		builder.append("&moim_id=");
		builder.append(moimId);

		// Without messageId the post is TEXT; with one it is a COMMENT on that message, and
		// message_id is added.
		if (TextUtils.isEmpty(messageId)) {
			builder.append("&content_type=TEXT");
		} else {
			builder.append("&content_type=COMMENT&message_id=");
			builder.append(messageId);
		}

		builder.append("&content=");
		builder.append(PacketUtil.urlEncode(message));

		final HashMap<String, String> args = new HashMap<String, String>();
		args.put("TREE_ID", treeId);
		args.put("MOIM_ID", moimId);
		args.put("MESSAGE_ID", messageId);
		args.put("MESSAGE", message);

		// The transaction ID here is an empty string, where the moim requests above pass null.
		// args may hold a null MESSAGE_ID.
		return requestWGET("WRITE_MESSAGE", "", builder.toString(), args);
	}

	/**
	 * Passes the context to DPNetHandler. The constructor is public, so instances other than the
	 * shared one from getInstance can be created.
	 */
	public BrariNorNetHandler(Context context) {
		super(context);
	}

}
