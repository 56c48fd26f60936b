/*
 * Holds string constants that name actions, each built by appending a dot and a suffix to
 * ACTION_STR, so all of them share one namespace and differ only in the part after the dot. There
 * are no methods and no instance state; other code reads these fields and compares action strings
 * by their value. Many names come as REQUEST_ and RESPONSE_ pairs with the same ending, but a pair
 * is not always declared side by side, and several names have no partner at all. Every field is
 * static final except the three MSG_DIRECT_SEND_FROM_ fields, which are plain static and can be
 * reassigned at run time.
 */
package app.action;

/**
 * 액션 문자열 상수.
 */

public class ActionConstants {
	/**
	 * Every action here is this prefix, a dot and a suffix. For example, REQUEST_FRIENDS becomes
	 * "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS". Changing the prefix changes every
	 * action at once, so whoever sends an action and whoever receives it must be built against the
	 * same prefix. The final fields below are compile-time constants, which Java copies into the
	 * classes that use them, so those classes must be recompiled after any change here.
	 */
	public static final String ACTION_STR = "com.drabenia.android.brarinor.uc.action";
	/**
	 * Built from the same prefix as the actions, so changing ACTION_STR also renames this string,
	 * and anything that declares or checks it by its literal value has to change with it.
	 */
	public static final String RECEIVER_PERMISSION = ACTION_STR + ".RECEIVER_PERMISSION";	
	
	/**
	 * These three requests have no response beside them: RESPONSE_GET_MSG is declared further down
	 * with the login actions, and no RESPONSE_PUSH_DATA or RESPONSE_BRARINOR_INFO is declared in
	 * this class.
	 */
	public static final String REQUEST_GET_MSG = ACTION_STR + ".REQUEST_GET_MSG";
	public static final String REQUEST_PUSH_DATA = ACTION_STR + ".REQUEST_PUSH_DATA";
	public static final String REQUEST_BRARINOR_INFO = ACTION_STR + ".REQUEST_BRARINOR_INFO";
	
	/**
	 * In a pair the suffixes differ only in their REQUEST_ or RESPONSE_ start, for example
	 * ACTION_STR + ".REQUEST_FRIENDS" against ACTION_STR + ".RESPONSE_FRIENDS", so the two sides
	 * are distinct values and a receiver has to test for the exact one it expects.
	 */
	public static final String REQUEST_RECENT_MESSAGE_LIST = ACTION_STR + ".REQUEST_RECENT_MESSAGE_LIST"; 
	public static final String RESPONSE_RECENT_MESSAGE_LIST = ACTION_STR + ".RESPONSE_RECENT_MESSAGE_LIST";

	public static final String REQUEST_FRIENDS = ACTION_STR + ".REQUEST_FRIENDS";
	public static final String RESPONSE_FRIENDS = ACTION_STR + ".RESPONSE_FRIENDS";
	
	public static final String REQUEST_MELDENIA = ACTION_STR + ".REQUEST_MELDENIA";
	public static final String RESPONSE_MELDENIA = ACTION_STR + ".RESPONSE_MELDENIA";

	/**
	 * The message group mixes pairs with single entries: REQUEST_MESSAGE_ACK has no response here,
	 * and RESPONSE_MESSAGE_INVT has no matching request.
	 */
	public static final String REQUEST_MESSAGE = ACTION_STR + ".REQUEST_MESSAGE";
	public static final String RESPONSE_MESSAGE = ACTION_STR + ".RESPONSE_MESSAGE";
	public static final String REQUEST_MESSAGE_SEND = ACTION_STR + ".REQUEST_MESSAGE_SEND";
	public static final String RESPONSE_MESSAGE_SEND = ACTION_STR + ".RESPONSE_MESSAGE_SEND";
	public static final String RESPONSE_MESSAGE_INVT = ACTION_STR + ".RESPONSE_MESSAGE_INVT";
	public static final String REQUEST_MESSAGE_ACK = ACTION_STR + ".REQUEST_MESSAGE_ACK";
	public static final String REQUEST_MESSAGE_DELETE = ACTION_STR + ".REQUEST_MESSAGE_DELETE";
	public static final String RESPONSE_MESSAGE_DELETE = ACTION_STR + ".RESPONSE_MESSAGE_DELETE";
	public static final String REQUEST_MESSAGE_READ_CONFIRM = ACTION_STR + ".REQUEST_MESSAGE_READ_CONFIRM";
	public static final String RESPONSE_MESSAGE_READ_CONFIRM = ACTION_STR + ".RESPONSE_MESSAGE_READ_CONFIRM";
	
