package app.message;

import android.content.Context;
import app.dialog2.DialogHelper;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.data.BaseRoomData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.R;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import app.async.DateUtil;
import app.buddy3.BuddyUtil;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;

/**
 * Message and room rules shared by the chat screens, the notifications and the network layer.
 *
 * A room id is a kind letter followed by the server's number: S a one-to-one room, G a group room,
 * X a secret room, M the room with oneself and N the system notice room. Until the server names a
 * new room, the app keeps it under a temporary id made of digits only (the epoch seconds), which
 * is not a valid room id.
 */
public class MsgUtil {

	public static boolean isValidRoomId(String roomId) {
		return !TextUtils.isEmpty(roomId) && Character.isLetter(roomId.charAt(0));
	}

	public static boolean isGroupRoom(String roomId) {
		return isValidRoomId(roomId) && roomId.startsWith("G");
	}

	public static boolean isSingleRoom(String roomId) {
		return isValidRoomId(roomId) && !isGroupRoom(roomId);
	}

	public static boolean isSecretRoom(String roomId) {
		return isValidRoomId(roomId) && roomId.startsWith("X");
	}

	public static boolean isSelfRoom(String roomId) {
		return isValidRoomId(roomId) && roomId.startsWith("M");
	}

	public static boolean isSystemNotiRoom(String roomId) {
		return isValidRoomId(roomId) && roomId.startsWith("N");
	}

	/** The room with oneself, or a one-to-one room whose other joiner is the signed-in user. */
	public static boolean isMySelfRoom(Context context, String roomId, Buddy refBuddy) {
		if (isSelfRoom(roomId)) {
			return true;
		}
		return refBuddy != null && !isGroupRoom(roomId)
				&& LoginUtils.getBrariNorUser(context).mCMN.equals(refBuddy.getCMN());
	}

	/** Mentions name other joiners, so only group rooms offer them. */
	public static boolean isExcludeMentionMsgRoom(String roomId) {
		return !isGroupRoom(roomId);
	}

	/** Favourite, caution and alarm settings need a room the server knows, other than the notices. */
	public static boolean isAvailableRoomInfoSet(Context context, String roomId) {
		return isValidRoomId(roomId) && !isSystemNotiRoom(roomId);
	}

	/** Votes need a room the server knows that is neither the notice room nor secret. */
	public static boolean isVoteEnable(Context context, boolean fromMenu, String roomId, boolean isSystemNotiRoom,
			boolean isSecretRoom) {
		return isValidRoomId(roomId) && !isSystemNotiRoom && !isSecretRoom;
	}

	/** Every Android release the app runs on has the key store the secret chat uses. */
	public static boolean isSupportSecretMsg() {
		return true;
	}

	/** The per-room alarm is on until it is switched off. */
	public static boolean isMsgRoomAlarmOn(Context context, String roomId) {
		return !PrefManager.getInstance().getValue(context, "MSG_ROOM_ALARM_OFF_" + roomId, false);
	}

	public static void setMsgRoomAlarm(Context context, String roomId) {
		PrefManager.getInstance().putValue(context, "MSG_ROOM_ALARM_OFF_" + roomId, isMsgRoomAlarmOn(context, roomId));
	}

