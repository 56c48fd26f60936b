package com.drabenia.android.brarinor.uc3.msg.data;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.crypto.RoomSecretManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRoomManager;
import app.message.MsgRoomRequests;
import app.message.MsgUtil;
import app.message.RoomTitleHelper;
import app.prefs.LoginUtils;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Room state for the room list. The joiner list, joiner cmns/ids, display title and joiner count
 * are all derived lazily from mRoomJoiners and cached until checkRefs clears them.
 */
public class MsgRoomData extends BaseRoomData {

	private static final String TAG = "MsgRoomData";
	private static final boolean LOG_SUB = false;

	public boolean isFavorite = false;
	public boolean isCaution = false;
    public boolean isGroup = false;
    public boolean isOpen = true;
	public String mRoomCutomTitle = "";
	public boolean isRoomImg = false;
	public String mRoomImgTimestamp = "";
	
	private static final String DELIM_OPT = ":";
	private static final String DELIM_REF = ";";
	
	public int unreadCount = 0;
	public HashMap<String, Long> readLineSeqInfo = new HashMap<String, Long>();
	
	public String encryptedRoomSecret = null;
	public byte [] roomSecret = null;
	
	public String mRoomJoiners = "";
	private ArrayList<BaseBuddy> mRoomJoinerList;
	
	public int mLastReqType = -1;
	public int mLastContentType = 65;
	public int mLastFileType = 0;
	public String mLastMimeType = null;
	public String mLastFromId = "";
	public String mLastFromCmn = "";
	public String mLastFromName = "";	
	public String mLastLineSeq = "";
	public String mLastMessage = null;
	public String nonBuddyCmns = "";
	
	private String mRoomDisplayTitle = "";
	private String mRoomJoinerCount = null;
	private String mRoomJoinerCmns = "";
	private String mRoomJoinerIds = "";
	
	private static boolean isLogging() {
		return LOG_SUB;
	}
	
	/**
	 * Builds the joiner caches on first access only. initRoomJoinerList sets the list back to null
	 * so that the next getter rebuilds it. The empty list is installed before parsing, so the
	 * getters never see null here, even when there are no joiners.
	 */
	private void checkRoomJoinerList(Context context) {
		if(mRoomJoinerList == null) {
			mRoomJoinerList = new ArrayList<BaseBuddy>();
			if(isLogging()) AppLogger.logDebug(TAG, "대화참여자 checkRoomJoinerList...mRoomIDText=", mRoomIDText);
			setRefs(context, isGroup, mRoomIDText, mRoomJoiners, new BaseBuddy(mLastFromId, mLastFromCmn, mLastFromName));
		}
	}
	
	/**
	 * "%00" counts as no joiners. A null beforeRefs always resets. Any change in the joiner string
	 * clears both the joiner caches and the derived title and count.
	 */
	private void checkRefs(String beforeRefs, String currentRefs) {
		if("%00".equals(currentRefs)) currentRefs = "";
		if(beforeRefs == null || !beforeRefs.equals(currentRefs)) {
			if(isLogging()) AppLogger.logDebug(TAG, "MsgRoomData checkRefs()...대화참여자 정보가 다르므로 다시 셋팅!!!!!");
			initRoomJoinerList();
			initDisplayRoomTitle();
		}

	}
	
	public void initRoomJoinerList() {
		mRoomJoinerList = null;
		mRoomJoinerCmns = "";
		mRoomJoinerIds = "";
	}
	
	public void initDisplayRoomTitle() {
		mRoomDisplayTitle = "";
		mRoomJoinerCount = null;
	}