	public static final String REQUEST_INFO_SEND = ACTION_STR + ".REQUEST_INFO_SEND";
	/**
	 * RESPONSE_COMMON is declared here, while REQUEST_COMMON, the request with the same ending,
	 * sits much further down next to the privacy and setting actions.
	 */
	public static final String RESPONSE_COMMON = ACTION_STR + ".RESPONSE_COMMON";
	public static final String REQUEST_INFO_MESSAGE_DENY = ACTION_STR + ".REQUEST_INFO_MESSAGE_DENY";
	public static final String RESPONSE_INFO_MESSAGE_DENY = ACTION_STR + ".RESPONSE_INFO_MESSAGE_DENY";
		
	public static final String REQUEST_FILE_SEND = ACTION_STR + ".REQUEST_FILE_SEND";

	public static final String REQUEST_CONFERENCE = ACTION_STR + ".REQUEST_CONFERENCE";
	public static final String RESPONSE_CONFERENCE = ACTION_STR + ".RESPONSE_CONFERENCE";

	public static final String TREE_SYNC_COMPLETED = ACTION_STR + ".TREE_SYNC_COMPLETED";			//트리 서버와 싱크 완료된 action
	/**
	 * Each tree request and response uses its field name as its suffix, so REQUEST_TREE_CREATE is
	 * ACTION_STR + ".REQUEST_TREE_CREATE" and its response differs only in the RESPONSE_ start.
	 */
	public static final String REQUEST_TREE_MESSAGE = ACTION_STR + ".REQUEST_TREE_MESSAGE";
	public static final String RESPONSE_TREE_MESSAGE = ACTION_STR + ".RESPONSE_TREE_MESSAGE";
	public static final String REQUEST_TREE_INVT = ACTION_STR + ".REQUEST_TREE_INVT";
	public static final String RESPONSE_TREE_INVT = ACTION_STR + ".RESPONSE_TREE_INVT";
	public static final String REQUEST_TREE_ALARM = ACTION_STR + ".REQUEST_TREE_ALARM";
	public static final String RESPONSE_TREE_ALARM = ACTION_STR + ".RESPONSE_TREE_ALARM";
	public static final String REQUEST_TREE_MEMBER_STATUS = ACTION_STR + ".REQUEST_TREE_MEMBER_STATUS";
	public static final String RESPONSE_TREE_MEMBER_STATUS = ACTION_STR + ".RESPONSE_TREE_MEMBER_STATUS";
	public static final String REQUEST_TREE_MYTREE = ACTION_STR + ".REQUEST_TREE_MYTREE";
	public static final String RESPONSE_TREE_MYTREE = ACTION_STR + ".RESPONSE_TREE_MYTREE";
	public static final String REQUEST_TREE_HIERARCHY_INFO = ACTION_STR + ".REQUEST_TREE_HIERARCHY_INFO";		//트리 대표 정보 받을때 
	public static final String RESPONSE_TREE_HIERARCHY_INFO = ACTION_STR + ".RESPONSE_TREE_HIERARCHY_INFO";
	public static final String REQUEST_TREE_CREATE = ACTION_STR + ".REQUEST_TREE_CREATE";
	public static final String RESPONSE_TREE_CREATE = ACTION_STR + ".RESPONSE_TREE_CREATE";
	public static final String REQUEST_TREE_MOIM = ACTION_STR + ".REQUEST_TREE_MOIM";						//MOIM list 요청
	public static final String RESPONSE_TREE_MOIM = ACTION_STR + ".RESPONSE_TREE_MOIM";						//MOIM list 응답

	/**
	 * A single entry with no REQUEST_ or RESPONSE_ partner; its suffix equals the field name.
	 */
	public static final String CUSTOM_EMOTICON_MODE = ACTION_STR + ".CUSTOM_EMOTICON_MODE";

	public static final String NEW_MSG_NOTI_DELETE = ACTION_STR + ".NEW_MSG_NOTI_DELETE";
	
	/**
	 * All the TREE_REFRESH_ values share the start ACTION_STR + ".TREE_REFRESH_", so an equality
	 * test tells them apart while a test on that shared start would accept every one of them.
	 */
	public static final String TREE_REFRESH_MSG_BADGE = ACTION_STR + ".TREE_REFRESH_MSG_BADGE";			// 메세지 배지 갱신 요청
	public static final String TREE_REFRESH_ALARM_BADGE = ACTION_STR + ".TREE_REFRESH_ALARM_BADGE";		// 알람 배지 갱신 요청

