/*
 * Builds message-room command intents for the messaging service, and handles the service's replies
 * by updating local room state through MsgRoomManager and broadcasting result intents to
 * listeners. Each request carries a "by" tag that comes back in the reply, and the receive side
 * uses it to pick a path, such as secret-room lookups, full-joiner lookups or first-time sync.
 * Room-list sync is paged: it starts from a saved request time, chains follow-up pages as each
 * reply arrives, and saves the new time only after the last page. Result code 100 is the only code
 * treated as success; other codes get an ErrorMessages text where one is sent.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.action.ErrorMessages;
import app.async.DateUtil;
import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.push.PushUtil;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgJoiner;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

public class MsgRoomRequests {

	/**
	 * Holds the lazily created shared instance returned by getInstance.
	 */
	public static MsgRoomRequests instance;

	public static final String MR_ROOM_MARK_BY_MSGLIST = "msg_list";
	public static final String MR_ROOM_MARK_BY_MORE_MENU = "msg_more_menu";

	/**
	 * Tag for room-list requests driven by a push; it also sets the push flag passed to
	 * isRequestSync and is one of the tags that can enable notifications.
	 */
	public static final String MR_GET_ROOM_LIST_BY_PUSH = "mr_push";

	public static final String MR_GET_ROOM_INFO_BY_CHANGE = "mr_msg_change";

	public static final String MR_ROOM_INFO_BY_ALL_JOINER = "mr_all_joiner_info";

	/**
	 * Creates the shared instance on first use. The null check is repeated inside the class lock,
	 * so a thread that waits on the lock does not create a second instance.
	 */
	public static MsgRoomRequests getInstance(){
		if(instance == null){
			synchronized (MsgRoomRequests.class) {
				if(instance == null){
					instance = new MsgRoomRequests();
				}
			}
		}
		return instance;
	}

	public void receiveWB_DEL_ROOM(Context context, String action, String actionCommand, int resultCode, String roomID, int mineSeq, int othersSeq){

		// The local room is removed only on success, but listeners get the result with the RoomID
		// on every code, so they can show failures.
		if(resultCode == 100){
			MsgRoomManager.getInstance(context).removeMsgRoom(roomID);
		}

		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);
	}

	public boolean requestWB_DEL_ROOM(Context context, String roomID){
		Intent intent = IntentFactory.createCommandIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_ROOM_DELETE");
		// Adds the logged-in user's CMN. The method returns true once the intent is handed off,
		// not when the server confirms.
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);

		return true;
	}

	public boolean requestWB_QUIT_ROOM(Context context, String roomID, boolean isRoomDel){

		// Built directly rather than through IntentFactory, and it carries only the room ID and
		// the isRoomDel flag, with no CMN.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG");
		intent.putExtra("ACTION_COMMAND", "MESSAGE_ROOM_QUIT");
		intent.putExtra("isRoomDel", isRoomDel);
		IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);

		return true;
	}

	public static void processMsgRoomInfo(Context context, int resultCode, String action, String actionCommand, String by, ArrayList<BrariNorMsgRoom> roomList, boolean isMore) {

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("G", "processMsgRoomInfo by=", by, ", resultCode=", resultCode, " (checkRequest)");
		}

		String requestBy = by;
		// During first-time sync, the caller's tag is replaced with "mr_first", so the insert task
		// sees one tag for every page of the initial load.
		if(MsgRoomManager.msgRoomSyncManager.isFirstRequest(context)){
			requestBy = "mr_first";
		}
		boolean isNotiRequest = false;
		// The notification check runs only when this is not the first request, so the initial load
		// never marks rooms for notification.
		if(MsgRoomManager.msgRoomSyncManager.isFirstRequest(context) == false){
			isNotiRequest = isRequestGetMsg2NotiCommand(requestBy);
		}
		RecvRoomDbInsert insertTask = new RecvRoomDbInsert(context);
		insertTask.insertList(context, resultCode, action, actionCommand, isMore, roomList, requestBy, isNotiRequest);
	}

	// 저장된 방 공지 정보를 결과와 함께 브로드캐스트
	public static void broadcastRoomBoard(Context context, String action, String actionCommand, int resultCode, String msgRoomId){

		// The error text is looked up only for failure codes and is null on success.
		String errMessage = null;
		if(resultCode != 100){
			errMessage = ErrorMessages.getMessage(context, resultCode);
		}
		BrariNorBoard roomBoard = MsgRoomManager.getInstance(context).getMsgRoomBoard(msgRoomId);
		// The board is read back from local storage. If none is stored, nothing is broadcast for
		// this room, whatever the result code.
		if(roomBoard != null){
			Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
			intent.putExtra("ErrorMessage", errMessage);
			intent.putExtra("roomBoard", roomBoard);

			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	public void receiveWB_GET_ROOM_INFO(Context context, int resultCode, String action, String actionCommand, String roomID, ArrayList<BrariNorMsgRoom> roomList, String by) {

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("G", "receiveWB_GET_ROOM_INFO() action=", action, ", actionCommand=", actionCommand, ", resultCode=", resultCode);
			AppLogger.logDebug("G", "receiveWB_GET_ROOM_INFO() by=", by, ", roomID=", roomID);
		}

		/**
		 * 비밀대화방 조회 결과 전달
		 */
		if("mr_msg_secret".equals(by)){
			// A secret-room lookup always replies under the fixed MESSAGE_SECRET_ROOM_INFO
			// command, even on failure, and returns before the normal path. Its rooms are never
			// passed to processMsgRoomInfo.
			Intent issIntent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", "MESSAGE_SECRET_ROOM_INFO", "RESULT_CODE");
			issIntent.putExtra("RoomID", roomID);
			// Only the first room in the list is used. If the list is null or empty, the reply
			// carries just the RoomID, with no existing ID, secret or line seq.
			if(roomList != null && roomList.isEmpty() == false){
				BrariNorMsgRoom msgRoom = roomList.get(0);
				if(msgRoom != null){
					issIntent.putExtra("EXIST_SECRET_ROOM_ID", msgRoom.rid);
					issIntent.putExtra("RoomSecret", msgRoom.encryptedRoomSecret);
					issIntent.putExtra("LineSeq", msgRoom.lastLineSeq);
				}
			}
			LocalBroadcastManager.getInstance(context).sendBroadcast(issIntent);
			return;
		}

		if(resultCode == 100){
			// A successful reply with rooms goes to the insert task. A successful empty reply and
			// any failure both broadcast REFRESH=false with the original tag, so listeners can end
			// their wait.
			if(roomList != null && roomList.isEmpty() == false){
				processMsgRoomInfo(context, resultCode, action, actionCommand, by, roomList, false);
			}
			else{
				Intent expectedEmpty = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
				expectedEmpty.putExtra("REFRESH", false);
				IntentFactory.putExtraAndBroadcast(expectedEmpty, "by", by, context, expectedEmpty);
			}
		}
		else{
			Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
			intent.putExtra("REFRESH", false);
			IntentFactory.putExtraAndBroadcast(intent, "by", by, context, intent);
		}
	}
	public boolean requestWB_GET_ROOM_INFO(Context context, String roomID, String cmnList, final String by){

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("G", "requestWB_GET_ROOM_INFO() roomId=", roomID, ", by=", by);
		}

		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_ROOM", "RoomID", roomID);
		// cmnList is null for the plain wrappers below and holds the joiner CMNs for the
		// secret-room lookup.
		intent.putExtra("CMN_LIST", cmnList);
		intent.putExtra("by", by);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		intent.putExtra("JoinerField", "cmn|id|name");
		IntentFactory.putExtraAndBroadcast(intent, "sort", "cmn", context, intent);

		return true;
	}

	/**
	 * pageNo : 1부터 시작
	 * requestTime : 초 단위 UTC
	 */
	public static void requestRoomList(Context context, int pageNo, final String by, boolean isForward, long requestTime){

		// requestTime is in seconds, so it is multiplied by 1000 to make the milliseconds the log
		// conversion takes.
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("G", "requestWB_GET_ROOM_LIST by=", by, ", pageNo=", pageNo, ", savedRequestTime=", requestTime, " (", DateUtil.convertUTC2LocalTime(1000L * requestTime), ") (checkRequest)");
			AppLogger.logDebug("G", "requestWB_GET_ROOM_LIST forward=", isForward, ", pageNo=", pageNo);
		}
		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_ROOM_LIST", "by", by);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		// A Timestamp of 0 marks the very first sync, as set by
		// requestWB_GET_ROOM_LIST_BACKGROUND.
		intent.putExtra("Timestamp", requestTime);
		intent.putExtra("IS_FORWARD", isForward);
		intent.putExtra("JoinerField", "cmn|id|name");
		intent.putExtra("sort", "cmn");
		intent.putExtra("Page", pageNo);
		// Pages hold 20 rooms. The server's isMore flag in the reply decides whether
		// receiveWB_GET_ROOM_LIST asks for the next page.
		intent.putExtra("COUNT", 20);
		intent.putExtra("EmptyYN", true);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

	}
	public boolean receiveWB_GET_ROOM_LIST(Context context, String action, String actionCommand, int resultCode, String by, int pageNo, boolean isMore, int count, boolean isForward, long requestTime, ArrayList<BrariNorMsgRoom> roomList) {

		if(LogConfig.LOG_ENABLE) {
			long savedRequestTime = MsgRoomManager.msgRoomSyncManager.getRequestTime(context);
			AppLogger.logDebug("G", "receiveWB_GET_ROOM_LIST by=", by, ", resultCode=", resultCode, ", savedRequestTime=", savedRequestTime, ", lastRequestTime=", requestTime, " (checkReqeust)");
			AppLogger.logDebug("G", "receiveWB_GET_ROOM_LIST savedRequestTime=", " (", DateUtil.convertUTC2LocalTime(savedRequestTime * 1000L), ")", ", lastRequestTime=", " (", DateUtil.convertUTC2LocalTime(1000L * requestTime), ")");
			AppLogger.logDebug("G", "receiveWB_GET_ROOM_LIST pageNo=", pageNo, ", isMore=", isMore);
		}

		String requestBy = by;
		// A saved request time of 0 means nothing has been synced yet, so every page of that load
		// is tagged "mr_first".
		if(MsgRoomManager.msgRoomSyncManager.isFirstRequest(context)){
			if(LogConfig.LOG_ENABLE)
				AppLogger.logErrorValues("G", "receiveWB_GET_ROOM_LIST requestTime 이 0 이면 최초 요청한 것임 by=mr_first");
			requestBy = "mr_first";
		}

		// Called with the result code on every reply, before any paging decision.
		MsgRoomManager.msgRoomSyncManager.setSyncTime(resultCode);
		// Example with three pages: the page 1 reply has isMore=true, so page 2 is requested at
		// once with the same saved Timestamp, because getRequestTime does not change until the
		// end. Page 3 has isMore=false, so it is processed and only then is requestTime saved as
		// both the request time and the last update time.
		if(isMore){
			if(requestTime > 0){
				MsgRoomManager.msgRoomSyncManager.setLastUpdateTime(context, requestTime);
			}
			// Follow-up pages send an empty tag, so their replies carry "" as by unless the
			// first-request override applies. The next page is requested before this page is
			// inserted.
			requestRoomList(context, pageNo + 1, "", isForward, MsgRoomManager.msgRoomSyncManager.getRequestTime(context));
			processMsgRoomInfo(context, resultCode, action, actionCommand, requestBy, roomList, isMore);
		}
		else{
			processMsgRoomInfo(context, resultCode, action, actionCommand, requestBy, roomList, isMore);
			// A requestTime of 0 or less is never saved, so a reply without a server time leaves
			// the next sync starting from the old point.
			if(requestTime > 0){
				MsgRoomManager.msgRoomSyncManager.setRequestTime(context, requestTime);
				MsgRoomManager.msgRoomSyncManager.setLastUpdateTime(context, requestTime);
			}

		}

		// Returns true only for a successful, non-empty page. Empty pages and failures, including
		// mid-chain pages, broadcast REFRESH=false with the resolved tag and return false.
		if(resultCode == 100 && roomList != null && roomList.size() != 0){
			return true;
		}
		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		intent.putExtra("REFRESH", false);
		IntentFactory.putExtraAndBroadcast(intent, "by", requestBy, context, intent);
		return false;
	}

	public static boolean isRequestGetMsg2NotiCommand(String requestBy){
		// In direct push display mode, no room-list or room-info reply enables notifications.
		boolean isPushCommand = PushUtil.isDirectPushDisplayMode();

		if(isPushCommand){
			return false;
		}
		// Only these four tags enable notifications. For example, "mr_msg_change" or "mr_first"
		// returns false.
		if("mr_net".equals(requestBy) || MR_GET_ROOM_LIST_BY_PUSH.equals(requestBy)
				|| "mr_refresh".equals(requestBy) || "mr_msg_new".equals(requestBy)){
			return true;
		}
		return false;
	}

	public void requestSyncMsgByNet(Context context, boolean isAutoLogin, long isMsgDeleted){

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("동기화", "requestSyncMsg() ##### NETWORK 재접 : 룸 목록 동기화...GET_ROOM_LIST ", ", isAutoLogin=", isAutoLogin);
			AppLogger.logDebug("동기화", "requestSyncMsg() ##### NETWORK 재접 : 메시지 목록 동기화 (현재 보고 있는 방만)...ROOM_JOINER_INFO --> GET_MSG currentRoomId=", MsgRoomManager.getInstance(context).getCurrentMsgRoomID());
			AppLogger.logDebug("동기화", "requestSyncMsg() ##### NETWORK 재접 : 삭제된 메세지 목록 동기화...GET_DELTED_MESSAAGE newMsgDeleteCache=", isMsgDeleted);
        }
        // Sync order after reconnecting: the room list first, then joiner info and read-seq info
        // for the room currently shown, and last the deleted-message list, which receives
        // isMsgDeleted unchanged.
        requestWB_GET_ROOM_LIST_BACKGROUND(context, "mr_net");
		String currentRoomId = MsgRoomManager.getInstance(context).getCurrentMsgRoomID();
        // Joiner and read-seq requests go out only when the current room ID is valid, its local
        // data exists and it is open. Otherwise only the list and the deleted-message sync run.
        if(MsgUtil.isValidRoomId(currentRoomId)){
        	MsgRoomData msgRoom = MsgRoomManager.getInstance(context).getRoomInfo(currentRoomId);
        	if(msgRoom != null){
        		if(msgRoom.isOpen) {
					requestRoomJoinerInfo(context, "mr_net", currentRoomId, "cmn", true, false);
        			MsgRequestSender.getInstance().requestSendMsgReadSeqInfo(context, currentRoomId);
        		}
        	}
        }

        MsgRequestSender.getInstance().requestWB_GET_DELETED_MESSAGE(context, "mr_net", isMsgDeleted);
	}
	public void requestSyncMsgByPush(Context context){

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("동기화", "requestSyncMsg() ##### PUSH : 룸 목록 동기화...GET_ROOM_LIST");
			AppLogger.logDebug("동기화", "requestSyncMsg() ##### PUSH : 메시지 목록 동기화 (현재 보고 있는 방만)...ROOM_JOINER_INFO --> GET_MSG currentRoomId=", MsgRoomManager.getInstance(context).getCurrentMsgRoomID());
			AppLogger.logDebug("동기화", "requestSyncMsg() ##### NETWORK 재접 : 삭제된 메세지 목록 동기화...GET_DELTED_MESSAAGE 없음");
		}
        //2. GET_ROOM_LIST
        requestWB_GET_ROOM_LIST_BACKGROUND(context, MR_GET_ROOM_LIST_BY_PUSH);

        //3. ROOM_JOINER_INFO
		String currentRoomId = MsgRoomManager.getInstance(context).getCurrentMsgRoomID();
        if(MsgUtil.isValidRoomId(currentRoomId)){
        	MsgRoomData msgRoom = MsgRoomManager.getInstance(context).getRoomInfo(currentRoomId);
        	if(msgRoom != null){
        		if(msgRoom.isOpen){
					requestRoomJoinerInfo(context, MR_GET_ROOM_LIST_BY_PUSH, currentRoomId, "cmn", true, false);
					MsgRequestSender.getInstance().requestSendMsgReadSeqInfo(context, currentRoomId);
				}
        	}
        }
	}
	//2. GET_ROOM_LIST by background
	public boolean requestWB_GET_ROOM_LIST_BACKGROUND(Context context, final String by){
		final long requestTime;
		long savedRequestTime = MsgRoomManager.msgRoomSyncManager.getRequestTime(context);
		// A saved time that is zero or negative becomes 0, which the server side of this flow
		// treats as a first, full request.
		if(savedRequestTime > 0){
			requestTime = savedRequestTime;
		}else{
			requestTime = 0L;//최초요청
		}

		// isRequestSync decides whether a sync is due, given whether the caller is a push and the
		// start time. The method returns true even when no request is sent.
		boolean needMsgRoomSync = MsgRoomManager.msgRoomSyncManager.isRequestSync(MR_GET_ROOM_LIST_BY_PUSH.equals(by), requestTime);
		if(needMsgRoomSync){

			// Starts at page 1 with forward order; later pages are chained from
			// receiveWB_GET_ROOM_LIST.
			requestRoomList(context, 1, by, true, requestTime);
		}
		return true;

	}

	public boolean requestWB_GET_ROOM_INFO_NEW(Context context, String roomID){
		// Each wrapper only fixes the tag, which later decides notification handling and the
		// receive path.
		return requestWB_GET_ROOM_INFO(context, roomID, null, "mr_msg_new");
	}

	public boolean requestWB_GET_ROOM_INFO_CHANGE(Context context, String roomID){
		return requestWB_GET_ROOM_INFO(context, roomID, null, MR_GET_ROOM_INFO_BY_CHANGE);
	}

	public boolean requestWB_GET_ROOM_INFO_INVT(Context context, String roomID){
		return requestWB_GET_ROOM_INFO(context, roomID, null, "mr_msg_invt");
	}

	public boolean requestWB_GET_ROOM_INFO_QUIT(Context context, String roomID){
		return requestWB_GET_ROOM_INFO(context, roomID, null, "mr_msg_quit");
	}

	public void receiveWB_ROOM_SUBJECT(Context context, String action, String actionCommand, int resultCode, String roomID, String subject){

		// The local title changes only on success. The reply echoes the requested subject even on
		// failure.
		if(resultCode == 100) {
			MsgRoomManager.getInstance(context).setMsgRoomTitle(context, roomID, subject);
		}

		String errMsg = null;
		if(resultCode != 100){
			errMsg = ErrorMessages.getMessage(context, resultCode);
		}

		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		intent.putExtra("ErrorMessage", errMsg);
		intent.putExtra("RoomID", roomID);
		IntentFactory.putExtraAndBroadcast(intent, "SUBJECT", subject, context, intent);
	}

	public boolean requestWB_ROOM_SUBJECT(Context context, String by, String roomID, boolean isSetSubject, String subject){
		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_ROOM_SET_SUBJECT", "by", by);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		intent.putExtra("RoomID", roomID);
		// IS_SET_SUBJECT is passed through as given, so the caller decides whether the subject is
		// being set.
		intent.putExtra("IS_SET_SUBJECT", isSetSubject);
		IntentFactory.putExtraAndBroadcast(intent, "SUBJECT", subject, context, intent);

		return true;
	}

	public void receiveWB_ROOM_MARK(Context context, int resultCode, String action, String actionCommand, String by, String roomID, String isFavorite) {

		// Only the exact string "Y" counts as favorite; null or any other value gives false. The
		// raw string, not the boolean, is stored locally.
		boolean isFav = "Y".equals(isFavorite);

		if (resultCode == 100) {
			MsgRoomManager.getInstance(context).setMsgRoomFavorite(context, roomID, isFavorite);
		}

		String errMsg = null;
		if (resultCode != 100) {
			errMsg = ErrorMessages.getMessage(context, resultCode);
		}

		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		intent.putExtra("ErrorMessage", errMsg);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("IS_FAVORITE", isFav);
		IntentFactory.putExtraAndBroadcast(intent, "by", by, context, intent);
	}

	public boolean requestWB_ROOM_MARK(Context context, String by, String roomID, boolean isFavorite){

		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_ROOM_SET_FAVORITE", "by", by);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("IS_FAVORITE", isFavorite);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		return true;
	}

	public void receiveWB_ROOM_CAUTION(Context context, int resultCode, String action, String actionCommand, String by, String roomID, String isCaution) {

		// Same "Y" rule as for favorites: null or any other value is false, and the raw string is
		// what gets stored.
		boolean isCau = "Y".equals(isCaution);

		if (resultCode == 100) {
			MsgRoomManager.getInstance(context).setMsgRoomCaution(context, roomID, isCaution);
		}

		String errMsg = null;
		if (resultCode != 100) {
			errMsg = ErrorMessages.getMessage(context, resultCode);
		}

		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		intent.putExtra("ErrorMessage", errMsg);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("IS_CAUTION", isCau);
		IntentFactory.putExtraAndBroadcast(intent, "by", by, context, intent);
	}

	public boolean requestWB_ROOM_CAUTION(Context context, String by, String roomID, boolean isCaution){

		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_ROOM_SET_CAUTION", "by", by);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		intent.putExtra("RoomID", roomID);
		intent.putExtra("IS_CAUTION", isCaution);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		return true;
	}

	// 방정보 : 대화참여자 정보 얻기
	public boolean requestWB_GET_JOINER_INFO_01(Context context, String roomID){
		// Asks for all joiners with full fields and without the owner. The all-joiner tag makes
		// the reply go to member history instead of the change check.
		String searchField = "cmn|id|name";
		requestRoomJoinerInfo(context, MR_ROOM_INFO_BY_ALL_JOINER, roomID, searchField, false, true);
		return true;
	}
	public boolean requestWB_GET_JOINER_INFO_02(Context context, String roomID){
		// Asks only for CMNs and includes the current user. The reply takes the change-check path.
		String searchField = "cmn";
		requestRoomJoinerInfo(context, "mr_enterin", roomID, searchField, true, false);
		return true;
	}
	public static void requestRoomJoinerInfo(Context context, String by, String roomID, String searchField, boolean includeMe, boolean includeAll) {
		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("G", "requestWB_GET_JOINER_INFO() roomID=", roomID, ", by=", by);
		}

		// The server takes a list of room IDs, so the single room is wrapped in a one-item list.
		ArrayList<String> roomIdList = new ArrayList<String>();
		roomIdList.add(roomID);

		String joinerField = searchField;

		// A null or blank field list falls back to "cmn".
		if(StringUtil.isNullOrBlank(searchField)){
			joinerField = "cmn";
		}

		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_JOINER_INFO", "by", by);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		intent.putExtra("JoinerField", joinerField);
		intent.putExtra("RoomID", roomIdList);
		intent.putExtra("needOwner", includeMe);
		intent.putExtra("needAllJoiner", includeAll);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	public boolean receiveWB_GET_JOINER_INFO(Context context, int resultCode, String roomID, String action, String actionCommand, String by, long seq, ArrayList<BrariNorMsgJoiner> list) {

		if(LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("G", "receiveWB_GET_JOINER_INFO() action=", action, ", actionCommand=", actionCommand, ", resultCode=", resultCode);
			AppLogger.logDebug("G", "receiveWB_GET_JOINER_INFO() by=", by, ", roomID=", roomID);
			AppLogger.logDebug("G", "receiveWB_GET_JOINER_INFO() boardLineSeq=", seq);
		}
		if(resultCode == 100){
			// All-joiner replies are only recorded in member history. No room-info refresh is
			// considered for them.
			if(MR_ROOM_INFO_BY_ALL_JOINER.equals(by)){
				BuddyManager.getInstance(context).addMemberHistory(context, list);
			}
			else{

				// 참여자 목록이 로컬 방 정보와 다를 때만 방 정보를 다시 요청
				boolean shouldRoomInfoRequest = false;
				try {
					MsgRoomData msgRoom = MsgRoomManager.getInstance(context).getRoomInfo(roomID);
					if(msgRoom != null){
						// Works on a clone, so removing matches leaves the room's own joiner list
						// untouched. A change is assumed until every local joiner is matched by
						// CMN.
						ArrayList<BaseBuddy> newList = (ArrayList<BaseBuddy>)msgRoom.getRoomJoinerList(context).clone();
						shouldRoomInfoRequest = true;
						int originSize = newList.size();
						// A different count always means a change. With equal counts, each server
						// joiner removes one local entry with the same CMN. For example, local
						// [A,B] and server [B,A] empty the copy, so there is no request, while
						// server [A,C] leaves B, so a refresh is requested.
						if(originSize == list.size()){
							for(BrariNorMsgJoiner joiner : list){
								if(joiner != null){
									for(BaseBuddy joinerInfo : newList){
										if(joinerInfo.cmn != null && joinerInfo.cmn.equals(joiner.cmn)){
											// The break right after remove ends the inner loop at
											// once, so the loop never goes on over a list it has
											// just changed. Joiners with a null CMN never match.
											newList.remove(joinerInfo);
											break;
										}
									}
								}
							}
							if(newList.isEmpty()) {
								shouldRoomInfoRequest = false;
							}
						}
					}
				} catch (Exception e) {
					// Any exception, such as a null server list failing at list.size(), is treated
					// as no change, so no refresh is sent. A missing local room also leads to no
					// refresh.
					shouldRoomInfoRequest = false;
					if(LogConfig.LOG_ENABLE)
						AppLogger.logException(e);
				}
				if(shouldRoomInfoRequest){
					if(LogConfig.LOG_ENABLE){
						AppLogger.logDebug("G", "receiveWB_GET_JOINER_INFO() 대화참여자 정보 변경되었으므로 정보 다시 요청");
					}
					requestWB_GET_ROOM_INFO_CHANGE(context, roomID);
				}
			}
		}

		// The result is broadcast on every code, with the board line seq from the reply.
		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
		intent.putExtra("RoomID", roomID);
		intent.putExtra("BoardSeq", seq);
		IntentFactory.putExtraAndBroadcast(intent, "by", by, context, intent);
		return true;
	}

	public void requestWB_BAN_ROOM(Context context, String roomID, String buddyLoginID, String buddyCMN){
		Intent intent = IntentFactory.createCommandIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_BAN_ROOM");

		// Sends the current user's login ID and CMN along with the ID and CMN of the buddy being
		// banned.
		intent.putExtra("ID", LoginPreference.getInstance(context).getLoginInfo(context).mLoginID);
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);

		intent.putExtra("RoomID", roomID);
		intent.putExtra("BuddyID", buddyLoginID);
		IntentFactory.putExtraAndBroadcast(intent, "BuddyCMN", buddyCMN, context, intent);
	}

	/**
	 * 비밀대화방 조회
	 */
	public boolean requestWB_GET_ROOM_INFO_SECRET(Context context, String roomID, String joinerCMNS){
		return requestWB_GET_ROOM_INFO(context, roomID, joinerCMNS, "mr_msg_secret");
	}

	public void refreshRoomBoardSuccess(Context context, String roomId){
		// Rebroadcasts the stored board as a success under the fixed response action and
		// MESSAGE_GET_BOARD command, without contacting the server.
		broadcastRoomBoard(context, "com.drabenia.android.brarinor.uc.action.RESPONSE_MSG", "MESSAGE_GET_BOARD", 100, roomId);
	}

	public void receiveWB_ROOM_GET_BOARD(Context context, String action, String actionCommand, int resultCode, String roomID, BrariNorBoard roomBoard) {

		if(resultCode == 100) {
			// Failures and empty room IDs produce no local change and no broadcast here.
			if(!TextUtils.isEmpty(roomID)) {
				if (roomBoard == null) {
					// A successful reply with no board means the room has none. The local board is
					// cleared with a null line seq, and MESSAGE_GET_BOARD_EMPTY is sent without a
					// result code.
					MsgRoomManager.getInstance(context).setMsgRoomBoardDel(context, roomID, null);
					Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
					intent.putExtra("ACTION_COMMAND", "MESSAGE_GET_BOARD_EMPTY");
					IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);
				} else {
					// The board is stored first, because broadcastRoomBoard reads it back from
					// local storage.
					MsgRoomManager.getInstance(context).addOrUpdateMsgRoomBoard(context, roomBoard);
					broadcastRoomBoard(context, action, actionCommand, resultCode, roomID);
				}
			}
		}
	}
	public boolean requestWB_ROOM_GET_BOARD(Context context, String roomID, boolean isFromServer){

		// When the flag is true, listeners first get the stored board at once, and the fresh copy
		// follows through receiveWB_ROOM_GET_BOARD.
		if(isFromServer){
			refreshRoomBoardSuccess(context, roomID);
		}
		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_GET_BOARD", "by", "");
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		intent.putExtra("RoomID", roomID);
		IntentFactory.putExtraAndBroadcast(intent, "JoinerField", BrariNorBoard.joinerField, context, intent);

		return true;
	}

	public void receiveWB_ROOM_DEL_BOARD(Context context, String action, String actionCommand, int resultCode, String roomID, String boardLineSeq) {

		// This is also skipped on success when the room ID is null or empty. That case falls into
		// the else branch, which looks up an error text for code 100 and sends no RoomID.
		if(resultCode == 100 && roomID != null && !"".equals(roomID)){
            MsgRoomManager.getInstance(context).setMsgRoomBoardDel(context, roomID, boardLineSeq);

    		String errMsg = null;
    		if(resultCode != 100){
    			errMsg = ErrorMessages.getMessage(context, resultCode);
    		}

    		Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
    		intent.putExtra("ErrorMessage", errMsg);
    		IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);
		} else {
			String errMsg = ErrorMessages.getMessage(context, resultCode);

			Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
			IntentFactory.putExtraAndBroadcast(intent, "ErrorMessage", errMsg, context, intent);
		}
	}

	public boolean requestWB_ROOM_DEL_BOARD(Context context, String roomID, long boardtLineSeq){

		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_RELEASE_BOARD", "by", "");
		// Carries only the room ID and board line seq, with no CMN.
		intent.putExtra("RoomID", roomID);
		intent.putExtra("BoardSeq", boardtLineSeq);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		return true;
	}

	public void receiveWB_ROOM_REGIST_BOARD(Context context, String action, String actionCommand, int resultCode, String roomID) {

		if(resultCode == 100 && roomID != null && !"".equals(roomID)){
			// On success, the new board is fetched, so listeners get it through
			// receiveWB_ROOM_GET_BOARD instead of a direct result from here.
			requestWB_ROOM_GET_BOARD(context, roomID, false);
		} else {
			String errInfo = "공지 설정에 실패했습니다. 잠시 후 다시 시도해 주세요.";
			// For code 202, and when the lookup gives null or an empty string, the fixed default
			// message is kept.
			if(resultCode != 202){
				String privateError = ErrorMessages.getMessage(context, resultCode);
				if(privateError != null && !"".equals(privateError)){
					errInfo = privateError;
				}
			}
			Intent intent = IntentFactory.createResultIntent(resultCode, action, "ACTION_COMMAND", actionCommand, "RESULT_CODE");
			intent.putExtra("ErrorMessage", errInfo);
			IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);
		}
	}


	public boolean requestWB_ROOM_REGIST_BOARD(Context context, String roomID, long lineSeq, long lastLineUTC, String content_notice) {
		Intent intent = IntentFactory.createCommandIntentWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_REGIST_BOARD", "by", "board_set");
		intent.putExtra("RoomID", roomID);
		intent.putExtra("LineSeq", lineSeq);
		intent.putExtra("LastLineUTC", lastLineUTC);
		// content_notice is sent under the ContentType key, and the tag "board_set" travels with
		// the request.
		IntentFactory.putExtraAndBroadcast(intent, "ContentType", content_notice, context, intent);
		return true;
	}

	public void requestWB_QUIT_SECURE_ROOM(Context context, String roomID){
		// Sends the current user's CMN with the secret room's ID.
		Intent intent = IntentFactory.createCommandIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_SECRET_ROOM_QUIT");
		intent.putExtra("CMN", LoginPreference.getInstance(context).getLoginInfo(context).mCMN);
		IntentFactory.putExtraAndBroadcast(intent, "RoomID", roomID, context, intent);
	}
}
