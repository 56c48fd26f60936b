/*
 * Turns command intents from the app into server requests. Each process or request method reads
 * ACTION_COMMAND and other extras, builds a response-action string that echoes the request's key
 * values, and calls the shared BrariNorNetHandler. When a request call returns false, the method
 * reports status 1004 straight to the matching ReceiveUCProtocol callback, so the listener sees
 * success and send failure through the same callbacks. Friend, emoticon, note-chat and tree work
 * goes to helper handlers built in the constructor, and the friend handler is rebuilt lazily
 * whenever it is null. Secret-room sends and invites first run RoomSecretTask, then resume through
 * whichever EventKeyListener is stored in eventKeyListener.
 */
package app.buddy2;

import app.message.MsgRoomRequests;
import app.message.MsgUtil;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.net.DPNetHandler;
import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.TreeMap;

import app.async.CoroutineAsyncTask;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.net.BrariNorNetHandler;
import app.net.PacketUtil;
import app.prefs.ChatGptConfig;
import app.prefs.LoginUtils;
import app.push.PushUtil;
import app.crypto.CryptoManager;
import app.crypto.RoomSecretManager;
import app.background.NetworkStateReceiver;
import app.log.AppLogger;
import app.log.LogConfig;
import app.crypto2.CryptoUtil;
import app.bridge.BridgeUrls;
import app.buddy3.PublicKeyCache;
import app.intent.IntentFactory;

/**
 * Inherits joinWithTabs from TabJoiner. Almost every handler here uses it to build its
 * response-action string from the response action, the command and selected request values.
 */
public class RequestUCProtocol extends TabJoiner {
    
	/**
	 * Default for the long COUNT extra in both mention requests of processGET_MSG when the caller
	 * supplies none.
	 */
	public static final long MENTION_COUNT = 30L;
	
	// SIM 통신사 SKT 여부 (-1: 미확인, 0: SKT 아님, 1: SKT)
	public static int sktState = -1;
	
	public final Context context;
	/**
	 * Receives every failure callback sent from this class. Its mTreeListener and mTreeMsgListener
	 * are handed to the tree handlers in the constructor, so it must be non-null when this object
	 * is built.
	 */
	public final ReceiveUCProtocol listener;
	
	/**
	 * The one network handler for this object, fetched with getInstance and passed into every
	 * sub-handler. Some branches check it for null before use and others call it directly.
	 */
	public BrariNorNetHandler netClient = null;
	
	/**
	 * Can be null at use time; each path that needs it calls initBuddyProtocol first, which builds
	 * a fresh FriendRequestHandler from context, netClient and listener.
	 */
	public FriendRequestHandler mRequestBuddyProtocol = null;
	public EmoticonReceiver mRequestEmotProtocol = null;
	public NoteChatReceiver mRequestNoteChatProtocol = null;
	public TreeIntentReceiver mRequestTreeProtocol = null;
	public TreeMessageReceiver mRequestTreeMsgProtocol = null;
	
	public RequestUCProtocol(Context context, ReceiveUCProtocol listener) {
		this.context = context;
		this.listener = listener;
		
		// Fetched before the handlers below because each of them takes netClient in its
		// constructor.
		this.netClient = BrariNorNetHandler.getInstance(context);
		
		// Built here and also by initBuddyProtocol; both build it the same way.
		this.mRequestBuddyProtocol = new FriendRequestHandler(context, netClient, listener);
		this.mRequestEmotProtocol = new EmoticonReceiver(netClient, listener);
		this.mRequestNoteChatProtocol = new NoteChatReceiver(netClient, listener);
		// The tree handlers get the listener's dedicated sub-listeners instead of the main
		// listener, so their results bypass the callbacks of ReceiveUCProtocol itself.
		this.mRequestTreeProtocol = new TreeIntentReceiver(context, netClient, listener.mTreeListener);
		this.mRequestTreeMsgProtocol = new TreeMessageReceiver(context, netClient, listener.mTreeMsgListener);
	}

	/**
	 * Handles the two friend-search switches for the main screen. It mirrors the matching branches
	 * of processSETTING, except that replies carry RESPONSE_MAIN as their response action. A null
	 * command or any other command does nothing.
	 */
	public void processMAIN(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if (actionCmd != null) {
			if (actionCmd.equals("SETTING_CHANGE_FRIEND_SEARCH")) {
				boolean isAllow = intent.getBooleanExtra("IsAllow", false);
				final String action = "com.drabenia.android.brarinor.uc.action.RESPONSE_MAIN";
				// Delegates to changeBasicSearch. Example: IsAllow true with this action and
				// command sends basic_search set to the flag toFlag gives for true.
				changeBasicSearch(action, actionCmd, isAllow);
				
			} else if (actionCmd.equals("SETTING_CHANGE_RECOMMEND_SEARCH")) {
				boolean isAllow = intent.getBooleanExtra("IsAllow", false);
				if(mRequestBuddyProtocol == null) {
					initBuddyProtocol();
				}
				final String action = "com.drabenia.android.brarinor.uc.action.RESPONSE_MAIN";
				// The recommend switch is sent by the friend handler itself. The rspAction it
				// receives is the joined action and command, so the reply can be routed back to
				// this screen.
				mRequestBuddyProtocol.setRecommendSearch(joinWithTabs(action, actionCmd), isAllow);
			}
		}
	}
	
	/**
	 * Sends a CPRF update of the single option basic_search through the friend handler's own
	 * protocol, not through netClient. If that protocol is null, nothing is sent and no callback
	 * fires. If the send returns false, the handler's callback gets onRecvCPRF with 1004 and the
	 * same rspAction. Example: action RESPONSE_SETTING and extra SETTING_CHANGE_FRIEND_SEARCH
	 * produce one joined rspAction, used both for the request and for the failure report.
	 */
	public final void changeBasicSearch(String action, String extra, boolean isAllow) {
		if (mRequestBuddyProtocol == null) {
			initBuddyProtocol();
		}
		FriendRequestHandler buddyProtocol = this.mRequestBuddyProtocol;
		String rspAction = joinWithTabs(action, extra);
		// The handler's protocol field is read after any lazy rebuild, so a freshly built handler
		// is used right away.
		DPNetHandler netHandler = buddyProtocol.protocol;
		if (netHandler != null && !netHandler.requestCPRF(rspAction, new String[] { "basic_search" },
				new String[] { FriendRequestHandler.toFlag(isAllow) })) {
			buddyProtocol.callback.onRecvCPRF(1004, rspAction, null);
		}
	}
	
	/**
	 * Replaces the field outright. Any state held by an earlier FriendRequestHandler is dropped.
	 */
	public final void initBuddyProtocol() {
		this.mRequestBuddyProtocol = new FriendRequestHandler(context, netClient, listener);
	}
	