	public static final String TREE_REFRESH_TREE = ACTION_STR + ".TREE_REFRESH_TREE"; // 트리 하위 모두 갱신 요청
	public static final String TREE_REFRESH_TREE_MSG_LIST = ACTION_STR + ".TREE_REFRESH_TREE_MSG_LIST"; // 트리 메시지 목록 갱신 요청
	public static final String TREE_REFRESH_TREE_ALARM_LIST = ACTION_STR + ".TREE_REFRESH_TREE_ALARM_LIST"; // 트리 알림 목록 갱신 요청
	public static final String TREE_REFRESH_TREE_LIST = ACTION_STR + ".TREE_REFRESH_TREE_LIST"; // 트리 목록 갱신 요청
	public static final String TREE_REFRESH_MOIM_LIST = ACTION_STR + ".TREE_REFRESH_MOIM_LIST"; //한 트리에 등록된 MOIM 목록 갱신 요청
	/**
	 * The suffix here is ".TREE_REFRESH_MOIM_MEMBER_IST", which is not the field name spelled out,
	 * so the two sides stay in step only if both refer to this field rather than typing a string.
	 */
	public static final String TREE_REFRESH_MOIM_MEMBER_LIST = ACTION_STR + ".TREE_REFRESH_MOIM_MEMBER_IST"; // 한 트리의 MOIM에 등록된 사람 목록 갱신 요청
	/**
	 * Declared among the tree refresh entries, but its name and suffix carry no TREE_ start.
	 */
	public static final String REFRESH_ELLAVIO_INVT_LIST = ACTION_STR + ".REFRESH_ELLAVIO_INVT_LIST";		// 소규모팀방 초대 갱신
	
	public static final String TREE_MOVE_MOIM_LIST = ACTION_STR + ".TREE_MOVE_MOIM_LIST";					// 트리 MOIM list로 이동
	
	/**
	 * Carries the same ending as REQUEST_GET_MSG near the top of the class; RESPONSE_REGIST_NATE
	 * below has no request with a matching name.
	 */
	public static final String RESPONSE_GET_MSG = ACTION_STR + ".RESPONSE_GET_MSG";
	public static final String RESPONSE_REGIST_NATE = ACTION_STR + ".RESPONSE_REGIST_NATE";
	public static final String REQUEST_LOGOUT = ACTION_STR + ".REQUEST_LOGOUT";
	public static final String RESPONSE_LOGOUT = ACTION_STR + ".RESPONSE_LOGOUT";
	/**
	 * REQUEST_LOGIN, REQUEST_LOGIN_OTP_CANCEL and REQUEST_LOGIN_AUTO have no RESPONSE_ field with
	 * the same ending in this class.
	 */
	public static final String REQUEST_LOGIN = ACTION_STR + ".REQUEST_LOGIN";
	public static final String REQUEST_LOGIN_OTP_CANCEL = ACTION_STR + ".REQUEST_LOGIN_OTP_CANCEL";
	public static final String REQUEST_LOGIN_AUTO = ACTION_STR + ".REQUEST_LOGIN_AUTO";
	public static final String REQUEST_JOIN_PHONEID = ACTION_STR + ".REQUEST_JOIN_PHONEID";
	public static final String RESPONSE_JOIN_PHONEID = ACTION_STR + ".RESPONSE_JOIN_PHONEID";
	public static final String REFRESH_PROFILE_IMAGE = ACTION_STR + ".REFRESH_PROFILE_IMAGE";
	public static final String RESPONSE_FORWARD_ME = ACTION_STR + ".RESPONSE_FORWARD_ME";