	public void setMsgRoomData(Context context, String roomID, MsgData msg, String joinerCmns, String joinerIDs) {
		if(isLogging()) {
			AppLogger.logInfo(TAG, "대화참여자 setMsgRoomData...메세지 송수신시 업데이트 ======================roomId=", roomID);
			AppLogger.logInfo(TAG, "대화참여자 setMsgRoomData...cmns=", joinerCmns);
			AppLogger.logInfo(TAG, "대화참여자 setMsgRoomData...joinerInfos=", joinerIDs);
			AppLogger.logInfo(TAG, "대화참여자 setMsgRoomData...isGroup=", isGroup, ", msg=", msg.getMessage());
		}
		
		// Joiner IDs are preferred. When they are blank, the joiner string is derived from the
		// cmns. When both are blank, mRoomJoiners stays as it was.
		String newJoiners = joinerIDs;		
		if(StringUtil.isNullOrBlank(newJoiners) && !StringUtil.isNullOrBlank(joinerCmns)) {
			newJoiners = MsgUtil.getJoinerStrs(context, joinerCmns, true);	
		}
			
		if(!StringUtil.isNullOrBlank(newJoiners)) {
			// This has to run before mRoomJoiners is overwritten, because it compares the old
			// value with the new one.
			checkRefs(mRoomJoiners, newJoiners);
			mRoomJoiners = newJoiners;
		}
		
		final String lastMsg = MsgUtil.getRoomLastLineMsg(context, msg);
		
		int fileType = 0;
		String mimeType = "";
		if(msg.getFileData() != null) {
			mimeType = msg.getFileData().getMimeType();
			fileType = msg.getFileData().getFileType();
		}
		
		setLastMessage(msg.getContentType(), MsgUtil.getMsgRequestType(context, msg.getSenderCMN()),
				""+msg.getMsgSeq(), msg.getSenderID(), 
				msg.getSenderCMN(), msg.getSenderName(), msg.getDate(),
				msg.getUTCTime(), lastMsg, mimeType, fileType);
	}
	
	private void setLastMessage(int contentType, int reqType, String lineSeq, String fromId, String fromCmn, String fromName, String date, long utcTime, String lastMessage, String mimeType, int fileType) {
		this.mLastReqType = reqType;
		this.mLastContentType = contentType;
		this.mLastMimeType = mimeType;
		this.mLastFileType = fileType;
		this.mLastFromId = fromId;
		this.mLastFromCmn = fromCmn;
		this.mLastFromName = fromName;
		this.mLastDate = date;
		this.mLastDateUTC = utcTime;
		// An empty lineSeq keeps the previous mLastLineSeq while every other last-line field is
		// replaced.
		if(lineSeq != null && !"".equals(lineSeq)) this.mLastLineSeq = lineSeq;
		this.mLastMessage = lastMessage;	
	}
	
	public void setLastMessage(MsgData msg, String message) {
		this.mLastDate = msg.getDate();
		this.mLastDateUTC = msg.getUTCTime();
		long lineSeq = msg.getMsgSeq();
		// A sequence of 0 or below keeps the previous mLastLineSeq. A null message is stored as
		// "".
		if(lineSeq > 0) this.mLastLineSeq = String.valueOf(lineSeq);
		this.mLastMessage = (message == null)? "" : message;
	}
	
	public void setLastMessage(Context context, long lineSeq, String message) {
		// This only applies when lineSeq is the current last line. Updates for any older line are
		// ignored. An empty message falls back to the chat_log string.
		if(lineSeq >= 0 && String.valueOf(lineSeq).equals(mLastLineSeq)) {
			if(TextUtils.isEmpty(message)) message = context.getString(R.string.chat_log);
			this.mLastContentType = 49;
			this.mLastMessage = message;
		}
	}

	/**
	 * Minimal instance. Every other field keeps its initializer default.
	 */
	public MsgRoomData(String roomID, String title) {
		this.mRoomIDText = roomID;
		this.mRoomCutomTitle = title;
	}
	
	public MsgRoomData(Context context, int roomIDNo, String roomID, String joiners, int roomReqType, String fromId, String fromCmn, String fromName, String roomCutomTitle, String date, long utcTime, String lineSeq, int contentType, String msg, int fileType, String mime, String roomTitle,
			boolean isGroup, boolean isOpen, boolean isFavorite, boolean isCaution, String isRoomImg, String roomImgTimestamp,
			int unreadCount, String readLineSeq, String nonBuddyCmns, byte [] roomSecret, String encryptedRoomSecret) {
		
		if(isLogging()) {
			AppLogger.logInfo(TAG, "");
			AppLogger.logInfo(TAG, "대화참여자 MsgRoomData...DB 에서 select 후 ===========================================");
		}
		
		this.mRoomIDNo = roomIDNo;
		this.mRoomIDText = roomID;
		this.isFavorite = isFavorite;
		this.isCaution = isCaution;
		this.isGroup = isGroup;
        this.isOpen = isOpen;
		this.mRoomCutomTitle = roomTitle;
		this.isRoomImg = NumberUtils.toBooleanYN(isRoomImg, false);
		this.mRoomImgTimestamp = roomImgTimestamp;

		setLastMessage(contentType, roomReqType, lineSeq, fromId, fromCmn, fromName, date, utcTime, msg, mime, fileType);
		this.nonBuddyCmns = nonBuddyCmns;
		this.encryptedRoomSecret = encryptedRoomSecret;
		this.roomSecret = roomSecret;
		this.unreadCount = unreadCount;
		this.readLineSeqInfo = getReadLineSeqMap(readLineSeq);
		
		// The joiner list is not parsed here. It is built on first use by checkRoomJoinerList.
		this.mRoomJoiners = joiners;
	}
	