	/**
	 * Dispatches every settings command on ACTION_COMMAND; a null command returns early. Most
	 * branches send one CPRF option change and report 1004 through onRecvCPRF if the send fails.
	 * Branch order does not matter because each branch matches exactly one command string.
	 */
	public void processSETTING(Intent intent) {
		ReceiveUCProtocol listen = this.listener;
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		
		if (actionCmd == null) {
			return;
		}
		
		// Three commands share this path. The command name is kept in rspAction, so the reply can
		// tell which screen asked.
		if (actionCmd.equals("GET_PROFILE") 
				|| actionCmd.equals("GET_PROFILE_MSG")
				|| actionCmd.equals("GET_PROFILE_BUDDY")) {		//내정보 상세정보 가져오기
			boolean isAutoLogin = intent.getBooleanExtra("IS_AUTO_LOGIN", true);
			if(mRequestBuddyProtocol == null) {
				initBuddyProtocol();
			}
			FriendRequestHandler buddyProtocol = this.mRequestBuddyProtocol;
			// Y or N from IS_AUTO_LOGIN, which defaults to true, is appended as the third
			// rspAction field. Example: GET_PROFILE_MSG with no extra gives the fields
			// RESPONSE_SETTING, GET_PROFILE_MSG and Y.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", actionCmd, isAutoLogin ? "Y" : "N");
			String loginId = LoginUtils.getLoginId(buddyProtocol.context);
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("QBST실행", "=================> GET_PROFILE (MY)...", rspAction);
			}
			// With no stored login id nothing is requested and no failure callback is made. The
			// caller then gets no reply at all.
			if (!TextUtils.isEmpty(loginId)) {
				String[] ids = { loginId };
				// Asks for the profile of exactly one id, the logged-in user's own.
				if (!buddyProtocol.protocol.requestWGET_GET_PROFILE(rspAction, true, false, null, ids, true)) {
					buddyProtocol.callback.onRecvWGET_GET_PROFILE(1004, rspAction, false, null, -1L, -1L);
				}
			}
		} else if (actionCmd.equals("SETTING_MOPT_PUSN_CNT")) {
			// Defaults to -1 when the extra is missing. PushOptions decides what string, if any,
			// that value becomes.
			int totalUnreadCount = intent.getIntExtra("UNREAD_COUNT", -1);			// 안읽은 메시지 수
			if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues("앱뱃지","RequestUCProtocol requestMOPT_PushCnt 전송!!! totalUnreadCount=" ,totalUnreadCount);
			
			String pushCntStr = PushOptions.getMOPT_ForcePushCnt(totalUnreadCount);
			// An empty string from getMOPT_ForcePushCnt means nothing is sent. This request has no
			// failure callback.
			if (!TextUtils.isEmpty(pushCntStr)) {
				netClient.requestSetMOPT("", "", pushCntStr);
			}
		} else if (actionCmd.equals("SETTING_CHANGE_MOBILE_OPEN_MODE")) {			//프로파일 설정 오픈모드변경(모바일)
			String reqOpenMode = intent.getStringExtra("OpenMode");
			if (netClient != null) {
				// Here the rspAction is the bare command name, not joined with RESPONSE_SETTING as
				// in the friend-setting branches. The reply is therefore matched on this plain
				// string.
				String action = "SETTING_CHANGE_MOBILE_OPEN_MODE";
				String[] options = { "mobile_open_mode" };
				String[] values = { reqOpenMode };
				if (!netClient.requestCPRF(action, options, values)) {
					listen.onRecvCPRF(1004, action, null);
				}
			}
		} else if (actionCmd.equals("SETTING_CHANGE_BIRTH")) {				//프로파일변경(생일)
			// Missing extras default to -1 and are sent as the text -1. Example: 1990, 5, 3 and
			// type 1 become the values 1990, 5, 3 and 1 for the four birthday options, in the
			// order of opts.
			int year = intent.getIntExtra("BirthYear", -1);
			int month = intent.getIntExtra("BirthMonth", -1);
			int day = intent.getIntExtra("BirthDay", -1);
			int tpCode = intent.getIntExtra("BirthType", -1);
			if (netClient != null) {
				String action = "SETTING_CHANGE_BIRTH";
				String[] opts = { "birthday_year", "birthday_month",
						"birthday_day", "birthday_tp_cd" };
				String[] values = { String.valueOf(year), String.valueOf(month), String.valueOf(day), String.valueOf(tpCode) };
				if (!netClient.requestCPRF(action, opts, values)) {
					listen.onRecvCPRF(1004, action, null);
				}
			}
		} else if (actionCmd.equals("SETTING_CHANGE_BIRTH_OPEN_MODE")) {		//프로파일 설정 오픈모드변경(생일)
			String reqOpenMode = intent.getStringExtra("OpenMode");
			if (netClient != null) {
				// Same shape as the mobile open-mode branch but with the birthday_open_mode
				// option. The OpenMode value is forwarded unchanged, even if null.
				String action = "SETTING_CHANGE_BIRTH_OPEN_MODE";
				String[] options = { "birthday_open_mode" };
				String[] values = { reqOpenMode };
				if (!netClient.requestCPRF(action, options, values)) {
					listen.onRecvCPRF(1004, action, null);
				}
			}
		} else if (actionCmd.equals("SETTING_CHANGE_GENDER")) {			//프로파일 변경(성별)
			// A missing Gender extra is sent as -1 in sex_cd.
			int gender = intent.getIntExtra("Gender", -1);
			if (netClient != null) {
				String action = "SETTING_CHANGE_GENDER";
				String[] options = { "sex_cd" };
				String[] values = { String.valueOf(gender) };
				if (!netClient.requestCPRF(action, options, values)) {
					listen.onRecvCPRF(1004, action, null);
				}
			}
		}else if (actionCmd.equals("SETTING_CHANGE_FRIEND_SEARCH")) {		//친구 설정
			boolean isAllow = intent.getBooleanExtra("IsAllow", false);
			final String action = "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING";
			// Shares changeBasicSearch with processMAIN. Only the response action differs, so the
			// reply reaches the settings screen.
			changeBasicSearch(action, actionCmd, isAllow);
		}else if (actionCmd.equals("SETTING_CHANGE_RECOMMEND_SEARCH")) {	//친구설정(추천친구)
			boolean isAllow = intent.getBooleanExtra("IsAllow", false);
			if (mRequestBuddyProtocol == null) {
				initBuddyProtocol();
			}
			final String action = "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING";
			mRequestBuddyProtocol.setRecommendSearch(joinWithTabs(action, actionCmd), isAllow);
		} else if (actionCmd.equals("SETTING_AGREE_PHONE_CONTACT")) {		//친구설정(전화번호연락처동의)
			boolean isAgreePhoneContact = intent.getBooleanExtra("IsAgreePhoneContact", false);
			boolean isAllowAutoAddBuddy = intent.getBooleanExtra("IsAllowAutoAddBuddy", false);
			// Both flags are always sent together, even though only the agreement is being
			// changed.
			changeAgreePhoneContact("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", actionCmd, isAgreePhoneContact, isAllowAutoAddBuddy);
		} else if (actionCmd.equals("SETTING_CHANGE_AUTO_ADD_BUDDY")) {	//친구설정(전화번호자동추가)
			boolean isAgreePhoneContact = intent.getBooleanExtra("IsAgreePhoneContact", false);
			boolean isAllowAutoAddBuddy = intent.getBooleanExtra("IsAllowAutoAddBuddy", false);
			if (mRequestBuddyProtocol == null) {
				initBuddyProtocol();
			}
			FriendRequestHandler buddyProtocol = this.mRequestBuddyProtocol;
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", actionCmd);
			DPNetHandler netHandler = buddyProtocol.protocol;
			// The same two options as changeAgreePhoneContact, built inline here. The two flags
			// come from the intent, and each is false when missing.
			if (netHandler != null && !netHandler.requestCPRF(rspAction, new String[] { "agree_phone_contact", "auto_add_buddy" },
					new String[] { FriendRequestHandler.toFlag(isAgreePhoneContact), FriendRequestHandler.toFlag(isAllowAutoAddBuddy) })) {
				buddyProtocol.callback.onRecvCPRF(1004, rspAction, null);
			}
		} else if (actionCmd.equals("SETTING_CHANGE_FIRST_MOBILE_LOGIN")) {	//친구설정(첫모바일로그인-전화번호동의&추천친구허용)
			boolean isAllow = intent.getBooleanExtra("IsAllow", false);
			boolean isAgreePhoneContact = intent.getBooleanExtra("IsAgreePhoneContact", false);
			boolean isAllowAutoAddBuddy = intent.getBooleanExtra("IsAllowAutoAddBuddy", false);
			// Sends allow_recom, agree_phone_contact and auto_add_buddy in one request; see
			// changeFirstMobileLogin.
			changeFirstMobileLogin("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", actionCmd, isAllow, isAgreePhoneContact, isAllowAutoAddBuddy);
		} else if (actionCmd.equals("SETTING_CHANGE_AUTO_ACCEPT_BUDDY")) {	//친구설정(친구초대자동수락)
			boolean isAutoAcceptBuddy = intent.getBooleanExtra("IsAutoAcceptBuddy", false);
			if (mRequestBuddyProtocol == null) {
				initBuddyProtocol();
			}
			FriendRequestHandler buddyProtocol = this.mRequestBuddyProtocol;
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", actionCmd);
			DPNetHandler netHandler = buddyProtocol.protocol;
			// One-option update of auto_accept_buddy, sent through the friend handler's protocol
			// and reported through its callback.
			if (netHandler != null && !netHandler.requestCPRF(rspAction, new String[] { "auto_accept_buddy" },
					new String[] { FriendRequestHandler.toFlag(isAutoAcceptBuddy) })) {
				buddyProtocol.callback.onRecvCPRF(1004, rspAction, null);
			}
		} else if (actionCmd.equals("SETTING_CHANGE_MSG_RETAIN_DAYS")) {	//메시지삭제주기설정
			// A missing Days extra sends -1. Unlike the profile branches, the rspAction is joined
			// with RESPONSE_SETTING, and failure goes to the main listener.
			int reqDays = intent.getIntExtra("Days", -1);
			String action = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", actionCmd);
			if (netClient != null) {
				String[] options = { "msg_retain_days" };
				String[] values = { String.valueOf(reqDays) };
				if (!netClient.requestCPRF(action, options, values)) {
					listen.onRecvCPRF(1004, action, null);
				}
			}
		} else if (actionCmd.equals("SETTING_CHANGE_NICK")) {				//프로파일변경(닉네임)
			String newNickName = intent.getStringExtra("NickName");
			if (netClient != null) {
				// Sent with an empty action string; the failure callback also uses an empty
				// action.
				if (!netClient.requestCNIK("", newNickName)) {
					listen.onRecvCNIK(1004, "");
				}
			}
		} else if (actionCmd.equals("SETTING_CHANGE_USER_STATUS")) {		//프로파일변경(상태메시지)
			String status = intent.getStringExtra("userStatus");
			String statusMsg = intent.getStringExtra("userStatusDefined");
			if (netClient != null) {
				// On failure, the requested status and status text are echoed back so the listener
				// can restore or show them.
				if (!netClient.requestCSTA("", status, statusMsg)) {
					listen.onRecvCSTA(1004, "", status, statusMsg);
				}
			}
		} else if (actionCmd.equals("SETTING_GET_LOCATION_INFO")) {		//위치정보조회
			String target = intent.getStringExtra("TARGET");
			if (netClient != null) {
				// The command name itself is the action, and TARGET is forwarded as given.
				if (!netClient.requestMLST(actionCmd, target)) {
					listen.onRecvMLST(1004, actionCmd, null);
				}
			}
		} else if (actionCmd.equals("SETTING_OTHER_LOCATION_KILL")) {		//다른위치에서 접속 끊기
			String targetType = intent.getStringExtra("TARGET_TYPE");
			String target = intent.getStringExtra("TARGET");
			if (netClient != null) {
				// Only the first character of TARGET_TYPE is sent, so the extra must be non-null
				// and non-empty here or charAt throws.
				if (!netClient.requestKILS(targetType.charAt(0), target)) {
					listen.onRecvKILS(1004, target);
				}
			}
		} else if (actionCmd.equals("SETTING_BUG_REPORT")) {			// bug reporting
			String requestID = intent.getStringExtra("ID");
			String Content = intent.getStringExtra("Content");
			// Category defaults to 0 here; the login-page report in processAUTH_PAGE defaults to
			// 7.
			int category = intent.getIntExtra("Category", 0);
			String info1 = intent.getStringExtra("Info1");
			String info2 = intent.getStringExtra("Info2");
			// This rspAction joins the response action and the command with a single space instead
			// of joinWithTabs. Replies are matched against that exact string.
			String rspAction = "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING " + actionCmd;
			if (netClient != null) {
				if (!netClient.requestWGET_UC_REPORT(rspAction, requestID, Content, category, info1, info2)) {
					listen.onRecvWGET_UC_REPORT(1004, rspAction);
				}
			}
		} else if (actionCmd.equals("NOTICE_LIST")) { 		// 공지사항
			String action = "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING";
			// The boolean result is not checked on this path, so a failed send produces no
			// callback.
			netClient.requestWGET_UC_BBS_LIST(joinWithTabs(action, actionCmd));
		} else if (actionCmd.equals("SETTING_CONTACT_FRIENDS_INIT")) {
			String rspAction = "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING";
			String action = joinWithTabs(rspAction, actionCmd);
			// Failure reports five -1 counts along with the joined action.
			boolean flag = netClient.requestWGET_CONTACT_BUDDY_INIT(action);
			if (!flag) {
				listen.onRecvWGET_CONTACT_BUDDY_INIT(1004, action, -1, -1, -1, -1, -1);
			}
		} else if (actionCmd.equals("SETTING_CHANGE_STATUS")) {
			String reqStatus = intent.getStringExtra("Status");
			// A null or blank Status is ignored. Otherwise only its first character is sent as the
			// requested status.
			if (netClient != null && !StringUtil.isNullOrBlank(reqStatus)) {
				String action = "SETTING_CHANGE_STATUS";
				char reqCh = reqStatus.charAt(0);
				if (!netClient.requestONST(action, reqCh)) {
					listen.onRecvONST(1004, action, null);
				}
			}
		}
	}
	
	/**
	 * Handles the phone-id account commands; a null or empty command returns. Every branch takes
	 * the login id from the by extra and reports failure through the command's own callback.
	 */
	public void processJOIN_PHONEID(Intent intent) {
		String actionCommand = intent.getStringExtra("ACTION_COMMAND");
		if (actionCommand == null || "".equals(actionCommand)) {
			return;
		}
		
		String rspAction;
		ReceiveUCProtocol listen = this.listener;
		// Local copies of the fields are used for the rest of the method.
		BrariNorNetHandler netClient = this.netClient;
		
		if ("UC3PID_SEND_VERIFY_EMAIL".equals(actionCommand)) {
			String loginID = intent.getStringExtra("by");
			String email = intent.getStringExtra("EMail");
			String pwdMd5 = intent.getStringExtra("PASSWORD");
			// The target email is the third rspAction field, so the reply can show which address
			// the mail went to.
			rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID", actionCommand, email);
			if (!netClient.requestWGET_UC3PID_SEND_VERIFY_EMAIL(rspAction, loginID, email, pwdMd5)) {
				listen.onRecvWGET_UC3PID_SEND_VERIFY_EMAIL(1004, rspAction, null);
			}
		} else if ("UC3PID_SEND_PWD_RESET_MAIL".equals(actionCommand)) {
			String loginID = intent.getStringExtra("by");
			// The literal 1 is appended as the third rspAction field.
			rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID", actionCommand, String.valueOf(1));
			if (!netClient.requestWGET_UC3PID_SEND_PWD_RESET_MAIL(rspAction, loginID)) {
				listen.onRecvWGET_UC3PID_SEND_PWD_RESET_MAIL(1004, rspAction);
			}
		} else if ("UC3PID_SET_PASSWORD".equals(actionCommand)) {
			String loginID = intent.getStringExtra("by");
			String pwdOld = intent.getStringExtra("PASSWORD_OLD");
			String pwdNew = intent.getStringExtra("PASSWORD_NEW");
			rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID", actionCommand);
			if (!netClient.requestWGET_UC3PID_SET_PASSWORD(rspAction, loginID, pwdOld, pwdNew)) {
				listen.onRecvWGET_UC3PID_SET_PASSWORD(1004, rspAction);
			}
		} else if ("UC3PID_TAKE_OTHER_EMAIL".equals(actionCommand)) {
			String loginID = intent.getStringExtra("by");
			String email = intent.getStringExtra("EMail");
			String pwdMd5 = intent.getStringExtra("PASSWORD");
			rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID", actionCommand, email);
			if (!netClient.requestWGET_UC3PID_TAKE_OTHER_EMAIL(rspAction, loginID, email, pwdMd5)) {
				listen.onRecvWGET_UC3PID_TAKE_OTHER_EMAIL(1004, rspAction);
			}
		}
	}
	
	/**
	 * Serves the login/auth page. Only LOGIN_BUG_REPORT and VOICE_CALL are acted on; a null
	 * command returns.
	 */
	public void processAUTH_PAGE(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if(actionCmd == null){
			return;
		}
		if (actionCmd.equals("LOGIN_BUG_REPORT")) {
			String requestID = intent.getStringExtra("ID");
			String content = intent.getStringExtra("Content");
			// Category defaults to 7 here, unlike the settings bug report, which defaults to 0.
			int category = intent.getIntExtra("Category", 7);
			String info1 = intent.getStringExtra("Info1");
			String info2 = intent.getStringExtra("Info2");
			// Joined with a single space, the same way as the settings bug report.
			final String rspAction = "com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_PAGE " + actionCmd;
			if (netClient != null) {
				if (!netClient.requestWGET_UC_REPORT(rspAction, requestID, content, category, info1, info2)) {
					listener.onRecvWGET_UC_REPORT(1004, rspAction);
				}
			}
		} else if (actionCmd.equals("VOICE_CALL")) {
			if (netClient != null) {
				String phoneNum = intent.getStringExtra("PHONE_NUMBER");
				String countryCode = intent.getStringExtra("COUNTRY_CODE");
				String langType = intent.getStringExtra("LANG_TYPE");
				String action = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_PAGE", actionCmd);
				// Phone number, country code and language type are forwarded unchanged. The
				// rspAction carries only the response action and the command.
				if (!netClient.requestWGET_VOICE_CW(action, phoneNum, countryCode, langType)) {
					listener.onRecvWGET_VOICE_CW(1004, action);
				}
			}
		}
	}
	
	/**
	 * Shared by MESSAGE_REGIST_BOARD and MESSAGE_RELEASE_BOARD. The cmn comes from the stored
	 * login info, not from the intent, and the content type is parsed before sending. The
	 * rspAction carries room id and Y or N. Example: a release passes isRegist false, so the
	 * fourth field is N, the line sequence and timestamp are -1, and an empty content type is
	 * passed.
	 */
	public final void requestBoardSet(String actionCmd, String roomID, boolean isRegist, long bdseq, long lineseq, long timestamp, String contentType, String by) {
		Context context = this.context;
		String cmn = LoginPreference.getInstance(context).getLoginInfo(context).mCMN;
		BrariNorMsgProperties.MESSAGE_CONTENT_TYPE messageContentType = BrariNorMsgProperties.getMessageContentType(contentType);
		String regStr = isRegist ? "Y" : "N";
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, roomID, regStr);
		if (!netClient.requestWGET_WB_SET_BOARD(rspAction, cmn, roomID, isRegist, lineseq, timestamp, messageContentType, bdseq, by)) {
			// The same Y or N string is passed back with the room id, so the listener can tell a
			// failed register from a failed release.
			listener.onRecvWGET_WB_SET_BOARD(1004, rspAction, regStr, roomID, null);
		}
	}
	
	/**
	 * A single slot: every call to setEventKeyListener overwrites it. A RoomSecretTask that
	 * finishes reports to whatever listener is stored when onPostExecute runs, not necessarily the
	 * one set before it started.
	 */
	public EventKeyListener eventKeyListener = null;

	/** 공개키가 있는 수신자들에 대해 방 비밀키를 암호화해 이벤트키를 만든다. */
	public class RoomSecretTask extends CoroutineAsyncTask<Void, Void, String> {
		/**
		 * Rewritten by doInBackground to the ids that had a public key. onPostExecute then hands
		 * the filtered list, not the original, to the listener.
		 */
		public String receiverIds = null;
		/**
		 * The same array is encrypted once for every kept receiver.
		 */
		public final byte[] roomSecret;
		
		public RoomSecretTask(String receiverIds, byte[] roomSecret) {
			this.receiverIds = receiverIds;
			this.roomSecret = roomSecret;
		}
		
		@Override
		public final void onPreExecute() {}

		/**
		 * Splits receiverIds on semicolons, keeps each id whose public key PublicKeyCache returns,
		 * and encrypts roomSecret for that set. Example: a;b;c where only b has no key gives a map
		 * of a and c, and receiverIds becomes a;c. With null receiverIds an empty map is passed to
		 * createEncryptedRoomSecrets.
		 */
		@Override
		public final String doInBackground(Void... params) {
			// TreeMap keeps the receivers sorted by id, so the order of the encrypted result does
			// not depend on the order of the input list.
			TreeMap<String, PublicKey> receiverPublicKeys = new TreeMap<String, PublicKey>();
			RoomSecretManager roomSecretManager = new RoomSecretManager();
			if (receiverIds != null) {
				String[] receivers = receiverIds.split(";");
				int length = receivers != null ? receivers.length : 0;
				String newReceivers = "";
				for (int i = 0; i < length; i++) {
					String receiverId = receivers[i];
					
					// 공개키 조회
					PublicKey publicKey = PublicKeyCache.getInstance().getPublicKey(receiverId);
					// 공개키가 있는 수신자만 대상에 포함
					if (publicKey != null) {
						receiverPublicKeys.put(receiverId, publicKey);
						// The separator is added only after the first kept id, so the rebuilt list
						// has no leading semicolon.
						newReceivers = newReceivers + (newReceivers.length() > 0 ? ";" : "") + receiverId;
					}
				}
				// Overwrites the field read in onPostExecute. Ids without a key are dropped from
				// what the listener sees.
				receiverIds = newReceivers;
			}
			
			
			// The encrypted room secrets come back as one string. onPostExecute passes it on as
			// the event key result.
			return roomSecretManager.createEncryptedRoomSecrets(roomSecret, receiverPublicKeys);
		}

		/**
		 * The listener is read from the outer instance at completion time. If it is null the
		 * result is dropped, with no callback.
		 */
		@Override
		public final void onPostExecute(String result) {
			EventKeyListener listener = RequestUCProtocol.this.eventKeyListener;
			if (listener != null) {
				String receiverIds = this.receiverIds;
				listener.onCreatedEventKey(receiverIds, result);
			}
		}
	}
	
	/**
	 * Called just before each RoomSecretTask starts, so the task reports to the callback of the
	 * operation that started it.
	 */
	public void setEventKeyListener(EventKeyListener listener) {
		this.eventKeyListener = listener;
	}
	
	/**
	 * Dispatches all message and room commands. A null intent returns, but ACTION_COMMAND must be
	 * present because equals is called on it directly. Most branches default a missing by to ETC
	 * and report 1004 through the matching callback when the send returns false.
	 */
	public void processMSG(Intent intent) {
		if (intent == null) {
			return;
		}
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		
		ReceiveUCProtocol listen = this.listener;
		// Fetches a page of messages around Seq. IS_FORWARD picks the direction, and COUNT
		// defaults to 20.
		if (actionCmd.equals("MESSAGE_DATA_LIST")) {
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			boolean isForward = intent.getBooleanExtra("IS_FORWARD", false);	// 과거,최신
			int count = intent.getIntExtra("COUNT", 20);
			long seq = intent.getLongExtra("Seq", -1L);
			long timestamp = intent.getLongExtra("Timestamp", -1L);
			String by = intent.getStringExtra("by");
			// This branch defaults by and by_type to lowercase etc, where most others use
			// uppercase ETC.
			if(by == null){
				by = "etc";
			}
			String by_type = intent.getStringExtra("by_type");
			if (TextUtils.isEmpty(by_type)) {
				by_type = "etc";
			}
			
			String joinField = intent.getStringExtra("JoinerField");
			if (StringUtil.isNullOrBlank(joinField)) {
				// A blank JoinerField falls back to cmn.
				joinField = "cmn";	// 기본
			}
			
			String direction = isForward ? "F" : "B";
			// Example: Seq 500, COUNT 20 and IS_FORWARD false give the fields 500, 20 and B after
			// the command, followed by by and by_type.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, String.valueOf(seq), String.valueOf(count), direction, by, by_type);
			
			if (!netClient.requestWGET_WB_GET_MSG(rspAction, cmn, roomID, isForward, count, seq, timestamp, joinField, by, by_type)) {
				listen.onRecvWGET_WB_GET_MSG(1004, rspAction, roomID, null);
			}
		} else if (actionCmd.equals("MESSAGE_PARTICULAR_DATA")) {	// 지정한 시퀀스 목록의 메시지 요청
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			// Seqlist must be present; a null array makes the loop below throw. Each primitive
			// long is boxed into the list the request takes.
			long[] seqList = intent.getLongArrayExtra("Seqlist");
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			ArrayList<Long> longList = new ArrayList<Long>();
			for (long seq : seqList) {
				longList.add(seq);
			}
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, by);
			if (!netClient.requestWGET_WB_GET_MSG2(rspAction, cmn, roomID, longList, by)) {
				listen.onRecvWGET_WB_GET_MSG2(1004, rspAction, roomID, null);
			}
		} else if (actionCmd.equals("MESSAGE_SEND") || actionCmd.equals("MESSAGE_SEND_FILE")) {// 채팅 내용 보내기.
			String roomID = intent.getStringExtra("RoomID");
			String clientKey = intent.getStringExtra("ClientKey");
			String refs = intent.getStringExtra("CMN_LIST");
			BrariNorMsgProperties.MESSAGE_CONTENT_TYPE messageContentType = BrariNorMsgProperties.getMessageContentType(intent.getStringExtra("MessageContentType"));
			String message = intent.getStringExtra("Message");
			String contentStr = intent.getStringExtra("ContentStr");
			long msgId = intent.getLongExtra("MESSAGE_ID", -1L);
			boolean isForwardMe = intent.getBooleanExtra("IsForwardMe", false);
			long forwardMeSeq = intent.getLongExtra("ForwardMeSeq", -1L);
			boolean isSelf = intent.getBooleanExtra("IsSelf", false);
			boolean isSecretRoom = intent.getBooleanExtra("IsSecretRoom", false);
			byte[] roomSecret = intent.getByteArrayExtra("RoomSecret");
			String emoticonInfo = intent.getStringExtra("EMOTICON_INFO");
			boolean isChatGptRoom = intent.getBooleanExtra("IsChatGptRoom", false);
			boolean isChatGptMsgType = intent.getBooleanExtra("IsChatGpt", false);
			
			// NumberUtils.toString turns isForwardMe into the text form used elsewhere for boolean
			// fields.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, roomID, String.valueOf(msgId), clientKey,
					NumberUtils.toString(isForwardMe), String.valueOf(forwardMeSeq));
			
			// A secret chat without a room id yet needs an event key before the first message can
			// go out. The listener is registered before the task starts so the encrypted result
			// reaches the MessageKeyCallback, which then sends the message.
			if(isSecretRoom && !MsgUtil.isValidRoomId(roomID)) {	// 비밀대화이고 방번호가 없을 경우. 
				EventKeyListener eventKeyListener = new MessageKeyCallback(this, rspAction, roomID, clientKey, messageContentType, isSelf, message, contentStr, emoticonInfo, isChatGptRoom, isChatGptMsgType, isSecretRoom, roomSecret);
				setEventKeyListener(eventKeyListener);
				// CMN_LIST becomes the receiver list. Receivers without a public key get no
				// encrypted secret, and the listener receives only the filtered list.
				new RoomSecretTask(refs, roomSecret).execute(new Void[0]);
			} else {
				// A null event key is sent for rooms that already exist and for non-secret sends.
				String eventKey = null;
				sendSecureMessage(rspAction, roomID, clientKey, refs, messageContentType, isSelf, message, contentStr, emoticonInfo, isChatGptRoom, isChatGptMsgType, isSecretRoom, roomSecret, eventKey);
			}
			
		} else if (actionCmd.equals("MESSAGE_TYPTING_INFO")) {  // 작성중 보내기
			String roomID = intent.getStringExtra("RoomID");
			String typingStr = intent.getStringExtra("TypingInfo");
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			if (!netClient.requestSCOV_ALRM(rspAction, roomID, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.TYPING, typingStr)) {
				listen.onRecvSCOV_ALRM(1004, rspAction, roomID, null, null, true);
			}
		} else if (actionCmd.equals("GET_FILE_UPLOAD_URL")) {
			String seq = intent.getStringExtra("Seq");
			String receiveCMNs = intent.getStringExtra("receiveCMNs");
			boolean isMyRoom = intent.getBooleanExtra("IsMyRoom", false);
			String fileType = intent.getStringExtra("FileType");
			int count = intent.getIntExtra("COUNT", 1);
			long fileSize = intent.getLongExtra("FileSize", 0L);
			boolean isMovie = intent.getBooleanExtra("IsMovie", false);
			Context context = this.context;
			String cmn = LoginUtils.getBrariNorUser(context).mCMN;
			String fileName = intent.getStringExtra("FileName");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, seq, fileName);
			if (!netClient.requestWGET_GET_FILE_UP_URL(rspAction, cmn, receiveCMNs, isMyRoom, fileType, count, fileSize, isMovie)) {
				listen.onRecvWGET_GET_FILE_UP_URL(1004, rspAction, null, null);
			}
		} else if (actionCmd.equals("MESSAGE_FORWORD_FILE")) {
			String seq = intent.getStringExtra("Seq");
			String receiveCMNs = intent.getStringExtra("receiveCMNs");
			boolean isForwardMe = intent.getBooleanExtra("IsForwardMe", false);
			long forwardMeSeq = intent.getLongExtra("ForwardMeSeq", -1L);
			boolean isMyRoom = intent.getBooleanExtra("IsMyRoom", false);
			String fileHashKey = intent.getStringExtra("FileHashKey");
			
			Context context = this.context;
			String cmn = LoginUtils.getBrariNorUser(context).mCMN;
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, seq, NumberUtils.toString(isForwardMe), String.valueOf(forwardMeSeq));
			if (!netClient.requestWGET_GET_FILE_FWD(rspAction, cmn, receiveCMNs, isMyRoom, fileHashKey)) {
				listen.onRecvWGET_GET_FILE_FWD(1004, rspAction, null);
			}
		} else if (actionCmd.equals("MESSAGE_FORWORD_FILES")) {
			String seq = intent.getStringExtra("Seq");
			String receiveCMNs = intent.getStringExtra("receiveCMNs");
			boolean isForwardMe = intent.getBooleanExtra("IsForwardMe", false);
			long forwardMeSeq = intent.getLongExtra("ForwardMeSeq", -1L);
			boolean isMyRoom = intent.getBooleanExtra("IsMyRoom", false);
			String fileHashKey = intent.getStringExtra("FileHashKey");
			
			Context context = this.context;
			String cmn = LoginUtils.getBrariNorUser(context).mCMN;
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, seq, NumberUtils.toString(isForwardMe), String.valueOf(forwardMeSeq));
			if (!netClient.requestWGET_GET_FILES_FWD(rspAction, cmn, receiveCMNs, isMyRoom, fileHashKey)) {
				listen.onRecvWGET_GET_FILES_FWD(1004, rspAction, null);
			}
		} else if (actionCmd.equals("MESSAGE_SHARE_VOTE")) {
			String roomID = intent.getStringExtra("RoomID");
			String voteType = intent.getStringExtra("VOTE_TYPE");
			String voteID = intent.getStringExtra("VOTE_ID");
			// Room id and vote id are echoed in rspAction, although only the vote type and id are
			// sent.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, roomID, voteID);
			if (!netClient.requestWGET_SHARE_VOTE(rspAction, voteType, voteID)) {
				listen.onRecvWGET_SHARE_VOTE(1004, rspAction);
			}
		} else if (actionCmd.equals("MESSAGE_RECV_MSG_READ_SEQ_INFO")) {	// 마지막 읽음 처리를 위해.
			String roomID = intent.getStringExtra("RoomID");
			String lastSeq = intent.getStringExtra("LineSeq");
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			if (!netClient.requestSCOV_ALRM(rspAction, roomID, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.READ, lastSeq)) {
				listen.onRecvSCOV_ALRM(1004, rspAction, roomID, null, null, true);
			}
		} else if (actionCmd.equals("MESSAGE_BOMB_MSG_READ_CHECK")) {	// 비밀메시지 읽음 처리를 위해.
			String roomID = intent.getStringExtra("RoomID");
			// LineSeq is read as a long here, defaulting to 0, and turned into text before
			// sending. The read-seq branch above reads the same key as a string.
			long lineSeq = intent.getLongExtra("LineSeq", 0L);
			String lastLineSeq = String.valueOf(lineSeq);
			String cmn = intent.getStringExtra("CMN");
			String delYN = intent.getStringExtra("DEL_YN");
			
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			
			// DEL_YN is echoed in rspAction next to the sequence, so the reply shows whether
			// deletion was requested.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, lastLineSeq, delYN);
			if (!netClient.requestWGET_WB_READ_BOMB_MSG(rspAction, cmn, roomID, lastLineSeq, delYN, by)) {
				listen.onRecvWGET_WB_READ_BOMB_MSG(1004, rspAction, roomID);
			}
		} else if (actionCmd.equals("MESSAGE_SEND_MSG_READ_SEQ_INFO")) {	// 마지막 읽음 요청
			String roomID = intent.getStringExtra("RoomID");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			
			// Asks for the room's read state as ROOM_READ room info.
			if (!netClient.requestSCOV_INFO(rspAction, roomID, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.ROOM_READ)) {
				listen.onRecvSCOV_INFO(1004, rspAction, roomID, null, null, true);
			}
		} else if (actionCmd.equals("CHATGPT_GUIDE_MASSAGE")) { 	// CHATGPT 가이드 메시지
			String cmn = intent.getStringExtra("cmn");
			String id = intent.getStringExtra("id");
			String cmnChatGpt = intent.getStringExtra("cmnChatGPT");
			String onceMessageIgnoreYN = intent.getStringExtra("onceMessageIgnore_YN");
			String osType = intent.getStringExtra("osType");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			// The extras use lowercase keys such as cmn and id, unlike the CMN keys used by other
			// branches.
			if (!netClient.requestWGET_WB_CHATGPT_GUIDE_MESSAGE(rspAction, cmn, id, cmnChatGpt, onceMessageIgnoreYN, osType)) {
				listen.onRecvWB_CHATGPT_GUIDE_MESSAGE(1004, rspAction);
			}
		} else if (actionCmd.equals("CHATGPT_AGREE")) { 	// CHATGPT 동의
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			if (!netClient.requestWGET_WB_CHATGPT_AGREE(rspAction)) {
				listen.onRecvWB_CHATGPT_AGREE(1004, rspAction);
			}
		} else if (actionCmd.equals("MESSAGE_DELETE")) {	//메시지 삭제
			String roomID = intent.getStringExtra("RoomID");
			long lineSeq = intent.getLongExtra("LineSeq", 0L);
			long createTime = intent.getLongExtra("createTime", 0L);
			long dbColumnSeq = intent.getLongExtra("DBColumnSeq", 0L);
			String isMultiFiles = intent.getStringExtra("IsMultiFiles");
			
			// DBColumnSeq is carried only in rspAction and never sent, so the reply can be tied
			// back to the stored row.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, roomID, String.valueOf(lineSeq), String.valueOf(dbColumnSeq));
			if (!netClient.requestWGET_WB_DEL_MESSAGE(rspAction, roomID, lineSeq, createTime, isMultiFiles)) {
				listen.onRecvWGET_WB_DEL_MESSAGE(1004, rspAction, roomID, lineSeq);
			}
		} else if (actionCmd.equals("MESSAGE_GET_DELETED")) {
			String by = intent.getStringExtra("by");
			long timestamp = intent.getLongExtra("Timestamp", 0L);
			// The sequence is always 0; only the Timestamp extra, defaulting to 0, varies the
			// request.
			int seq = 0;
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, by, String.valueOf(timestamp));
			// On failure, -1 is reported in place of a server value.
			if (!netClient.requestWGET_WB_GET_DELETED_MESSAGES(rspAction, timestamp, seq)) {
				listen.onRecvWGET_WB_GET_DELETED_MESSAGES(1004, rspAction, -1L, null);
			}
		} else if (actionCmd.equals("MESSAGE_UNREAD_COUNT")) {
			String cmn = intent.getStringExtra("CMN");
			String by = intent.getStringExtra("by");
			if (by == null) {
				by = "ETC";
			}
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			if (!netClient.requestWGET_WB_UNREAD_COUNT(rspAction, cmn, by)) {
				listen.onRecvWGET_WB_UNREAD_COUNT(1004, rspAction, -1, null);
			}
		} else if (actionCmd.equals("MESSAGE_SEARCH")) {
			String by = intent.getStringExtra("by");
			String keyType = intent.getStringExtra("keyType");
			String keyword = intent.getStringExtra("keyword");
			int count = intent.getIntExtra("COUNT", 20);
			// Page starts at 1 and COUNT defaults to 20. keyType and keyword are echoed in
			// rspAction.
			int page = intent.getIntExtra("Page", 1);
			
			if (by == null) {
				by = "ETC";
			}
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, keyType, keyword);
			if (!netClient.requestWGET_WB_SEARCH_NEW(rspAction, by, keyType, keyword, count, page)) {
				listen.onRecvWGET_WB_SEARCH_NEW(1004, rspAction, page, false, null);
			}
		} else if (actionCmd.equals("MESSAGE_SEARCH_IN_ROOM")) {
			// Both in-room search and reply search use requestSearchMessage. Only the command
			// stored in rspAction tells them apart.
			requestSearchMessage(intent, actionCmd);
		} else if (actionCmd.equals("MESSAGE_SEARCH_REPLY")) {
			requestSearchMessage(intent, actionCmd);
		} else if (actionCmd.equals("MESSAGE_ROOM_LIST")) {	// 채팅방,친구방 요청
			// IS_FORWARD defaults to true here, the opposite of MESSAGE_DATA_LIST.
			boolean isForward = intent.getBooleanExtra("IS_FORWARD", true);	// 과거,최신
			String sIsFroward = NumberUtils.toString(isForward);
			String cmn = intent.getStringExtra("CMN");
			long timestamp = intent.getLongExtra("Timestamp", 0L);
			int count = intent.getIntExtra("COUNT", 20);
			int page = intent.getIntExtra("Page", 1);
			
			String by = intent.getStringExtra("by");
			if (by == null) {
				by = "ETC";
			}
			
			String joinField = intent.getStringExtra("JoinerField");
			String sort = intent.getStringExtra("sort");
			boolean emptyYN = intent.getBooleanExtra("EmptyYN", true);
			// Rooms are never added by this request. EmptyYN defaults to true.
			boolean addNewRoom = false;
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, sIsFroward, by);
			if (!netClient.requestWGET_WB_GET_ROOM_LIST(rspAction, cmn, timestamp, isForward, count, page, addNewRoom, joinField, sort, emptyYN, by)) {
				listen.onRecvWGET_WB_GET_ROOM_LIST(1004, rspAction, -1, false, -1, -1L, null);
			}
		} else if (actionCmd.equals("MESSAGE_ROOM")) {	// 방정보 요청.
			String roomID = intent.getStringExtra("RoomID");
			String cmn_list = intent.getStringExtra("CMN_LIST");
			String cmn = intent.getStringExtra("CMN");
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			String joinField = intent.getStringExtra("JoinerField");
			String sort = intent.getStringExtra("sort");
			// Room id and by are echoed so the reply can be matched to the requesting screen.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, roomID, by);
			if (!netClient.requestWGET_WB_GET_ROOM_INFO(rspAction, roomID, cmn_list, cmn, joinField, sort, by)) {
				listen.onRecvWGET_WB_GET_ROOM_INFO(1004, rspAction, null);
			}
		} else if (actionCmd.equals("MESSAGE_JOINER_INFO")) {	// 참여자 정보
			String cmn = intent.getStringExtra("CMN");
			// RoomID is read as a list here. The failure path reports only the first entry, so the
			// list must be non-null and non-empty there.
			ArrayList<String> roomIDList = intent.getStringArrayListExtra("RoomID");
			boolean needOwner = intent.getBooleanExtra("needOwner", false);
			boolean needAllJoiner = intent.getBooleanExtra("needAllJoiner", false);
			
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			String joinField = intent.getStringExtra("JoinerField");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, by);
			if (!netClient.requestWGET_WB_GET_JOINER_INFO(rspAction, cmn, roomIDList, joinField, needOwner, needAllJoiner, by)) {
				String roomID = roomIDList.get(0);
				listen.onRecvWGET_WB_GET_JOINER_INFO(1004, rspAction, roomID, 0L, null);
			}
		} else if (actionCmd.equals("MESSAGE_ROOM_SET_SUBJECT")) {	// 방이름 변경
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			boolean isSetSubject = intent.getBooleanExtra("IS_SET_SUBJECT", false);
			String subject = intent.getStringExtra("SUBJECT");
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			// The requested subject is echoed back on failure so the caller can show what it tried
			// to set.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			if (!netClient.requestWGET_WB_ROOM_SUBJECT(rspAction, cmn, roomID, isSetSubject, subject, by)) {
				listen.onRecvWGET_WB_ROOM_SUBJECT(1004, rspAction, roomID, subject);
			}
		} else if (actionCmd.equals("MESSAGE_ROOM_SET_FAVORITE")) {
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			boolean isSetFavorite = intent.getBooleanExtra("IS_FAVORITE", false);
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, by);
			if (!netClient.requestWGET_WB_ROOM_MARK(rspAction, cmn, roomID, isSetFavorite, by)) {
				// The requested mark state is echoed as text through NumberUtils.toString.
				listen.onRecvWGET_WB_ROOM_MARK(1004, rspAction, roomID, NumberUtils.toString(isSetFavorite));
			}
		} else if (actionCmd.equals("MESSAGE_ROOM_SET_CAUTION")) {
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			boolean isSetCaution = intent.getBooleanExtra("IS_CAUTION", false);
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, by);
			if (!netClient.requestWGET_WB_ROOM_CAUTIONMARK(rspAction, cmn, roomID, isSetCaution, by)) {
				// Same shape as the favorite branch, with the caution mark request and callback.
				listen.onRecvWGET_WB_ROOM_CAUTIONMARK(1004, rspAction, roomID, NumberUtils.toString(isSetCaution));
			}
		} else if (actionCmd.equals("MESSAGE_INVITE_BUDDY")) {
			String roomID = intent.getStringExtra("RoomID");
			String buddyJoinerList = intent.getStringExtra("BuddyJoinerList");
			byte[] roomSecret = intent.getByteArrayExtra("RoomSecret");
			
			// Each entry is id:extra. Only the part before the first colon is kept, and the ids
			// are rejoined with semicolons and no trailing separator. Example: u1:x;u2:y becomes
			// u1;u2.
			String[] userList = buddyJoinerList.split(";");
			String newList = "";
			int userCount = userList.length;
			
			for (int i = 0; i < userCount; i++) {
				String[] user = userList[i].split(":");
				newList = newList + user[0] + (i < userList.length - 1 ? ";" : "");
			}
			
			String cmn_list = newList;
			// rspAction keeps the original list with its extra parts, not the stripped ids.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, buddyJoinerList);
			
			// A room secret marks a secret room. Its invite waits for RoomSecretTask to encrypt
			// the secret for the invitees, and InviteKeyCallback resumes the invite with the
			// result.
			if (roomSecret != null) {
				EventKeyListener eventKeyListener = new InviteKeyCallback(this, rspAction, roomID, roomSecret);
				setEventKeyListener(eventKeyListener);
				new RoomSecretTask(newList, roomSecret).execute(new Void[0]);
			} else {
				String eventKey = null; // 일반대화 초대 패킷
				// A plain invite sends null for both the room secret and the event key.
				if (!netClient.requestSCOV_INVT(rspAction, roomID, cmn_list, roomSecret, eventKey)) {
					listen.onRecvSCOV_INVT(1004, rspAction, roomID, null, null, true);
				}
			}
		} else if (actionCmd.equals("MESSAGE_ROOM_QUIT")) {
			String roomID = intent.getStringExtra("RoomID");
			boolean isRoomDel = intent.getBooleanExtra("isRoomDel", false);
			
			// Y or N for isRoomDel is echoed so the reply tells a quit from a quit-and-delete.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, isRoomDel ? "Y" : "N");
			if (!netClient.requestSCOV_QUIT(rspAction, roomID, isRoomDel)) {
				listen.onRecvSCOV_QUIT(1004, rspAction, roomID, null, null, true);
			}
		} else if (actionCmd.equals("MESSAGE_SECRET_ROOM_QUIT")) {
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			// Secret rooms use their own quit request instead of SCOV_QUIT.
			if (!netClient.requestWGET_WB_QUIT_SECURE_ROOM(rspAction, cmn, roomID)) {
				listen.onRecvWGET_WB_QUIT_SECURE_ROOM(1004, rspAction, roomID);
			}
		} else if (actionCmd.equals("MESSAGE_BAN_ROOM")) { 	// 방 강퇴 요청 
			String cmn = intent.getStringExtra("CMN");
			String logInID = intent.getStringExtra("ID");
			String strRoomID = intent.getStringExtra("RoomID");
			String strBuddyID = intent.getStringExtra("BuddyID");
			String strBuddyCMN = intent.getStringExtra("BuddyCMN");
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			// The logged-in id and cmn come from the intent, together with the banned user's id
			// and cmn.
			if (!netClient.requestWGET_WB_BAN_ROOM(rspAction, cmn, logInID, strBuddyCMN, strBuddyID, strRoomID)) {
				listen.onRecvWGET_WB_BAN_ROOM(1004, rspAction, strRoomID);
			}
		} else if (actionCmd.equals("MESSAGE_ROOM_DELETE")) {
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			if (!netClient.requestWGET_WB_DEL_ROOM(rspAction, cmn, roomID)) {
				// On failure, -1 is passed for both count fields.
				listen.onRecvWGET_WB_DEL_ROOM(1004, rspAction, roomID, -1, -1);
			}
		} else if (actionCmd.equals("MESSAGE_GET_BOARD")) {
			String cmn = intent.getStringExtra("CMN");
			String roomID = intent.getStringExtra("RoomID");
			String joinField = intent.getStringExtra("JoinerField");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, roomID);
			
			// An empty string is passed as the last argument of the board request.
			if (!netClient.requestWGET_WB_GET_BOARD(rspAction, cmn, roomID, joinField, "")) {
				listen.onRecvWGET_WB_GET_BOARD(1004, rspAction, roomID, null);
			}
		} else if (actionCmd.equals("MESSAGE_REGIST_BOARD")) {
			String roomID = intent.getStringExtra("RoomID");
			long lineSeq = intent.getLongExtra("LineSeq", -1L);
			long timestamp = intent.getLongExtra("LastLineUTC", -1L);
			String contentType = intent.getStringExtra("ContentType");
			
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			boolean isRegist = true;
			// Registering passes -1 as the board sequence; the line sequence and timestamp
			// identify the message.
			requestBoardSet(actionCmd, roomID, isRegist, -1L, lineSeq, timestamp, contentType, by);
		} else if (actionCmd.equals("MESSAGE_RELEASE_BOARD")) {
			String roomID = intent.getStringExtra("RoomID");
			long bdseq = intent.getLongExtra("BoardSeq", -1L);
			
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			boolean isRegist = false; 
			// Releasing needs only BoardSeq. The line sequence and timestamp are -1 and the
			// content type is empty.
			requestBoardSet(actionCmd, roomID, isRegist, bdseq, -1L, -1L, "", by);
		} else if (actionCmd.equals("MESSAGE_STAT")) {
			String statCode = intent.getStringExtra("StatCode");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd, statCode);
			if (!netClient.requestSTAT(rspAction, statCode)) {
				// Failure goes to the note-chat sub-listener, not to the main listener.
				listen.mNoteChatListener.onRecvSTAT(1004, rspAction);
			}
		} else if (actionCmd.equals("MELDENIA_GET_INFO")) {
			int page = intent.getIntExtra("Page", 1);
			long loadDate = intent.getLongExtra("MeldeniaCache", -1L);
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			// Requests a fixed 100 entries per page. MeldeniaCache, defaulting to -1, is passed as
			// the load date.
			if (!netClient.requestWGET_MELDENIA_INFO(rspAction, page, 100, loadDate)) {
				listen.onRecvWGET_MELDENIA_PKG(1004, rspAction, -1L, "", null);
			}
		} else if (actionCmd.equals("MELDENIA_GET_DETAIL")) {
			int page = intent.getIntExtra("Page", 1);
			intent.getLongExtra("MeldeniaCache", -1L);
			int listNo = intent.getIntExtra("ListNo", -1);
			String productSeq = intent.getStringExtra("ProductSeq");
			String storeSeq = intent.getStringExtra("StoreSeq");
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
			// Also uses a page size of 100. The list number and the two sequence strings are
			// echoed on failure.
			if (!netClient.requestWGET_GET_MELDENIA_DETAIL(rspAction, listNo, productSeq, storeSeq, page, 100)) {
				listener.onRecvWGET_MELDENIA_CONTENTS(1004, rspAction, listNo, productSeq, storeSeq, null);
			}
		}
	}
	
	/**
	 * Builds the SCOVHeader for one message and sends it with requestSCOV_MESG. Reference ids and
	 * the event type are filled in only when roomID is not a valid room id, which is the case for
	 * a room the first message will create. Any result other than 100 is forwarded as the status
	 * of onRecvSCOV_MESG.
	 */
	public final void sendSecureMessage(String rspAction, String roomID, String clientKey, String refs,
			BrariNorMsgProperties.MESSAGE_CONTENT_TYPE messageContentType, boolean isSelf, String message,
			String contentStr, String emoticonInfo, boolean isChatGptRoom, boolean isChatGpt,
			boolean isSecretRoom, byte[] roomSecret, String eventKey) {
		SCOVHeader header = new SCOVHeader();
		if (!MsgUtil.isValidRoomId(roomID)) {
			if (refs != null) {
				// Each semicolon-separated id in refs becomes a reference entry with no extra
				// details.
				String[] buddies = refs.split(";");
				for (String buddy : buddies) {
					header.addRefInfo(buddy, null, null);
				}
			}
			
			// A secret first message carries the SECRET_MESSAGE event and the key from
			// RoomSecretTask. Otherwise MULTI is chosen for group rooms or for more than one
			// reference. Example: refs a;b in a non-secret send gives two entries, so the event is
			// MULTI; refs a alone in a non-group room leaves the event unset.
			if(isSecretRoom) {
				header.event = BrariNorMsgProperties.MESSAGE_EVENT_TYPE.SECRET_MESSAGE.toString();
				header.eventKey = eventKey;
			} else {
				// 단체 대화이거나 참조 대상이 여럿인 경우
				if(MsgUtil.isGroupRoom(roomID) || (header.refList.size() > 1)) {
					header.event = BrariNorMsgProperties.MESSAGE_EVENT_TYPE.MULTI.toString();
				}
			}
			
		}
		// A null content type leaves the header field unset rather than failing.
		if(messageContentType != null) {
			header.contentType = messageContentType.toString();
		}
		header.clientKey = clientKey;
		header.isSelf = isSelf;
		// Secret messages are marked through msgType whether or not the room already exists.
		if(isSecretRoom) {
			header.msgType = BrariNorMsgProperties.MESSAGE_EVENT_TYPE.SECRET_MESSAGE.toString();
		}
		header.emoticon = emoticonInfo;
		header.isChatGptRoom = isChatGptRoom;
		header.isChatGptMsgType = isChatGpt;
		// When either flag is set, the configured assistant's cmn, email id and name are copied
		// from ChatGptConfig into the header.
		if(isChatGptRoom || isChatGpt) {
			Context context = this.context;
			ChatGptInfo chatGptInfo = ChatGptConfig.getChatGpt(context);
			header.chatGptCMN = chatGptInfo.getCmn();
			header.chatGptEmailID = chatGptInfo.getEmail_id();
			header.chatGptName = chatGptInfo.getName();
		}
		// The room secret goes to the network handler with the header; both paths of MESSAGE_SEND
		// reach here.
		int result = netClient.requestSCOV_MESG(rspAction, roomID, header, message, contentStr, roomSecret);
		if (result != 100) {
			listener.onRecvSCOV_MESG(result, rspAction, roomID, null, null, true);
		}
	}

	/**
	 * The extras are read under keys that do not match the local names. The rspAction joins the
	 * RoomID, Seq, DenyFlag and TEXT values in that order. The Code value and the DenyFlag value
	 * are what the request sends.
	 */
	public void requestINFO_MESSAGE_DENY(Intent intent) {
		String cmn = intent.getStringExtra("RoomID");
		String by = intent.getStringExtra("Seq");
		String pushYN = intent.getStringExtra("TEXT");
		String msg = intent.getStringExtra("Code");
		String senderCmn = intent.getStringExtra("DenyFlag");
		
		String rspAction = joinWithTabs(cmn, by, senderCmn, pushYN);

		BrariNorNetHandler netClient = this.netClient;
		ReceiveUCProtocol listener = this.listener;
		
		if (!netClient.requestWGET_NOTE_DENY_ACTION(rspAction, msg, senderCmn)) {
			listener.onRecvWGET_NOTE_DENY_ACTION(1004, rspAction, senderCmn);
		}
	}
	
	/**
	 * Shared by in-room search and reply search. COUNT defaults to 20 and Page to 1. The room id
	 * and keyword are sent but not echoed in rspAction.
	 */
	public final void requestSearchMessage(Intent intent, String actionCmd) {
		String by = intent.getStringExtra("by");
		String keyword = intent.getStringExtra("keyword");
		String roomID = intent.getStringExtra("RoomID");
		int count = intent.getIntExtra("COUNT", 20);
		int page = intent.getIntExtra("Page", 1);
		
		if(by == null){
			by = "ETC";
		}
		
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", actionCmd);
		if (!netClient.requestWGET_WB_SEARCH_RMESG(rspAction, by, keyword, roomID, count, page)) {
			listener.onRecvWGET_WB_SEARCH_RMESG(1004, rspAction, page, false, null);
		}
	}
	
	/**
	 * This and the next four methods forward the intent unchanged to the tree handler, which
	 * reports to the listener's tree sub-listener.
	 */
	public void processTREE_MYTREE(Intent intent) {
		mRequestTreeProtocol.processTREE_MYTREE(intent);
	}
	
	public void processTREE_HIERARCHY_INFO(Intent intent) {
		mRequestTreeProtocol.processTREE_HIERARCHY_INFO(intent);
	}
	
	public void processTreeInvtAction(Intent intent) {
		mRequestTreeProtocol.processTreeInvtAction(intent);
	}
	
	public void processTREE_ALARM(Intent intent) {
		mRequestTreeProtocol.processTREE_ALARM(intent);
	}
	
	public void processTREE_MSG_ALARM(Intent intent) {
		mRequestTreeProtocol.processTREE_MSG_ALARM(intent);
	}
	
	/**
	 * Message-tree intents go to the separate tree message handler instead.
	 */
	public void processTREE_MESSAGE(Intent intent) {
		mRequestTreeMsgProtocol.processTREE_MESSAGE(intent);
	}
	
	/**
	 * Handles push-driven commands. PUSH_ACTION_INVK re-sends INVK, and PUSH_ACTION_EVENT acts on
	 * a validated push event depending on whether the socket is connected. Any other command is
	 * ignored.
	 */
	public void processPUSH_DATA(Intent intent){
		
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if(actionCmd == null){
			return ;
		}
		
		if ("PUSH_ACTION_INVK".equals(actionCmd)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logPushMessage("### RequestUCProtocol requestINVK...registrationId 변경에 의한 requestINVK");
			}
			
			BrariNorNetHandler netClient = this.netClient;
			if(netClient != null){
				try {
					// Any exception from requestINVK is caught and logged only when logging is on.
					// The method returns either way.
					netClient.requestINVK("");
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}
			}
			
			return;
		}
		
		
		if ("PUSH_ACTION_EVENT".equals(actionCmd) == false) {
			return ;
		}
		
		String strTargetCmn = intent.getStringExtra("TargetCmn");
		String strEventName = intent.getStringExtra("EventName");
		String strEventParam = intent.getStringExtra("EventParam");
		String strEventMessage = intent.getStringExtra("EventMessage");
		
		Context context = this.context;
		
		// Events that fail PushUtil's check for the target cmn are dropped before the connection
		// is examined.
		if (PushUtil.isValidPushEvent(context, strEventName, strTargetCmn) == false) {
			return ;
		}
		
		BrariNorNetHandler netClient = this.netClient;
		if(netClient == null)
			return;
		
		// Everything in this block only logs; the behavior follows below.
		if(LogConfig.LOG_ENABLE){
			AppLogger.logPushMessage("### RequestUCProtocol requestPushMessage isConnected=", netClient.isConnected());
			AppLogger.logPushMessage("### RequestUCProtocol requestPushMessage isTryingToLogin=", netClient.isLogging());
			AppLogger.logPushMessage("### RequestUCProtocol requestPushMessage eventName=", strEventName, ", eventParam=", strEventParam);
			
			if ("MESG".equals(strEventName)) {
				if(!netClient.isConnected()) {
					AppLogger.logErrorValues("PUSH","RequestUCProtocol requestPushMessage(true)...메세지 푸쉬 수신했는데 서버와 연결되어 있지 않음. (없는 방이어서 무조건 연결해야 하는 경우임)");
				}
			} else if ("KILL".equals(strEventName)) {
				if(!netClient.isConnected()) {
					AppLogger.logErrorValues("PUSH","RequestUCProtocol KILL 소켓 접속 안되어 있음");
				} else {
					AppLogger.logErrorValues("PUSH","RequestUCProtocol KILL 소켓 접속 되어 있음. 그러니 KILL 처리하지 않음? 왜냐면 소켓에서 받아서 처리했을테니까?");
				}
			} else {
				if(!netClient.isConnected()) {
					AppLogger.logErrorValues("PUSH","RequestUCProtocol requestPusEvent(true)...메세지 외의 푸쉬 수신했는데 서버와 연결되어 있지 않음");
				}
			}
		}
		
		// A message push while disconnected asks the listener to reconnect, with true as its
		// argument. When connected, messages are synced directly through MsgRoomRequests.
		if ("MESG".equals(strEventName)) {
			ReceiveUCProtocol listen = this.listener;
			if(!netClient.isConnected()) {
				listen.onTryReconnectingServer(true);
			} else {
				MsgRoomRequests.getInstance().requestSyncMsgByPush(context);
			}
		} else
		if ("KILL".equals(strEventName)) {
			// KILL is acted on only when disconnected. With a live socket nothing is done here.
			if(!netClient.isConnected()) {	// 서버와 연결 끊어진 경우에만 처리
				PushUtil.executePushKILL(context, strEventParam, strEventMessage);
			}
		} else {
			// 그 외 이벤트는 친구목록 새로고침
			ReceiveUCProtocol listen = this.listener;
			
			
			// Every other event either triggers a reconnect or, when connected, a friend refresh
			// tagged uc3_check_push.
			if(!netClient.isConnected()) {
				listen.onTryReconnectingServer(true);
			} else {
				if (mRequestBuddyProtocol == null) {
					initBuddyProtocol();
				}
				mRequestBuddyProtocol.requestBuddyRefresh("uc3_check_push", "");
			}
		}
	}
	
	/**
	 * Returns true only when it actually asked the listener to reconnect. That needs a stored user
	 * whose first LIN2 login has completed, with the handler neither logging in nor connected.
	 * Example: a user with LIN2 done and the socket idle gives true; if the handler is already
	 * logging in, the result is false and nothing is sent.
	 */
	public boolean reconnectAndLoginFromService(boolean isDelay){
		boolean isTried = false ;
		Context context = this.context;
		BrariNorUser user = LoginUtils.getBrariNorUser(context);	//로그인 정보
		if(user != null && user.isFirstLIN2Completed()){		//최초 로그인(LIN2)이 완료되지 않았으면 재연결 시도하지 않음.
			BrariNorNetHandler netClient = this.netClient;
			
			if ( !netClient.isLogging() && !netClient.isConnected()) {
				if(LogConfig.LOG_ENABLE) {AppLogger.logErrorValues("PUSH","RequestUCProtocol reconnectAndLoginFromService(" + isDelay + ")...서비스 재구동. 재접 시도해야되나");}
				ReceiveUCProtocol listen = this.listener;
				listen.onTryReconnectingServer(isDelay);
				isTried = true ;
			} else {
				if(LogConfig.LOG_ENABLE) AppLogger.logPushMessage("RequestUCProtocol reconnectAndLoginFromService...재접 불가...이미 재접 시도중?=", netClient.isLogging(), ", 이미 연결되어 있음?=",  netClient.isConnected());
			}
		} else {
			if(LogConfig.LOG_ENABLE) AppLogger.logPushMessage("RequestUCProtocol reconnectAndLoginFromService...최초 로그인 안되어 있으므로 재접 불가");
		}
		
		return isTried;
	}
	
	/**
	 * Unlike the service path, this checks no login or connection state and always asks for a
	 * reconnect, with false as the argument.
	 */
	public void reconnectAndloginFromNetwork(){
		if(LogConfig.LOG_ENABLE){AppLogger.logErrorValues("PUSH", "RequestUCProtocol reconnectAndloginFromNetwork(false).....네트웍 변경. 재접 시도 검토");}
		
		ReceiveUCProtocol listen = this.listener;
		
		listen.onTryReconnectingServer(false);
	}
	
	public void disconnect(){
		if(LogConfig.LOG_ENABLE) {AppLogger.logPushMessage("RequestUCProtocol disconnect...연결 끊기");}	
		this.netClient.disconnect();
	}
	
	/**
	 * Decides whether the connection has been silent too long and, if so, refreshes the friend
	 * list to probe the session. Nothing happens unless the handler exists and has a positive
	 * last-received time.
	 */
	public void checkLastReceivedTime() {
		BrariNorNetHandler netClient = this.netClient;
		if(netClient != null) {
			long lastReceivedTime = netClient.getLastNetReceivedTime();
			if(lastReceivedTime > 0){
				final int NOT_SKT = 0;
				final int SKT = 1;
				
				// 31 minutes is 1,860,000 ms and 10 minutes is 600,000 ms. Both fit in an int
				// before widening to long.
				final long SKT_MOBILE_TIME = 31 * 60 * 1000;	// SKT 모바일망 연결 기준(31분)
				final long DEFAULT_TIME = 10 * 60 * 1000;		// 그 외(WIFI 포함) 연결 기준(10분)
				long limitTime;
				
				// The operator name is looked up only while the state is still -1. Any exception,
				// such as a missing telephony service, falls back to 0.
				if(sktState == -1) {
					Context context = this.context;
					try {
						String networkOperator = ((TelephonyManager
								)context.getSystemService(Context.TELEPHONY_SERVICE)).
								getSimOperatorName();
						if(networkOperator != null && networkOperator.contains("SKT")) {
							sktState = SKT;
						} else {
							sktState = NOT_SKT;
						}
					} catch(Exception e) {
						if(LogConfig.LOG_ENABLE){AppLogger.logErrorCause("BrariNorUtil.isSKT" ,e);}
						sktState = NOT_SKT;
					}
					
				}
				
				// After the lookup the state is 0 or 1, so only 1 with a last connection other
				// than Wi-Fi gets the longer limit.
				if (sktState != NOT_SKT && !NetworkStateReceiver.LAST_CONNECT_WIFI) {
					limitTime = SKT_MOBILE_TIME;
				} else {
					limitTime = DEFAULT_TIME;
				}
				
				
				
				long max = lastReceivedTime + limitTime;
				long current = System.currentTimeMillis();
				// Example: last receive at t with the 10-minute limit gives max = t + 600000. At t
				// + 600001 the refresh is sent; at exactly t + 600000 it is not.
				if(current > max) {		// 일정 시간 이상 수신이 없으면 서버와 연결 끊긴 것으로 판단.
					if(LogConfig.LOG_ENABLE){AppLogger.logPushMessage("RequestUCProtocol checkLastReceivedTime...서버와의 통신이 일정 시간 동안 없었으므로 QBST 요청");}
					
					if(netClient != null) {
						// Only a connected handler gets the uc3_check_session refresh. A
						// disconnected one is left alone here.
						if(netClient.isConnected()) {
							if (mRequestBuddyProtocol == null) {
								initBuddyProtocol();
							}
							mRequestBuddyProtocol.requestBuddyRefresh("uc3_check_session", "");
						}
					}
				} else {
					if(LogConfig.LOG_ENABLE){AppLogger.logPushMessage("RequestUCProtocol checkLastReceivedTime...서버와의 통신한지 얼마 안되었으므로 QBST 요청하지 않음");}
				}
			}
		}
	}

	/**
	 * 폰번호회원 가입 해지
	 */
	public void requestUC3PID_UNREGISTER(Intent intent) {
		// Sent with an empty action and only the by value. The failure callback carries just the
		// status.
		if (LogConfig.LOG_ENABLE) { AppLogger.logErrorValues("RequestUCProtocol", "requestUNREGISTER_PHONEID 폰번호회원 가입 해지"); }	
		
		String by = intent.getStringExtra("by");
		if (!netClient.requestWGET_UC3PID_UNREGISTER("", by)) {
			listener.onRecvWGET_UC3PID_UNREGISTER(1004);
		}
	}
	
	/**
	 * Fetches mention messages for one room or across all rooms. A null intent returns, and any
	 * other command does nothing.
	 */
	public void processGET_MSG(Intent intent) {
		if (intent == null) {
			return;
		}
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		
		if ("MESSAGE_MENTION".equals(actionCmd)) {
			ReceiveUCProtocol listen = this.listener;
			
			BrariNorNetHandler netClient = this.netClient;
			
			String by = intent.getStringExtra("by");
			String direction = intent.getStringExtra("Direction");
			// COUNT is read as a long, with MENTION_COUNT as the default.
			long count = intent.getLongExtra("COUNT", MENTION_COUNT);
			String roomID = intent.getStringExtra("RoomID");
			long lastLine = intent.getLongExtra("LineSeq", 0L);
			long timestamp = intent.getLongExtra("Timestamp", 0L);
			
			if(by == null){
				by = "etc";
			}
			
			// A missing or empty Direction defaults to B.
			if (TextUtils.isEmpty(direction)) {
				direction = "B";
			}
			
			// Direction, room id, last line and timestamp are all echoed so the reply can be
			// matched to this page.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_MSG", actionCmd, direction, roomID, String.valueOf(lastLine), String.valueOf(timestamp));
			if (!netClient.requestWGET_WB_GET_MENTION_MESG(rspAction, by, direction, count, roomID, lastLine, timestamp)) {
				listen.onRecvWGET_WB_GET_MENTION_MESG(1004, rspAction, 0, null);
			}
		} else if ("MESSAGE_MENTION_ALL".equals(actionCmd)) {
			ReceiveUCProtocol listen = this.listener;
			
			BrariNorNetHandler netClient = this.netClient;
			
			String by = intent.getStringExtra("by");
			String direction = intent.getStringExtra("Direction");
			long count = intent.getLongExtra("COUNT", MENTION_COUNT);
			int page = intent.getIntExtra("Page", 1);
			long timestamp = intent.getLongExtra("Timestamp", 0L);
			
			if(by == null){
				by = "etc";
			}
			
			if (TextUtils.isEmpty(direction)) {
				direction = "B";
			}
			
			// The all-rooms version echoes timestamp and page in place of room and line.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_MSG", actionCmd, direction, String.valueOf(timestamp), String.valueOf(page));
			if (!netClient.requestWGET_WB_GET_MENTION_MESG_ALL(rspAction, by, direction, count, page, timestamp)) {
				listen.onRecvWGET_WB_GET_MENTION_MESG_ALL(1004, rspAction, 0, page, false, null);
			}
		}
	}
	
	public void requestSPLT_UCRT(Intent intent) {
		ArrayList<String> cmnList = intent.getStringArrayListExtra("CMN_LIST");
		String by = intent.getStringExtra("by");
		
		// The action is the fixed string UCRT. Failure passes a null list back with the by value.
		String action = "UCRT";
		if(!netClient.requestSPLT(action, cmnList, by)) {
			listener.onRecvSPLT_UCRT(1004, null, by);
		}
	}
	
	public void requestTREE_MEMBER_STATUS(Intent intent) {
		String actionCommand = intent.getStringExtra("ACTION_COMMAND");
		
		ArrayList<String> cmnList = intent.getStringArrayListExtra("CMN_LIST");
		// On failure the requested cmn list is echoed so the listener knows which members have no
		// status.
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MEMBER_STATUS", actionCommand);
		if (!netClient.requestMPRB(rspAction, cmnList)) {
			listener.onRecvMPRB(1004, rspAction, cmnList, null);
		}
	}
	
	/**
	 * Handles the two conference commands, which differ only in the request method used. A null or
	 * empty command returns.
	 */
	public void requestConference(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if (actionCmd == null || "".equals(actionCmd)) {
			return;
		}
		
		String rspAction;
		ReceiveUCProtocol listen = this.listener;
		BrariNorNetHandler netClient = this.netClient;
		
		if ("SETTING_ZOOM_CONFERENCE_INFO".equals(actionCmd)) {
			if (LogConfig.LOG_ENABLE) { AppLogger.logErrorValues("RequestUCProtocol", "requestWGET_CONF_GET_ZOOM 줌 화상 연동 - 인터페이스"); }
			
			String loginToken = intent.getStringExtra("LOGIN_TOKEN");
			String by = intent.getStringExtra("by");
			
			rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_CONFERENCE", actionCmd);
			if (!netClient.requestWGET_CONF_GET_ZOOM(rspAction, by, loginToken)) {
				listen.onRecvWGET_CONF_GET_ZOOM(1004, rspAction);
			}
		} else if ("SETTING_ZOOM_CONFERENCE_SETTING".equals(actionCmd)) {
			if (LogConfig.LOG_ENABLE) { AppLogger.logErrorValues("RequestUCProtocol", "requestWGET_CONF_SET_ZOOM 줌 화상 연동 설정 삭제 - 인터페이스"); }
			
			String loginToken = intent.getStringExtra("LOGIN_TOKEN");
			String by = intent.getStringExtra("by");
			
			rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_CONFERENCE", actionCmd);
			if (!netClient.requestWGET_CONF_SET_ZOOM(rspAction, by, loginToken)) {
				listen.onRecvWGET_CONF_SET_ZOOM(1004, rspAction);
			}
		}
	}
	
	/**
	 * Sends allow_recom, agree_phone_contact and auto_add_buddy in one CPRF request, so all three
	 * change together. A null protocol sends nothing and fires no callback.
	 */
	public void changeFirstMobileLogin(String action, String extra, boolean isAllow, boolean isAgreePhoneContact,
			boolean isAllowAutoAddBuddy) {
		if (mRequestBuddyProtocol == null) {
			initBuddyProtocol();
		}
		FriendRequestHandler buddyProtocol = this.mRequestBuddyProtocol;
		String rspAction = joinWithTabs(action, extra);
		DPNetHandler netHandler = buddyProtocol.protocol;
		if (netHandler != null && !netHandler.requestCPRF(rspAction,
				new String[] { "allow_recom", "agree_phone_contact", "auto_add_buddy" },
				new String[] { FriendRequestHandler.toFlag(isAllow), FriendRequestHandler.toFlag(isAgreePhoneContact),
						FriendRequestHandler.toFlag(isAllowAutoAddBuddy) })) {
			buddyProtocol.callback.onRecvCPRF(1004, rspAction, null);
		}
	}
	
	/**
	 * The same pattern with just the phone-contact agreement and auto-add flags.
	 */
	public void changeAgreePhoneContact(String action, String extra, boolean isAgreePhoneContact, boolean isAllowAutoAddBuddy) {
		if (mRequestBuddyProtocol == null) {
			initBuddyProtocol();
		}
		FriendRequestHandler buddyProtocol = this.mRequestBuddyProtocol;
		String rspAction = joinWithTabs(action, extra);
		DPNetHandler netHandler = buddyProtocol.protocol;
		if (netHandler != null && !netHandler.requestCPRF(rspAction, new String[] { "agree_phone_contact", "auto_add_buddy" },
				new String[] { FriendRequestHandler.toFlag(isAgreePhoneContact), FriendRequestHandler.toFlag(isAllowAutoAddBuddy) })) {
			buddyProtocol.callback.onRecvCPRF(1004, rspAction, null);
		}
	}
	
	/**
	 * Only BRARINOR_INFO_UPGRADE is handled. A null intent returns, but the command must be
	 * non-null because equals is called on it.
	 */
	public void processBrariNorInfo(Intent intent) {
		if (intent == null) {
			return;
		}
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if (actionCmd.equals("BRARINOR_INFO_UPGRADE")) {
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_BRARINOR_INFO", actionCmd);
			if (!netClient.requestWGET_UC_UPGRADE_INFO(rspAction)) {
				listener.onRecvWGET_UC_UPGRADE_INFO(1004, rspAction, null);
			}
		}
	}
	
	public void requestUC3_SEND_AUTH_SMS(Intent intent) {
		String countryCode = intent.getStringExtra("COUNTRY_CODE");
		String phoneNumber = intent.getStringExtra("PHONE_NUMBER");
		boolean isForced = intent.getBooleanExtra("Forced", false);
		
		// The response action is fixed and carries no request values.
		String rspAction = "com.drabenia.android.brarinor.uc.action.RESPONSE_UC3_SEND_AUTH_SMS";
		
		if (!netClient.requestWGET_UC3_SEND_AUTH_SMS(rspAction, "", countryCode, phoneNumber, isForced)) {
			listener.onRecvWGET_UC3_SEND_AUTH_SMS(1004, rspAction, null);
		}
	}
	
	public void requestAUTH_SMS(Intent intent) {
		String phoneNumber = intent.getStringExtra("PHONE_NUMBER");
		String auth_number = intent.getStringExtra("AUTH_NUMBER");
		String countryCode = intent.getStringExtra("COUNTRY_CODE");
		
		String rspAction = "com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_SMS";
		// M is always passed as the last argument of the SMS verification request.
		if (!netClient.requestWGET_AUTH_RES_SMS2(rspAction, phoneNumber, auth_number, countryCode, "M")) {
			listener.onRecvWGET_AUTH_RES_SMS2(1004, rspAction, null);
		}
	}
	
	public void processCOMMON(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		
		BrariNorNetHandler netClient = this.netClient;
		
		
		if ("GET_NAME_FOR_PHONE_ID".equals(actionCmd)) {
			ArrayList<String> phoneIdList = intent.getStringArrayListExtra("IDList");
			// A null or empty id list sends nothing. This request has an empty action and no
			// failure callback.
			if (phoneIdList != null && phoneIdList.size() > 0) {
				String action = "";
				netClient.requestWGET_GET_PID_NM(action, phoneIdList);
			}
		} else if ("FRIENDS_ALL_ALLOW".equals(actionCmd)) {
			if (netClient != null) {
				String action = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON", actionCmd);
				String[] options = { "allow_recom", "basic_search" };
				// Sets both allow_recom and basic_search to Y in one request.
				String[] values = { "Y", "Y" };
				if (!netClient.requestCPRF(action, options, values)) {
					listener.onRecvCPRF(1004, action, null);
				}
			}
		}
	}
	
	public void requestPRIVACY_GET_AGREE(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		String cmn = intent.getStringExtra("CMN");
		String service = intent.getStringExtra("SERVICE_SUB");
		
		// The service sub-code is echoed so get and set replies can be matched per service.
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE", actionCmd, service);
		if (!netClient.requestWGET_PRIVACY_GET_AGREE(rspAction, cmn, service)) {
			listener.onRecvWGET_PRIVACY_GET_AGREE(1004, rspAction);
		}
	}
	
	public void requestPRIVACY_SET_AGREE(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		String cmn = intent.getStringExtra("CMN");
		String service = intent.getStringExtra("SERVICE_SUB");
		
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE", actionCmd, service);
		if (!netClient.requestWGET_PRIVACY_SET_AGREE(rspAction, cmn, service)) {
			listener.onRecvWGET_PRIVACY_SET_AGREE(1004, rspAction);
		}
	}
	
	public void requestTREE_CREATE(Intent intent) {
		mRequestTreeProtocol.requestTREE_CREATE(intent);
	}
	
	public void requestSECMSG_CERTIFICATE(Intent intent) {
		// Returns without any callback when MsgUtil reports that secret messages are unsupported.
		if (MsgUtil.isSupportSecretMsg() == false) {
			if(LogConfig.LOG_ENABLE){AppLogger.logErrorValues("SECURE","RequestUCProtocol requestSECMSG_CERTIFICATE 미지원 os");}
			return ;
		}
		
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		String by = intent.getStringExtra("by");
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_SECMSG_CERTIFICATE", actionCmd, by);
		
		if ("create".equals(actionCmd)) {
			if (LogConfig.LOG_ENABLE) { AppLogger.logInfo("SECURE", "requestSECMSG_CERTIFICATE 인증서 등록 요청 by=", by); }
			
			String publicKeyStr = null;
			CryptoManager cryptoManager = new CryptoManager();
			// Registers this device's temporary public key. A missing key, or an empty Base64
			// encoding of it, is reported as 1004 without contacting the server.
			byte[] publicKeyBytes = cryptoManager.getMyTempPublicKeyBytes(context);
			
			if (publicKeyBytes == null) {
				if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues("SECURE", "requestSECMSG_CERTIFICATE 등록할 퍼블릭키 없다...");
				listener.onRecvWGET_SECMSG_CERTIFICATE(1004, rspAction, null);
			} else {
				publicKeyStr = CryptoUtil.getBase64EncodedString(publicKeyBytes);
				if(publicKeyStr == null || "".equals(publicKeyStr)) {
					if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues("SECURE", "requestSECMSG_CERTIFICATE 등록할 퍼블릭키 없다...2");
					listener.onRecvWGET_SECMSG_CERTIFICATE(1004, rspAction, null);
					return ;
				}
				
				if (!netClient.requestWGET_SECMSG_CERTIFICATE(rspAction, actionCmd, publicKeyStr)) {
					listener.onRecvWGET_SECMSG_CERTIFICATE(1004, rspAction, null);
				}
			}
			
		} else if ("delete".equals(actionCmd)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("SECURE", "requestSECMSG_CERTIFICATE 인증서 삭제 요청 by=", by);
			}
		}
	}
	
	public void requestMY_CERT_INFO(Intent intent) {
		// The same support check as certificate registration; no callback is made when
		// unsupported.
		if (MsgUtil.isSupportSecretMsg() == false) {
			if(LogConfig.LOG_ENABLE){AppLogger.logErrorValues("SECURE","RequestUCProtocol requestMY_CERT_INFO 미지원 os");}
			return ;
		}
		
		String by = intent.getStringExtra("by");
		String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO", by);
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logInfo("SECURE", "requestMY_CERT_INFO 인증서 조회 요청 by=", by);
		}
		if (!netClient.requestWGET_WB_GET_MY_CERT_INFO(rspAction)) {
			listener.onRecvWGET_WB_GET_MY_CERT_INFO(1004, rspAction, null);
		}
	}

	/**
	 * Relays a peer-to-peer signaling packet. Receiver, sender, room id, call id, service, uuid
	 * and reason are each run through PacketUtil.packetEncoding; subCommand, type and body are
	 * sent as given.
	 */
	public void requestPTOP(Intent intent) {
		String subCommand = intent.getStringExtra("SubCommand");
		String type = intent.getStringExtra("Type");
		String receiver = intent.getStringExtra("TO");
		String sender = intent.getStringExtra("FROM");
		String roomID = intent.getStringExtra("RoomID");
		String callID = intent.getStringExtra("CallID");
		String service = intent.getStringExtra("SERVICE");
		String uuid = intent.getStringExtra("UUID");
		String reason = intent.getStringExtra("REASON");
		String body = intent.getStringExtra("BODY");
		
		receiver = PacketUtil.packetEncoding(receiver);
		sender = PacketUtil.packetEncoding(sender);
		roomID = PacketUtil.packetEncoding(roomID);
		callID = PacketUtil.packetEncoding(callID);
		service = PacketUtil.packetEncoding(service);
		uuid = PacketUtil.packetEncoding(uuid);
		reason = PacketUtil.packetEncoding(reason);

		// Service and uuid travel as one value joined with a colon.
		String serviceAndUUID = IntentFactory.joinWithSeparator(service, ":", uuid);
		boolean isOK = netClient.requestPTOP(subCommand, type, receiver, sender, roomID, callID, serviceAndUUID, reason, body);
		
		if (!isOK) {
			// Failure reports only the call id; every other field is null.
			listener.onRecvPTOP(1004, null, null, null, null, null, callID, null, null, null);
		}
	}

	/**
	 * Starts a login of the kind named by ACTION_COMMAND; a blank command means LOGIN_AUTO_BACK.
	 * Any earlier login attempt is stopped first. An unrecognized command therefore only stops the
	 * running login and starts nothing.
	 */
	public void login(Intent intent) {
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if (StringUtil.isNullOrBlank(actionCmd)) {
			actionCmd = "LOGIN_AUTO_BACK";	// 액션 정보가 없으면 백로그인 수행
		}
		
		boolean checkUpgrade = intent.getBooleanExtra("CHECK_UPGRADE", true);
		
		String loginID = intent.getStringExtra("LOGIN_ID");
		String loginPassword = intent.getStringExtra("LOGIN_PASSWORD");
		String otp = intent.getStringExtra("OTP");
		String loginStatus = intent.getStringExtra("Status");
		
		if(LogConfig.LOG_ENABLE){
			AppLogger.logPushMessage("RequestUCProtocol ====================================");
			AppLogger.logPushMessage("RequestUCProtocol login() !!!!!!!!!!!!!!!!!!! actionCommand=", actionCmd);
			AppLogger.logPushMessage("RequestUCProtocol login checkUpgrade=", checkUpgrade);
			AppLogger.logPushMessage("RequestUCProtocol login loginID=", loginID);
			AppLogger.logPushMessage("RequestUCProtocol login loginStatus=", loginStatus);
		}
		
		BrariNorNetHandler netClient = this.netClient;
		netClient.requestStopLogin();
		
		if (actionCmd.equals("LOGIN_USER_NORMAL")) {
			netClient.requestUserLogin(actionCmd, checkUpgrade, loginID, loginPassword, null, loginStatus);
		} else if (actionCmd.equals("LOGIN_USER_PHONEID")) {
			netClient.requestUserLoginForPhoneId(actionCmd, checkUpgrade, loginID, loginPassword, null, loginStatus);
		} else if (actionCmd.equals("LOGIN_OTP")) {
			netClient.requestLoginForOTP(actionCmd, netClient, loginID, otp, loginStatus);
		} else if (actionCmd.equals("LOGIN_AUTO_BACK")) {
			// The back login passes false for its second argument and keeps the CHECK_UPGRADE
			// flag, which defaults to true.
			netClient.requestBackLogin(actionCmd, false, checkUpgrade);
		} else if (actionCmd.equals("LOGIN_SOCIAL")) {
			String socialLoginType = intent.getStringExtra("SOCIAL_LOGIN_TYPE");
			// Social login reuses LOGIN_ID and LOGIN_PASSWORD and adds SOCIAL_LOGIN_TYPE.
			netClient.requestBackSocialLogin(actionCmd, false, checkUpgrade, loginID, socialLoginType, loginPassword);
		}
	}
	
	public void logout(Intent intent) {
		boolean logoutInitializeInfo = intent.getBooleanExtra("INITIALIZE", false);
		
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues("RequestUCProtocol", "logout 단순 로그아웃 or 초기화 isInit=", logoutInitializeInfo);
		}
		
		ReceiveUCProtocol listen = this.listener;
		if (listen != null) {
			// The INITIALIZE flag is stored on the listener before LOUT is sent, so the logout
			// reply sees whether to reset stored info.
			listen.logoutInitializeInfo = logoutInitializeInfo;
		}
		
		if (!netClient.requestLOUT(null)) {
			listen.onRecvLOUT(1004, null);
		}
	}

	/**
	 * Lists or deletes file-box entries. A null intent returns, but ACTION_COMMAND must be
	 * non-null because equals is called on it.
	 */
	public void processFILEBOX(Intent intent) {
		if(intent == null){
			return ;
		}
		
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		
		BrariNorNetHandler netClient = this.netClient;
		
		if (actionCmd.equals("GET_FILEBOX_LIST")) {
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			String cmn = intent.getStringExtra("CMN");
			long timestamp = intent.getLongExtra("Timestamp", 0L);
			boolean isForward = intent.getBooleanExtra("IS_FORWARD", true);	// 과거,최신
			String roomID = intent.getStringExtra("RoomID");
			boolean onlyValue = intent.getBooleanExtra("onlyValue", true);
			String joinField = intent.getStringExtra("JoinerField");
			int count = intent.getIntExtra("COUNT", 20);
			int page = intent.getIntExtra("Page", 1);
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX", actionCmd);
			// Timestamp, direction, page, count and the only-value flag page through the file box.
			// Only the command is echoed in rspAction.
			if (!netClient.requestWGET_WB_GET_FILEBOX(rspAction, cmn, timestamp, isForward, roomID, onlyValue, count, joinField, page, by)) {
				listener.onRecvWGET_WB_GET_FILEBOX(1004, rspAction, -1L, -1, false, null);
			}
		} else if (actionCmd.equals("DEL_FILE_INFO")) {
			String cmn = intent.getStringExtra("CMN");
			boolean isMulti = intent.getBooleanExtra("isMulti", false);
			String roomID = intent.getStringExtra("RoomID");
			long seq = intent.getLongExtra("SEQUENCE", -1L);
			int attachNo = intent.getIntExtra("attachNo", -1);
			
			String by = intent.getStringExtra("by");
			if(by == null){
				by = "ETC";
			}
			
			String delete_sdcard = intent.getStringExtra("DELETE_SDCARD");
			
			// DELETE_SDCARD is echoed only in rspAction, not sent, so the reply can decide whether
			// to remove the local copy.
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX", actionCmd, delete_sdcard);
			if (!netClient.requestWGET_WB_DEL_FILEBOX(rspAction, cmn, isMulti, roomID, seq, attachNo, null, by)) {
				listener.onRecvWGET_WB_DEL_FILEBOX(1004, rspAction, null);
			}
		}
	}
	
	/** OnetimeToken 요청 */
	public void processOneTimeToken(Intent intent) {
		// A null intent returns, but ACTION_COMMAND must be present. All bridge parameters and the
		// error code travel in rspAction, and the token request itself sends nothing else.
		if (intent == null) return;
		
		String actionCmd = intent.getStringExtra("ACTION_COMMAND");
		if (actionCmd.equals("GET_ONETIME_TOKEN")) {
			String br_code = intent.getStringExtra("BR_CODE");
			String br_param = intent.getStringExtra("BR_PARAM");
			String br_type = intent.getStringExtra("BR_TYPE");
			String tree_id = intent.getStringExtra("TREE_ID");
			String moim_id = intent.getStringExtra("MOIM_ID");
			
			String errCode = intent.getStringExtra("ErrorCode");
			
			String rspAction = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN", actionCmd, br_code, br_param, br_type, tree_id, moim_id, errCode);
			if (!netClient.requestWGET_WB_GET_ONETIME_TOKEN(rspAction)) {
				// A failed send normally reports 1004, but reports 100 when BR_TYPE equals
				// BR_TYPE_POP_OPEN_LINK. BR_TYPE must be non-null on this path because equals is
				// called on it.
				int statusCode = 1004;
				if (br_type.equals(BridgeUrls.BR_TYPE_POP_OPEN_LINK)) {
					statusCode = 100;
				}
				listener.onRecvWB_GET_ONETIME_TOKEN(statusCode, rspAction, "");
			}
		}
	}
	
	/** CONFIG/MDP 요청 */
	public void processAppConfig(Intent intent) {
		String action = intent.getStringExtra("ACTION_COMMAND");
		// Only APP_CONFIG_MDP triggers the request; any other or missing command is ignored.
		if (action != null && "APP_CONFIG_MDP".equals(action)) {
			requestValdaTia();
		}
	}
	
	/** CONFIG/MDP 클라이언트 정보 요청 */
	public void requestValdaTia() {
		// Sent with an empty action; its result is not checked and no failure callback exists.
		BrariNorNetHandler request = this.netClient;
		if (request != null) {
			request.requestWGET_GET_CONFIG_MDP_CLIENT("");
		}
	}
	
	public void getConfigAD() {
		// This and the two fetchers that follow send with an empty action and ignore whether the
		// send succeeded.
		BrariNorNetHandler request = this.netClient;
		if (request != null) {
			request.requestWGET_GET_CONFIG_AD("");
		}
	}
	
	public void getEventInfo() {
		BrariNorNetHandler request = this.netClient;
		if (request != null) {
			request.requestWGET_UC_EVENT_INFO("");
		}
	}
	
	public void getNoticeList() {
		BrariNorNetHandler request = this.netClient;
		// Unlike the other fetchers, a failed send here is reported to the listener with 1004, an
		// empty action and no list.
		if (request != null && !request.requestWGET_UC_BBS_LIST("")) {
			listener.onRecvWGET_UC_BBSLIST(1004, "", null);
		}
	}
	
	public void getUpdateInfo() {
		BrariNorNetHandler request = this.netClient;
		if (request != null) {
			request.requestWGET_UC_UPGRADE_INFO("");
		}
	}
}