	/**
	 * From TREE_BMME to TREE_MNCH each suffix repeats its field name, so TREE_BMME is ACTION_STR +
	 * ".TREE_BMME"; the four letters after TREE_ have to match the receiver's string letter for
	 * letter.
	 */
	public static final String TREE_BMME = ACTION_STR + ".TREE_BMME";
	public static final String TREE_BMMO = ACTION_STR + ".TREE_BMMO";
	public static final String TREE_AICH = ACTION_STR + ".TREE_AICH";
	public static final String TREE_DEME = ACTION_STR + ".TREE_DEME";
	public static final String TREE_CRMO = ACTION_STR + ".TREE_CRMO";
	public static final String TREE_JIMO = ACTION_STR + ".TREE_JIMO";
	public static final String TREE_RNMO = ACTION_STR + ".TREE_RNMO";
	public static final String TREE_CLMO = ACTION_STR + ".TREE_CLMO";
	public static final String TREE_RDME = ACTION_STR + ".TREE_RDME";
	public static final String TREE_QTMO = ACTION_STR + ".TREE_QTMO";
	public static final String TREE_PNME = ACTION_STR + ".TREE_PNME";
	public static final String TREE_WTME = ACTION_STR + ".TREE_WTME";
	public static final String TREE_MNCH = ACTION_STR + ".TREE_MNCH";
	/**
	 * The value ACTION_STR + ".TREE_REFRESH" is also how every TREE_REFRESH_ value above begins,
	 * such as ACTION_STR + ".TREE_REFRESH_TREE", so a startsWith test on this value would accept
	 * those too, while an equals test accepts only this one.
	 */
	public static final String TREE_REFRESH = ACTION_STR + ".TREE_REFRESH";
	/**
	 * Change notices for messages and rooms; each suffix equals its field name.
	 */
	public static final String MSG_DATASET_CHANGED = ACTION_STR + ".MSG_DATASET_CHANGED";
	public static final String MSG_ROOM_FAVORITE_CHANGED = ACTION_STR + ".MSG_ROOM_FAVORITE_CHANGED";
	public static final String MSG_ROOM_CAUTION_CHANGED = ACTION_STR + ".MSG_ROOM_CAUTION_CHANGED";
	public static final String MSG_GROUP_ROOM_NAME_CHANGED = ACTION_STR + ".MSG_GROUP_ROOM_NAME_CHANGED";
	public static final String MSG_GROUP_ROOM_IMAGE_CHANGED = ACTION_STR + ".MSG_GROUP_ROOM_IMAGE_CHANGED";
	public static final String MSG_ROOM_DELETED = ACTION_STR + ".MSG_ROOM_DELETED";
	/**
	 * MSG_ROOM_DELETED_CLOSE and MSG_ROOM_DELETED are separate strings even though the value of
	 * one begins with the value of the other.
	 */
	public static final String MSG_ROOM_DELETED_CLOSE = ACTION_STR + ".MSG_ROOM_DELETED_CLOSE";
	public static final String ROOM_INFO_CHANGED = ACTION_STR + ".ROOM_INFO_CHANGED";
	public static final String MELDENIA_FAVORITE_CHANGED = ACTION_STR + ".MELDENIA_FAVORITE_CHANGED";
	/**
	 * The field name starts with ACTION_ but the suffix does not, giving ACTION_STR +
	 * ".CUSTOMGALLERY_CHANGED"; the other ACTION_-named fields below drop it the same way, except
	 * ACTION_ALARM_MESSAGE_READ.
	 */
	public static final String ACTION_CUSTOMGALLERY_CHANGED = ACTION_STR + ".CUSTOMGALLERY_CHANGED";
	/**
	 * Three distinct close requests; a receiver that tests for REQUEST_CLOSE_ACTIVITY alone does
	 * not match the REGIST or JOIN variants.
	 */
	public static final String REQUEST_CLOSE_ACTIVITY = ACTION_STR + ".REQUEST_CLOSE_ACTIVITY";
	public static final String REQUEST_REGIST_CLOSE_ACTIVITY = ACTION_STR + ".REQUEST_REGIST_CLOSE_ACTIVITY";
	public static final String REQUEST_JOIN_CLOSE_ACTIVITY = ACTION_STR + ".REQUEST_JOIN_CLOSE_ACTIVITY";
	public static final String REQUEST_FILEBOX = ACTION_STR + ".REQUEST_FILEBOX";
	public static final String RESPONSE_FILEBOX = ACTION_STR + ".RESPONSE_FILEBOX";
	/**
	 * Has no request with the same ending; the nearest file request is REQUEST_FILE_SEND near the
	 * top.
	 */
	public static final String RESPONSE_FILE_TRANSFER_COMPLETED = ACTION_STR + ".RESPONSE_FILE_TRANSFER_COMPLETED";
	
	public static final String REQUEST_USER_ENV = ACTION_STR + ".REQUEST_USER_ENV";
	public static final String RESPONSE_USER_ENV = ACTION_STR + ".RESPONSE_USER_ENV";
	