	public MsgRoomData(Context context, long roomIDNo, String roomId, boolean isGroup, String joiners, HashMap<String, Long> readLineSeq, byte [] roomSecret, MsgData lastMsg) {
		if(isLogging()) {
			AppLogger.logInfo(TAG, "");
			AppLogger.logInfo(TAG, "대화참여자 MsgRoomData...전송 혹은 수신시 없는 룸일 때 ============ roomId=", roomId);
			AppLogger.logInfo(TAG, "대화참여자 MsgRoomData...JoinerInfo=", joiners);
		}
		
		this.mRoomIDNo = (int)roomIDNo;
		this.mRoomIDText = roomId;
		this.isGroup = isGroup;

		final String lastMsgMsg = MsgUtil.getRoomLastLineMsg(context, lastMsg);
		
		int fileType = 0;
		String mimeType = "";
		if(lastMsg.getFileData() != null) {
			mimeType = lastMsg.getFileData().getMimeType();
			fileType = lastMsg.getFileData().getFileType();
		}
		setLastMessage(lastMsg.getContentType(), lastMsg.getRequestType(),
				""+lastMsg.getMsgSeq(), lastMsg.getSenderID(), 
				lastMsg.getSenderCMN(), lastMsg.getSenderName(), lastMsg.getDate(),
				lastMsg.getUTCTime(), lastMsgMsg, mimeType, fileType);
		this.roomSecret = roomSecret;
		this.readLineSeqInfo = readLineSeq;
		this.mRoomJoiners = joiners;

	}
	
	public MsgRoomData(Context context, BrariNorMsgRoom rawData, long roomIDNo, byte [] roomSecret) {
		setUpdateMsgRoomData(context, rawData, roomIDNo, roomSecret, null, null);
	}
	
	public MsgRoomData(Context context, BrariNorMsgRoom roomData, long roomIDNo) {
		// This must be set before setUpdateMsgRoomData, which reads lastLineTitle as the last
		// message text.
		roomData.lastLineTitle = MsgUtil.getMsgRoomLastLineTitle(context, roomData);

		// The roomSecret field is still null at this point, so the room starts without a decrypted
		// secret and getRoomSecret resolves it later.
		setUpdateMsgRoomData(context, roomData, roomIDNo, roomSecret, null, null);
	}
	