	// Content types: the wire strings of BrariNorMsgProperties and the numbers of MsgDataBase.
	private static final Object[][] CONTENT_TYPES = {
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_BLANK_STR, MsgDataBase.MSG_CONTENT_TYPE_BLANK},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR, MsgDataBase.MSG_CONTENT_TYPE_WBML},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_SNAP_STR, MsgDataBase.MSG_CONTENT_TYPE_WBML_SNAP},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_MENTION_STR, MsgDataBase.MSG_CONTENT_TYPE_WBML_MENTION},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_STR, MsgDataBase.MSG_CONTENT_TYPE_WBML_REPLY},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR, MsgDataBase.MSG_CONTENT_TYPE_WBML_REPLY_MENTION},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML_STR, MsgDataBase.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_QUESTION_WBML_STR, MsgDataBase.MSG_CONTENT_TYPE_AICHAT_QUESTION_WBML},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_DELETE_STR, MsgDataBase.MSG_CONTENT_TYPE_WBML_DELETE},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_INFO_STR, MsgDataBase.MSG_CONTENT_TYPE_INFO},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_VOTE_STR, MsgDataBase.MSG_CONTENT_TYPE_VOTE},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_MELDENIA_STR, MsgDataBase.MSG_CONTENT_TYPE_MELDENIA},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_FILE_STR, MsgDataBase.MSG_CONTENT_TYPE_FILE},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_FILES_STR, MsgDataBase.MSG_CONTENT_TYPE_FILES},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_STR, MsgDataBase.MSG_CONTENT_TYPE_BOMB_WBML},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_SNAP_STR, MsgDataBase.MSG_CONTENT_TYPE_BOMB_WBML_SNAP},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_FILE_STR, MsgDataBase.MSG_CONTENT_TYPE_BOMB_FILE},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_SYS_INVT_STR, MsgDataBase.MSG_CONTENT_TYPE_SYS_INVT},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_SYS_QUIT_STR, MsgDataBase.MSG_CONTENT_TYPE_SYS_QUIT},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_APPIVK_STR, MsgDataBase.MSG_CONTENT_TYPE_APPIVK},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_MAP_STR, MsgDataBase.MSG_CONTENT_TYPE_MAP},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_VCARD_STR, MsgDataBase.MSG_CONTENT_TYPE_VCARD},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_VCALENDAR_STR, MsgDataBase.MSG_CONTENT_TYPE_VCALENDAR},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_URL_STR, MsgDataBase.MSG_CONTENT_TYPE_URL},
			{BrariNorMsgProperties.MSG_CONTENT_TYPE_BUDDY_STR, MsgDataBase.MSG_CONTENT_TYPE_BUDDY},
	};

	/** A null or unknown wire string is the unsupported type. */
	public static int getMsgContentType(String contentType) {
		if (contentType != null) {
			for (Object[] type : CONTENT_TYPES) {
				if (type[0].equals(contentType)) {
					return (Integer) type[1];
				}
			}
		}
		return MsgDataBase.MSG_CONTENT_TYPE_UNSUPPORTED;
	}

	public static String getMsgContentTypeStr(int contentType) {
		for (Object[] type : CONTENT_TYPES) {
			if ((Integer) type[1] == contentType) {
				return (String) type[0];
			}
		}
		return BrariNorMsgProperties.MSG_CONTENT_TYPE_UNSUPPORTED_STR;
	}

	public static boolean isBombMsgType(int contentType) {
		return contentType == MsgDataBase.MSG_CONTENT_TYPE_BOMB_WBML || contentType == MsgDataBase.MSG_CONTENT_TYPE_BOMB_WBML_SNAP
				|| contentType == MsgDataBase.MSG_CONTENT_TYPE_BOMB_FILE;
	}

	public static boolean isBombMsgType(String contentType) {
		return isBombMsgType(getMsgContentType(contentType));
	}

	/** Messages that carry a snap image beside the sender's profile. */
	public static boolean isSnapProfileType(int contentType) {
		return contentType == MsgDataBase.MSG_CONTENT_TYPE_WBML_SNAP || contentType == MsgDataBase.MSG_CONTENT_TYPE_BOMB_WBML_SNAP;
	}

	/** Files, snaps, votes, replies and mentions can't be sent without their content part. */
	public static boolean isNecessaryContentMsgType(String contentType) {
		switch (getMsgContentType(contentType)) {
			case MsgDataBase.MSG_CONTENT_TYPE_FILE:
			case MsgDataBase.MSG_CONTENT_TYPE_FILES:
			case MsgDataBase.MSG_CONTENT_TYPE_BOMB_FILE:
			case MsgDataBase.MSG_CONTENT_TYPE_WBML_SNAP:
			case MsgDataBase.MSG_CONTENT_TYPE_BOMB_WBML_SNAP:
			case MsgDataBase.MSG_CONTENT_TYPE_VOTE:
			case MsgDataBase.MSG_CONTENT_TYPE_WBML_MENTION:
			case MsgDataBase.MSG_CONTENT_TYPE_WBML_REPLY:
			case MsgDataBase.MSG_CONTENT_TYPE_WBML_REPLY_MENTION:
				return true;
			default:
				return false;
		}
	}

	/** The room board shows text messages; other kinds get a placeholder. */
	public static boolean isSupportedMsgBoardContentsStr(String contentType) {
		int type = getMsgContentType(contentType);
		return type == MsgDataBase.MSG_CONTENT_TYPE_WBML || type == MsgDataBase.MSG_CONTENT_TYPE_WBML_MENTION
				|| type == MsgDataBase.MSG_CONTENT_TYPE_WBML_REPLY || type == MsgDataBase.MSG_CONTENT_TYPE_WBML_REPLY_MENTION;
	}

	/** Request type 1 is a message this user sent, 2 one received. */
	public static int getMsgRequestType(Context context, String senderCmn) {
		return LoginUtils.getBrariNorUser(context).mCMN.equals(senderCmn) ? 1 : 2;
	}

	public static boolean isMsgResultSend(int requestType) {
		return requestType == 1;
	}

	/** The key the client gives a message it sends, to match the server's answer to it. */
	public static String getClientKey() {
		return UUID.randomUUID().toString();
	}

	/** Expire times are epoch seconds; 0 or less means the file doesn't expire. */
	public static boolean isExpired(long expireTime) {
		return expireTime > 0 && expireTime < System.currentTimeMillis() / 1000L;
	}

	public static boolean isNotExpired(long expireTime) {
		return !isExpired(expireTime);
	}

	/** A file the device has forwarded or downloaded, or one the server still keeps, can be forwarded. */
	public static boolean isShowForwardMenu(MsgFileData fileData) {
		if (fileData == null) {
			return false;
		}
		return isFileExists(fileData.getFilePath()) || isNotExpired(fileData.getExpireTime());
	}

	public static boolean isShowForwardMenu(ViewerData fileData) {
		if (fileData == null) {
			return false;
		}
		return isFileExists(fileData.getFilePath()) || isNotExpired(fileData.expiredTime);
	}

	public static boolean isFileExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/** Alerts of type mfwd carry bank transfer notices. */
	public static boolean isAlertBank(String alertType) {
		return BrariNorMsgProperties.ALERT_BANK_TYPE.equals(alertType);
	}

	// Names.
	/** The buddy's name when known, else the name the message carries, else the sender's ID. */
	public static String getSenderName(Context context, MsgData msg) {
		if (BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML_STR.equals(msg.getContentTypeStr())
				&& !TextUtils.isEmpty(msg.getSenderName())) {
			return msg.getSenderName();
		}
		String name = BuddyUtil.getBuddyNameByCMN(context, msg.getSenderCMN());
		if (TextUtils.isEmpty(name)) {
			name = msg.getSenderName();
		}
		if (TextUtils.isEmpty(name)) {
			name = BuddyUtil.getBuddyNameByID(context, msg.getSenderID());
		}
		return name == null ? "" : name;
	}

	/** The buddy's name for the CMN when known, else the name given. */
	public static String getSenderName(Context context, String roomId, String senderCmn, String defaultName) {
		String name = BuddyUtil.getBuddyNameByCMN(context, senderCmn);
		return TextUtils.isEmpty(name) ? defaultName : name;
	}

	public static String getSenderName(Context context, String senderId) {
		String name = BuddyUtil.getBuddyNameByID(context, senderId);
		return name == null ? "" : name;
	}

	/** AI replies are signed with the name the message carries. */
	public static String getChatGptReplySenderName(BrariNorMsg msg) {
		return msg.getSenderName();
	}

	/** "cmn:id" entries for ';'-separated CMNs, with ":name" when withName is set. */
	public static String getJoinerStrs(Context context, String cmns, boolean withName) {
		StringBuilder sb = new StringBuilder();
		if (TextUtils.isEmpty(cmns)) {
			return "";
		}
		for (String cmn : cmns.split(";")) {
			if (TextUtils.isEmpty(cmn)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(';');
			}
			String id = BuddyUtil.getBuddyIdByCMN(context, cmn);
			sb.append(cmn).append(':').append(id == null ? "" : id);
			if (withName) {
				String name = BuddyUtil.getBuddyNameByCMN(context, cmn);
				if (!TextUtils.isEmpty(name)) {
					sb.append(':').append(name);
				}
			}
		}
		return sb.toString();
	}

	/** The receivers of a message: in the room with oneself, that is the user's own CMN. */
	public static String getRefCmns(Context context, boolean isSelf, String receiverCmns) {
		return isSelf ? LoginUtils.getBrariNorUser(context).mCMN : receiverCmns;
	}

	public static ArrayList<Buddy> getBuddyListExceptMyInfo(Context context, ArrayList<Buddy> buddies) {
		ArrayList<Buddy> list = new ArrayList<Buddy>();
		if (buddies == null) {
			return list;
		}
		String myCmn = LoginUtils.getBrariNorUser(context).mCMN;
		for (Buddy buddy : buddies) {
			if (buddy != null && !myCmn.equals(buddy.getCMN())) {
				list.add(buddy);
			}
		}
		return list;
	}

	/** The joiners as buddies, the user left out. */
	public static ArrayList<Buddy> setRefList(Context context, ArrayList<BaseBuddy> joiners) {
		ArrayList<Buddy> list = new ArrayList<Buddy>();
		if (joiners != null) {
			for (BaseBuddy joiner : joiners) {
				Buddy buddy = BuddyUtil.getBuddyById(context, joiner);
				if (buddy != null) {
					list.add(buddy);
				}
			}
		}
		return getBuddyListExceptMyInfo(context, list);
	}

	public static ArrayList<Buddy> getBuddyListById(Context context, ArrayList<String> ids) {
		ArrayList<Buddy> list = new ArrayList<Buddy>();
		for (String id : ids) {
			BaseBuddy base = BuddyUtil.getBuddyByID(context, id);
			Buddy buddy = BuddyUtil.getBuddyById(context, base != null ? base : new BaseBuddy(id, "", id));
			if (buddy != null) {
				list.add(buddy);
			}
		}
		return list;
	}

	// Dates: message dates are local "yyyy.MM.dd HH:mm:ss" text.
	public static String getMsgLocalDate(Context context, long utcSeconds) {
		return DateUtil.convertUTC2LocalTime(utcSeconds * 1000L);
	}

	/** Today's messages show their time, older ones their date. */
	public static String getDisplayLastDate(Context context, String date) {
		long time = DateUtil.convertDateTimeToMills(context, date);
		if (time <= 0) {
			return date == null ? "" : date;
		}
		if (DateUtils.isToday(time)) {
			return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE;
		if (then.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
			flags |= DateUtils.FORMAT_SHOW_YEAR;
		}
		return DateUtils.formatDateTime(context, time, flags);
	}

	/**
	 * {flag, time, date}: flag "0" for a message of today, shown by its time, "1" for an older one,
	 * shown by its date. Null when the date can't be read.
	 */
	public static String[] getDisplayLastDateTime(Context context, String date) {
		long time = DateUtil.convertDateTimeToMills(context, date);
		if (time <= 0) {
			return null;
		}
		String timeText = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
		return new String[] {DateUtils.isToday(time) ? "0" : "1", timeText, getDisplayLastDate(context, date)};
	}

	/** The unread badge: hidden at 0 or when asked, capped at 999+. */
	public static void setUnreadCount(TextView view, int unreadCount) {
		setUnreadCount(view, unreadCount, false);
	}

	public static void setUnreadCount(TextView view, int unreadCount, boolean hide) {
		if (view == null) {
			return;
		}
		if (hide || unreadCount <= 0) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setText(unreadCount > 999 ? "999+" : String.valueOf(unreadCount));
		view.setVisibility(View.VISIBLE);
	}

	// Last lines, notifications and event texts.
	/** The text a room list shows for a message: its words, or what kind of content it holds. */
	public static String getRoomLastLineMsg(Context context, MsgData msg) {
		if (msg == null) {
			return "";
		}
		int type = msg.getContentType();
		if (msg.isSecretMsg() && msg.isEncryptedMsg()) {
			return getDefaultSecretMsg(context);
		}
		if (isBombMsgType(type)) {
			return getDefaultBombMsg(context);
		}
		switch (type) {
			case MsgDataBase.MSG_CONTENT_TYPE_FILE:
			case MsgDataBase.MSG_CONTENT_TYPE_FILES:
				MsgFileData fileData = msg.getFileData();
				if (fileData != null && fileData.isImageData()) {
					return context.getString(R.string.chat_last_line_image);
				}
				return context.getString(R.string.chat_last_line_file);
			case MsgDataBase.MSG_CONTENT_TYPE_MELDENIA:
				return context.getString(R.string.chat_last_line_emoticon);
			case MsgDataBase.MSG_CONTENT_TYPE_VOTE:
				return context.getString(R.string.chat_last_line_vote);
			case MsgDataBase.MSG_CONTENT_TYPE_INFO:
				if (msg.getInfoData() != null && !TextUtils.isEmpty(msg.getInfoData().infoTitle)) {
					return msg.getInfoData().infoTitle;
				}
				break;
			case MsgDataBase.MSG_CONTENT_TYPE_WBML_SNAP:
				if (TextUtils.isEmpty(msg.getMessage())) {
					return makeSnapMsg(context, msg.getMessage());
				}
				break;
			default:
				break;
		}
		return msg.getMessage() == null ? "" : msg.getMessage();
	}

	/** The last line of a room as the server lists it. */
	public static String getMsgRoomLastLineTitle(Context context, BrariNorMsgRoom room) {
		MsgData msg = new MsgData();
		msg.setContentType(room.lastLineContentType == null ? BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR : room.lastLineContentType);
		msg.setMessage(room.lastLineTitle != null ? room.lastLineTitle : room.lastMsgType);
		return getRoomLastLineMsg(context, msg);
	}

	/** A notification shows a message as the room list does. */
	public static String getMsgNotiContent(Context context, MsgData msg) {
		return getRoomLastLineMsg(context, msg);
	}

	/** A saved chat writes each message as the room list shows it. */
	public static String getSaveMsgContent(Context context, MsgData msg) {
		return getRoomLastLineMsg(context, msg);
	}

	/** A snap message with no words of its own. */
	public static String makeSnapMsg(Context context, String message) {
		return TextUtils.isEmpty(message) ? context.getString(R.string.chat_last_line_snap) : message;
	}

	public static String getDefaultSecretMsg(Context context) {
		return context.getString(R.string.chat_last_line_secret);
	}

	public static String getDefaultBombMsg(Context context) {
		return context.getString(R.string.chat_last_line_bomb);
	}

	/** The line a room shows when someone joins ("A invited B, C") or leaves. */
	public static String getBuddyStatusMsg(Context context, String contentType, String senderCmn, String senderName, ArrayList<BaseBuddy> invited, String by) {
		StringBuilder names = new StringBuilder();
		if (invited != null) {
			for (BaseBuddy buddy : invited) {
				if (names.length() > 0) {
					names.append(", ");
				}
				names.append(getSenderName(context, null, buddy.cmn, buddy.name));
			}
		}
		return context.getString(R.string.chat_event_invite, getSenderName(context, null, senderCmn, senderName), names.toString());
	}

	public static String getBuddyStatusMsg(Context context, String contentType, String senderCmn, String senderName, String by) {
		return context.getString(R.string.chat_event_quit, getSenderName(context, null, senderCmn, senderName));
	}

	/** Whether the line before this one is already kept on the device. */
	public static boolean isExistPreviousMsg(Context context, String roomId, long lineSeq) {
		if (lineSeq <= 1) {
			return true;
		}
		return MsgRoomManager.getInstance(context).getMsgData(context, roomId, false, lineSeq - 1) != null;
	}

	/** The room that already joins exactly these buddies (secret or not), or null. */
	public static BaseRoomData getRoomData(Context context, ArrayList buddyList, boolean isSecret) {
		if (buddyList == null || buddyList.isEmpty()) {
			return null;
		}
		String myCmn = LoginUtils.getBrariNorUser(context).mCMN;
		ArrayList<String> wanted = new ArrayList<String>();
		for (Object o : buddyList) {
			String cmn = ((BaseBuddy) o).cmn;
			if (cmn != null && !cmn.equals(myCmn) && !wanted.contains(cmn)) {
				wanted.add(cmn);
			}
		}
		boolean self = wanted.isEmpty();
		for (MsgRoomData room : MsgRoomManager.getInstance(context).getMsgRoomList(context)) {
			if (room.isGroup || isSecretRoom(room.mRoomIDText) != isSecret || !isValidRoomId(room.mRoomIDText)) {
				continue;
			}
			if (self) {
				if (isSelfRoom(room.mRoomIDText)) {
					return room;
				}
				continue;
			}
			ArrayList<String> joiners = room.getRoomBuddyCmnList(context);
			joiners.remove(myCmn);
			if (wanted.size() == 1 && !isSelfRoom(room.mRoomIDText) && joiners.size() == 1 && joiners.contains(wanted.get(0))) {
				return room;
			}
		}
		return null;
	}

	/** An info card whose footer opens no web page tells so. */
	public static void popRequestInfoMsgDeny(Context context, String code, String param) {
		DialogHelper.showAlertDialog(context, null, context.getString(R.string.chat_info_deny));
	}
}