	/**
	 * These are separate from REQUEST_MESSAGE and RESPONSE_MESSAGE above, because ".RESPONSE_MSG"
	 * and ".RESPONSE_MESSAGE" never compare equal.
	 */
	public static final String RESPONSE_MSG = ACTION_STR + ".RESPONSE_MSG";
	public static final String REQUEST_MSG = ACTION_STR + ".REQUEST_MSG";
	public static final String PASSWORD_EDIT_MODE = ACTION_STR + ".PASSWORD_EDIT_MODE";
	
	public static final String REQUEST_MAIN = ACTION_STR + ".REQUEST_MAIN";
	public static final String RESPONSE_MAIN = ACTION_STR + ".RESPONSE_MAIN";
	
	/**
	 * Each of the two SMS requests has a response with the same rest of the name, but both
	 * requests are listed before both responses.
	 */
	public static final String REQUEST_AUTH_SMS = ACTION_STR + ".REQUEST_AUTH_SMS";
	public static final String REQUEST_UC3_SEND_AUTH_SMS = ACTION_STR + ".REQUEST_UC3_SEND_AUTH_SMS";
	public static final String RESPONSE_AUTH_SMS = ACTION_STR + ".RESPONSE_AUTH_SMS";
	public static final String RESPONSE_UC3_SEND_AUTH_SMS = ACTION_STR + ".RESPONSE_UC3_SEND_AUTH_SMS";
	public static final String REQUEST_AUTH_PAGE = ACTION_STR + ".REQUEST_AUTH_PAGE";
	public static final String RESPONSE_AUTH_PAGE = ACTION_STR + ".RESPONSE_AUTH_PAGE";
	/**
	 * Unlike its neighbours the suffix drops RESPONSE_, so the value is ACTION_STR +
	 * ".LOGIN_COMPLETE".
	 */
	public static final String RESPONSE_LOGIN_COMPLETE = ACTION_STR + ".LOGIN_COMPLETE";
	
	public static final String REQUEST_GET_ONETIME_TOKEN = ACTION_STR + ".REQUEST_GET_ONETIME_TOKEN";
	public static final String RESPONSE_GET_ONETIME_TOKEN = ACTION_STR + ".RESPONSE_GET_ONETIME_TOKEN";
	
	// P2P
	public static final String REQUEST_PTOP = ACTION_STR + ".REQUEST_PTOP";
	/**
	 * Pairs with REQUEST_PTOP just above; the SPLT_UCRT request and response below follow the same
	 * naming.
	 */
	public static final String RESPONSE_PTOP = ACTION_STR + ".RESPONSE_PTOP";
	public static final String REQUEST_SPLT_UCRT = ACTION_STR + ".REQUEST_SPLT_UCRT";
	public static final String RESPONSE_SPLT_UCRT = ACTION_STR + ".RESPONSE_SPLT_UCRT";
	/**
	 * A single notice with no request or response partner.
	 */
	public static final String NOTIFY_TOAST_MESSAGE = ACTION_STR + ".NOTIFY_TOAST_MESSAGE";
	
	public static final String REQUEST_SECMSG_CERTIFICATE = ACTION_STR + ".REQUEST_SECMSG_CERTIFICATE";
	public static final String RESPONSE_SECMSG_CERTIFICATE = ACTION_STR + ".RESPONSE_SECMSG_CERTIFICATE";

	/**
	 * Certificate change notices are single entries; REQ_SHOW_CERT_POPUP starts with REQ_, not
	 * REQUEST_, so a search for REQUEST_ names will not find it.
	 */
	public static final String BUDDY_CERTIFICATE_CHANGED = ACTION_STR + ".BUDDY_CERTIFICATE_CHANGED";
	public static final String REQ_SHOW_CERT_POPUP = ACTION_STR + ".REQ_SHOW_CERT_POPUP";
	public static final String BUDDY_INFO_LOADED = ACTION_STR + ".BUDDY_INFO_LOADED";
	public static final String MY_CERTIFICATE_CHANGED = ACTION_STR + ".MY_CERTIFICATE_CHANGED";