	public void setUpdateMsgRoomData(Context context, BrariNorMsgRoom rawData, long roomIDNo, byte [] roomSecret, String beforeJoiners, HashMap<String, Long> readLines) {
		if(isLogging()) {
			AppLogger.logInfo(TAG, "");
			AppLogger.logInfo(TAG, "대화참여자 MsgRoomData setUpdateMsgRoomData...GET_ROOM_LIST, GET_ROOM_INFO 후 insert or update  ============ roomIDNo=", roomIDNo, ", roomID=", rawData.rid);
		}
		
		this.mRoomIDNo = (int)roomIDNo;
		this.mRoomIDText = rawData.rid;
		this.isFavorite = NumberUtils.toBooleanYN(rawData.isFavoriteStr, false);
		this.isCaution = NumberUtils.toBooleanYN(rawData.isCautionStr, false);
		this.isGroup = NumberUtils.toBooleanYN(rawData.isGroupStr, false);
		this.isOpen = NumberUtils.toBooleanYN(rawData.isOpenStr, true);
		this.mRoomCutomTitle = rawData.subject;
		this.isRoomImg = NumberUtils.toBooleanYN(rawData.isImgStr, false);
		this.mRoomImgTimestamp = rawData.imgTimestamp;

		String oper = rawData.lastLineTitle;
		
		String mime = "";
		int fileType = 0;
		try {
			mime = rawData.mMimeType;
			fileType = rawData.mFileType;
		}
		catch(Exception e) {
			AppLogger.logException(e);
		}
		setLastMessage(MsgUtil.getMsgContentType(rawData.lastLineContentType),
				MsgUtil.getMsgRequestType(context, rawData.lastFromCMN),
				rawData.lastLineSeq + "", rawData.lastFromID,  
				rawData.lastFromCMN, rawData.lastFromName, MsgUtil.getMsgLocalDate(context, rawData.lastLineTimeUTCSecond), 
				rawData.lastLineTimeUTCSecond, oper, mime, fileType);
		this.encryptedRoomSecret = rawData.encryptedRoomSecret;
		this.roomSecret = roomSecret;
		this.unreadCount = rawData.unreadCount;
		// readLines may be null. It is replaced whenever the manager returns a non-empty default
		// read-line string, the line every member has read; a member's later line already known stays.
		this.readLineSeqInfo = readLines;
		
		String checkReadLine = MsgRoomManager.getInstance(context).getDefaultReadLineSeqStrs(rawData.joinerCmns, rawData.readLineSeq);
		if(!TextUtils.isEmpty(checkReadLine)) {
			this.readLineSeqInfo = getReadLineSeqMap(checkReadLine);
			if(readLines != null) for(String cmn : readLines.keySet()) MsgRoomManager.getInstance(context).updateReadLine(this, cmn, readLines.get(cmn));
		}

		// A null beforeJoiners is compared as "". A new room whose joiners are "" or "%00"
		// therefore keeps its caches, and any other value resets them.
		checkRefs(beforeJoiners == null ? "" : beforeJoiners, rawData.joiners);
		this.mRoomJoiners = rawData.joiners;
	}
	