	/**
	 * Both PKTR_ entries use their field names as suffixes and have no response partner.
	 */
	public static final String PKTR_DONE = ACTION_STR + ".PKTR_DONE";
	public static final String PKTR_REQ_SHOW_REQUEST_POPUP = ACTION_STR + ".PKTR_REQ_SHOW_REQUEST_POPUP";
	public static final String REQUEST_PRIVACY_GET_AGREE = ACTION_STR + ".REQUEST_PRIVACY_GET_AGREE";
	public static final String RESPONSE_PRIVACY_GET_AGREE = ACTION_STR + ".RESPONSE_PRIVACY_GET_AGREE";
	public static final String REQUEST_PRIVACY_SET_AGREE = ACTION_STR + ".REQUEST_PRIVACY_SET_AGREE";
	public static final String RESPONSE_PRIVACY_SET_AGREE = ACTION_STR + ".RESPONSE_PRIVACY_SET_AGREE";
	/**
	 * REQUEST_COMMON carries the same ending as RESPONSE_COMMON declared in the message group
	 * above.
	 */
	public static final String REQUEST_COMMON = ACTION_STR + ".REQUEST_COMMON";
	public static final String REQUEST_SETTING = ACTION_STR + ".REQUEST_SETTING";
	public static final String RESPONSE_SETTING = ACTION_STR + ".RESPONSE_SETTING";
	public static final String REQUEST_APP_CONFIG = ACTION_STR + ".REQUEST_APP_CONFIG";
	public static final String RESPONSE_APP_CONFIG = ACTION_STR + ".RESPONSE_APP_CONFIG";
	public static final String REQUEST_MY_CERT_INFO = ACTION_STR + ".REQUEST_MY_CERT_INFO";
	public static final String RESPONSE_MY_CERT_INFO = ACTION_STR + ".RESPONSE_MY_CERT_INFO";
	public static final String REQUEST_UC3PID_UNREGISTER = ACTION_STR + ".REQUEST_UC3PID_UNREGISTER";
	public static final String RESPONSE_UC3PID_UNREGISTER = ACTION_STR + ".RESPONSE_UC3PID_UNREGISTER";
	public static final String REQUEST_CUSTOM_EMOTICON = ACTION_STR + ".REQUEST_CUSTOM_EMOTICON";
	public static final String RESPONSE_CUSTOM_EMOTICON = ACTION_STR + ".RESPONSE_CUSTOM_EMOTICON";
	public static final String CUSTOM_EMOTICON_CMN = ACTION_STR + ".CUSTOM_EMOTICON_CMN";
	/**
	 * The suffix is ".CUSTON_EMOTICON_TEXT", not the field name, so the string a receiver compares
	 * against differs from what the field name would suggest.
	 */
	public static final String CUSTOM_EMOTICON_TEXT = ACTION_STR + ".CUSTON_EMOTICON_TEXT";
	public static final String RESPONSE_REFRESH_SETTING_BADGE = ACTION_STR + ".RESPONSE_REFRESH_SETTING_BADGE";
	public static final String ACTION_FORCE_UPGRADE = ACTION_STR + ".FORCE_UPGRADE";
	
	/**
	 * The field is named ACTION_DISCONNET but the value ends in ".DISCONNECT", so name and value
	 * are spelled differently.
	 */
	public static final String ACTION_DISCONNET = ACTION_STR+".DISCONNECT";
	/**
	 * Three unread count notices, one each for friends, messages and settings, each a separate
	 * string.
	 */
	public static final String ACTION_FRIEND_UNREAD_COUNT = ACTION_STR + ".FRIEND_UNREAD_COUNT";
	public static final String ACTION_MSG_UNREAD_COUNT = ACTION_STR  +".MSG_UNREAD_COUNT";
	public static final String ACTION_SETTING_UNREAD_COUNT = ACTION_STR  +".SETTING_UNREAD_COUNT";
	public static final String ORIENTATION_CHANGE = ACTION_STR  +".ORIENTATION_CHANGE";
	
	public static final String ACTION_FILEBOX_REFRESH = ACTION_STR + ".FILEBOX_REFRESH";
	
	/**
	 * This tree request and response pair sits apart from the other tree pairs declared near the
	 * top.
	 */
	public static final String REQUEST_TREE_MSG_ALARM = ACTION_STR + ".REQUEST_TREE_MSG_ALARM";
	public static final String RESPONSE_TREE_MSG_ALARM = ACTION_STR + ".RESPONSE_TREE_MSG_ALARM";
	
	public static final String NEW_MSG_CHANGE = ACTION_STR + ".NEW_MSG_CHANGE";
	
	/**
	 * RECEIVE_NEW_MESSAGE and RECEIVE_NEW_CHAT_MESSAGE below are different values, so listening
	 * for one does not deliver the other.
	 */
	public static final String RECEIVE_NEW_MESSAGE = ACTION_STR + ".RECEIVE_NEW_MESSAGE";
	public static final String ACTION_MESSAGE_NOTIFY = ACTION_STR + ".MESSAGE_NOTIFY";
	public static final String ACTION_MESSAGE_NOTIFY_DATASET_CHANGED = ACTION_STR + ".MESSAGE_NOTIFY_DATASET_CHANGED";
	public static final String ACTION_VIEWER_NOTIFY_DATASET_CHANGED = ACTION_STR + ".VIEWER_NOTIFY_DATASET_CHANGED";
	/**
	 * The suffix here keeps ACTION_, so the value is ACTION_STR + ".ACTION_ALARM_MESSAGE_READ".
	 */
	public static final String ACTION_ALARM_MESSAGE_READ = ACTION_STR + ".ACTION_ALARM_MESSAGE_READ";
	
	public static final String RECEIVE_MSG = ACTION_STR + ".RECEIVE_MSG";
	/**
	 * The suffix drops RECEIVE_, giving ACTION_STR + ".MSG_BOMB_READ", while RECEIVE_MSG above
	 * keeps it in ".RECEIVE_MSG".
	 */
	public static final String RECEIVE_MSG_BOMB_READ = ACTION_STR + ".MSG_BOMB_READ";
	public static final String RECEIVE_NEW_CHAT_MESSAGE = ACTION_STR + ".RECEIVE_NEW_CHAT_MESSAGE";
	public static final String RECEIVE_MSG_DEL_LIST = ACTION_STR + ".RECEIVE_MSG_DEL_LIST";
	public static final String RECEIVE_MSG_DEL_UPDATED_ALL = ACTION_STR + ".RECEIVE_MSG_DEL_UPDATED_ALL";
	public static final String RECEIVE_MSG_DEL = ACTION_STR + ".RECEIVE_MSG_DEL";
	public static final String RECEIVE_JOIN_CHAT_MESSAGE = ACTION_STR + ".RECEIVE_JOIN_CHAT_MESSAGE";
	public static final String RECEIVE_QUIT_CHAT_MESSAGE = ACTION_STR + ".RECEIVE_QUIT_CHAT_MESSAGE";
	
	/**
	 * Has no request with the same ending in this class.
	 */
	public static final String RESPONSE_CHATGPT_INFO = ACTION_STR + ".RESPONSE_CHATGPT_INFO"; 
	/**
	 * TAB_CHANGE and TAB_SELECT at the end of the class are separate strings.
	 */
	public static final String TAB_CHANGE = ACTION_STR + ".TAB_CHANGE"; 
	
	/**
	 * These three fields are not final, so they are not compile-time constants: readers fetch the
	 * current value at run time instead of a copy fixed when they were compiled, and any code with
	 * access can assign a new string, which every later reader then sees.
	 */
	public static String MSG_DIRECT_SEND_FROM_REMOTEINPUT = ACTION_STR + ".MSG_DIRECT_SEND_FROM_REMOTEINPUT";
	public static String MSG_DIRECT_SEND_FROM_POPUPNOTI = ACTION_STR + ".MSG_DIRECT_SEND_FROM_POPUPNOTI";
	public static String MSG_DIRECT_SEND_FROM_SHAREME = ACTION_STR + ".MSG_DIRECT_SEND_FROM_SHAREME";
		
	//------ Clova Chatgpt action
	public static final String CHECK_CHATGPT_AGREE_FROM_MSG = ACTION_STR +".CHECK_CHATGPT_AGREE_MSG"; 
	/**
	 * Both CHECK_CHATGPT_AGREE_ fields drop FROM_ in their suffix: this one is ACTION_STR +
	 * ".CHECK_CHATGPT_AGREE_BUDDY", and the one above ends in ".CHECK_CHATGPT_AGREE_MSG".
	 */
	public static final String CHECK_CHATGPT_AGREE_FROM_BUDDY = ACTION_STR +".CHECK_CHATGPT_AGREE_BUDDY"; 
	/**
	 * Its suffix equals the field name; it is a different value from TAB_CHANGE above.
	 */
	public static final String TAB_SELECT = ACTION_STR +".TAB_SELECT"; 
	
}