	/**
	 * Parses "key:seq;key:seq". For example, "a:10;b:12" gives {a=10, b=12}. Entries without ':'
	 * or with a non-numeric seq are skipped one by one. A repeated key keeps the last value. Null
	 * input gives an empty map.
	 */
	public HashMap<String, Long> getReadLineSeqMap(String readLineSeqStrs) {
		HashMap<String, Long> map = new HashMap<String, Long>();
		
		if(readLineSeqStrs != null) {
			try {
				String [] strs = readLineSeqStrs.split(DELIM_REF);
				String info [];
				long lineSeq;
				for(String s : strs) {
					try {
						info = s.split(DELIM_OPT);
						if(info.length <= 1) continue;
						lineSeq = Long.parseLong(info[1]);
						map.put(info[0], lineSeq);
					}
					catch(Exception e) {
						if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
					}
				}
			}
			catch(Exception e) {
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
			catch(OutOfMemoryError e) {
				if(LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
				System.gc();
			}
		}
		return map;
	}
	
	private void setRefs(Context context, boolean isSecret, String roomId, String Joiners, BaseBuddy fromBuddy) {
		if("%00".equals(Joiners)) Joiners = "";
		
		// With no joiners, the count and title stay empty, so the display getters call setRefs
		// again on every request.
		if(TextUtils.isEmpty(Joiners)) {
			if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues(TAG, "대화참여자 setRefs()...", "대화참여자 정보 없음....");
		} else {
			ArrayList<BaseBuddy> list = setRoomJoinerList(context, isSecret, roomId, Joiners);

			// A failed parse counts as zero joiners.
			int size = list == null ? 0 : list.size();
			mRoomJoinerCount = RoomTitleHelper.getDisplayRoomRefCount(isSecret, size);

			mRoomDisplayTitle = RoomTitleHelper.getOrderedRefRoomTitle(context, isSecret, MsgUtil.isSelfRoom(mRoomIDText), list, fromBuddy);
		}
	}
	
	// Parses "cmn:id[:name];..." joiner entries into the joiner list, cmns and ids.
	private ArrayList<BaseBuddy> setRoomJoinerList(Context context, boolean isGroup, String roomID, String joinerInfo) {
		if(TextUtils.isEmpty(joinerInfo)) {
			return null;
		}
		
		try {
			String [] joiners = joinerInfo.split(DELIM_REF);
			String joiner [];
			if(joiners.length > 0) {
				ArrayList<BaseBuddy> list = new ArrayList<BaseBuddy>();
				StringBuilder cmns = new StringBuilder();
				StringBuilder ids = new StringBuilder();
				String name;
				for(String s : joiners) {
					try {
						joiner = s.split(DELIM_OPT);
						// An entry with fewer than two fields is skipped.
						if(joiner.length <= 1) continue;
						
						// The name comes from the third field, otherwise the id, otherwise the
						// unknown_joiner_name string.
						if(joiner.length > 2) {
							name = joiner[2];
						}
						else {
							if(joiner[1] != null && !"".equals(joiner[1]))
									name = joiner[1];
							else name = context.getString(R.string.unknown_joiner_name);
						}
						
						// An entry with an empty cmn is dropped entirely. An empty id still adds
						// the buddy but leaves it out of ids. For example, "c1:u1;c2:u2:Name"
						// gives cmns "c1;c2" and ids "u1;u2".
						if(joiner[0] != null && !"".equals(joiner[0])) {
							list.add(new BaseBuddy(joiner[1], joiner[0], name));
							cmns.append(joiner[0]);
							cmns.append(DELIM_REF);
	
							if(joiner[1] != null && !"".equals(joiner[1])) {
								ids.append(joiner[1]);
								ids.append(DELIM_REF);
							}
						}
					}
					catch(Exception e) {
						AppLogger.logException(e);
					}
				}
			
				// A valid room id decides self-room status by itself. Otherwise a non-group room
				// with exactly one entry is treated as a self room.
				boolean isKnightdRoom = false;
				if(MsgUtil.isValidRoomId(roomID)) {
					isKnightdRoom = MsgUtil.isSelfRoom(roomID);
				}
				else {
					if(!isGroup && list.size() == 1) isKnightdRoom = true;
				}
				
				// A self room holds only one other entry, so the logged-in user is added
				if(isKnightdRoom && !isGroup && list.size() == 1) {
					final BaseBuddy selftBuddy = new BaseBuddy(LoginUtils.getBrariNorUser(context).mLoginID, LoginUtils.getBrariNorUser(context).mCMN, LoginUtils.getBrariNorUser(context).mName);
					list.add(selftBuddy);

					cmns.append(selftBuddy.cmn);
					cmns.append(DELIM_REF);

					ids.append(selftBuddy.id);
					ids.append(DELIM_REF);
				}
					
				String resCmns = cmns.toString();
				String resIds = ids.toString();
					
				try {
					// Removes the delimiter appended after the last entry.
					if(resCmns.endsWith(DELIM_REF)) {
						resCmns = resCmns.substring(0, resCmns.length()-1);
					}
				}
				catch(Exception e) {
					if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
	
				try {
					if(resIds.endsWith(DELIM_REF)) {
						resIds = resIds.substring(0, resIds.length()-1);
					}
				}
				catch(Exception e) {
					if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
	
				// These are only reached when parsing completes. After an outer exception, the
				// earlier list, cmns and ids stay in place.
				mRoomJoinerList = list;
				mRoomJoinerCmns = resCmns;
				mRoomJoinerIds = resIds;
			}
		}
		catch(Exception e) {
			AppLogger.logException(e);
		}
		
		if(isLogging()) AppLogger.logDebug(TAG, "대화참여자 setRoomJoinerList 파싱결과...roomId=", roomID, ", mRoomJoinerCmns=", mRoomJoinerCmns);
		return mRoomJoinerList;
	}
	
	/**
	 * Returns the cached count, or rebuilds it from mRoomJoiners. Returns "" when there are no
	 * joiners or on error.
	 */
	public String getDisplayRoomRefCount(Context context) {
		try {
			if(mRoomJoinerCount != null) {
				return mRoomJoinerCount;
			}
			
			setRefs(context, isGroup, mRoomIDText, mRoomJoiners, new BaseBuddy(mLastFromId, mLastFromCmn, mLastFromName));
			return mRoomJoinerCount == null ? "" : mRoomJoinerCount;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return "";
	}
	
	/**
	 * The order is: custom title, cached joiner title, rebuilt joiner title, login name for a self
	 * room, and finally unknown_room_title.
	 */
	public String getDisplayRoomTitle(Context context) {
		try {
			if(!TextUtils.isEmpty(mRoomCutomTitle)) {
				return mRoomCutomTitle;
			}

			if(!TextUtils.isEmpty(mRoomDisplayTitle)) {
				return mRoomDisplayTitle;
			}
			
			setRefs(context, isGroup, mRoomIDText, mRoomJoiners, new BaseBuddy(mLastFromId, mLastFromCmn, mLastFromName));
			
			if(!TextUtils.isEmpty(mRoomDisplayTitle)) {
				return mRoomDisplayTitle;
			}
			if(MsgUtil.isSelfRoom(mRoomIDText)) {
				return LoginUtils.getLoginName(context);
			}
			return context.getString(R.string.unknown_room_title);
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		
		return context.getString(R.string.unknown_room_title);
	}
	
	public String getDisplayMentionRoomTitle(Context context) {
		String refCount = getDisplayRoomRefCount(context);
		StringBuilder display = new StringBuilder();
		display.append(getDisplayRoomTitle(context));
		if(!TextUtils.isEmpty(refCount)) {
			// For example, a title "Room" with a count of "3" gives "Room (3)".
			display.append(" ").append("(").append(refCount).append(")");
		}
		return display.toString();
	}
	
	public long getLineSeq() {
		// Blank or non-numeric sequences count as 0.
		if(StringUtil.isNullOrBlank(mLastLineSeq)) return 0;
		
		long last;
		try {
			last = Long.parseLong(mLastLineSeq);
		}
		catch(NumberFormatException e) {
			last = 0;
		}
		return last;
	}
	
	/**
	 * The result is never null, since checkRoomJoinerList installs a list before parsing.
	 */
	public ArrayList<BaseBuddy> getRoomJoinerList(Context context) {
		checkRoomJoinerList(context);		
		return mRoomJoinerList;
	}
	
	public String getRoomJoinerCmns(Context context) {
		checkRoomJoinerList(context);		
		return mRoomJoinerCmns;
	}
	
	public String getRoomJoinerIds(Context context) {
		checkRoomJoinerList(context);
		return mRoomJoinerIds;
	}
	
	public String getRoomJoinerNameByCmn(Context context, long lineSeq, String cmn) {
		// For the current last line, the sender name stored with that line is used before the
		// joiner list.
		if(!TextUtils.isEmpty(mLastLineSeq) && mLastLineSeq.equals(String.valueOf(lineSeq))) {
			if(!TextUtils.isEmpty(mLastFromName)) return mLastFromName;
		}
		return getMsgSenderNameByCmn(context, cmn);
	}
	
	public String getMsgSenderNameByCmn(Context context, String cmn) {
		// An empty cmn, an unmatched cmn or an error all give unknown_user_name.
		if(TextUtils.isEmpty(cmn)) return context.getString(R.string.unknown_user_name);
		try {
			ArrayList<BaseBuddy> list = getRoomJoinerList(context);
			if(!list.isEmpty()) {
				int len = list.size();
				for(int c = 0; c < len; c++) {
					if(cmn.equals(list.get(c).cmn)) {
						return list.get(c).name;
					}
				}
			}
		} catch(Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		return context.getString(R.string.unknown_user_name);
	}
	
	public ArrayList<String> getRoomBuddyCmnList(Context context) {
		ArrayList<String> buddyCmns = new ArrayList<String>();
		
		try {
			ArrayList<BaseBuddy> list = getRoomJoinerList(context);
			if(list.isEmpty()) {
				return buddyCmns;
			}
				
			int len = list.size();
			for(int c = 0; c < len; c++) {
				buddyCmns.add(list.get(c).cmn);
			}
		}
		catch(Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		
		return buddyCmns;
	}
	
	public byte [] getRoomSecret(Context context) {
		// The order matters. A cached secret is returned first. With no encrypted secret, room
		// info is requested and null is returned, so callers must retry later.
		if(roomSecret != null) return roomSecret;
		else if(encryptedRoomSecret == null || encryptedRoomSecret.length() == 0) {
			MsgRoomRequests.getInstance().requestWB_GET_ROOM_INFO_CHANGE(context, mRoomIDText);
			return null;
		}
		
		byte [] decryptedRoomSecret = new RoomSecretManager().getDecryptedRoomSecret(context, encryptedRoomSecret);
		// The decrypted value is stored through MsgRoomManager. This object's roomSecret field is
		// not assigned here.
		if(decryptedRoomSecret != null) MsgRoomManager.getInstance(context).updateRoomSecret(mRoomIDText, decryptedRoomSecret);
		return decryptedRoomSecret;
	}
	
	public boolean isSecretRoom(Context context) {
		return MsgRoomManager.getInstance(context).isSecretRoom(mRoomIDText);
	}
}
