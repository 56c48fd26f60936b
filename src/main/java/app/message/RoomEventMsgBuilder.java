/*
 * Turns an invite or quit BrariNorMsg into a MsgData row, stores it through MsgRoomManager, and
 * reports it to the UI with a local broadcast. Both builders check that the room is known, build a
 * status text with MsgUtil.getBuddyStatusMsg, fill a MsgData with makeRecvWbmlData, optionally
 * write it, then send an Intent whose action depends on whether the message is a reply. The quit
 * builder also decides whether the room closes, rewrites the stored member list when the current
 * user leaves, and can remove the room.
 */
package app.message;

import android.content.Context;
import android.content.Intent;

import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.buddy3.NonBuddyManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorMember;
import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

/**
 * <pre>
 * class memo :
 * 
 * 멤버 초대, 탈퇴 메시지에 대한 MsgData 를 만드는 클래스
 * </pre>
 *
 */
public class RoomEventMsgBuilder {
	
	public static final String TAG = "메시지BUILD";
	
	/**
	 * 멤버 초대 메시지에 대한 MsgData 를 만든다.
	 * 
	 * @param context
	 * @param rMsgINVT
	 * @param isReplyMsg
	 * @param isDBUpdate
	 * @param bBroadcast
	 * 
	 */
	public static MsgData buildInviteMessage(final Context context, final BrariNorMsg rMsgINVT, final boolean isReplyMsg, final boolean isDBUpdate, boolean bBroadcast)
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues(TAG, "buildINVT( ) ====================================================");
			AppLogger.logErrorValues(TAG, "buildINVT( ) RefCmns=" +  rMsgINVT.getCmns());
			AppLogger.logErrorValues(TAG, "buildINVT( ) RefJoiners=" + rMsgINVT.getJoiners() );
			AppLogger.logErrorValues(TAG, "buildINVT( ) InvtJoiners=" + rMsgINVT.getInviteList());
			AppLogger.logErrorValues(TAG, "buildINVT( ) isDBUpdate=" + isDBUpdate, ", bBroadcast=", bBroadcast);
		}
		
		// Only group rooms are handled; any other room returns null and no broadcast is sent.
		if (!MsgUtil.isGroupRoom(rMsgINVT.getRoomID()))
			return null;

		// An unknown room ID also returns null before any member history or broadcast work.
		if (!MessageValues.getInstance(context).isExistMsgRoomID(rMsgINVT.getRoomID()))
			return null;

		MsgData msgData = null;
		
		ArrayList<SCOVHeader.RefInfo> refInclist = rMsgINVT.getInviteList();
		
		// Used both for the status text and as the "BuddyList" extra; it stays empty when the
		// invite list is null.
		ArrayList<BaseBuddy> InviteBuddyList = new ArrayList<BaseBuddy>();

		// Without an invite list no MsgData is built and null is returned, yet the broadcast below
		// still runs when bBroadcast is set.
		if(refInclist != null){
			
			ArrayList<BrariNorMember> memberList = new ArrayList<BrariNorMember>();
			
			for(SCOVHeader.RefInfo refInfo : refInclist){
				BaseBuddy buddy = new BaseBuddy(refInfo.id,
						refInfo.cmn, refInfo.name);
				
				InviteBuddyList.add(buddy);

				// An invitee goes into member history only when neither the buddy list nor the
				// non-buddy list knows its cmn.
				if (BuddyManager.getInstance(context).getBuddyByCMN(refInfo.cmn) == null
						&& NonBuddyManager.getInstance(context).getMemberByCMN(refInfo.cmn) == null) {
					BrariNorMember member = new BrariNorMember(refInfo.cmn, refInfo.id, refInfo.name);
					memberList.add(member);
				}
			}

			if (!memberList.isEmpty()) {
				BuddyManager.getInstance(context).addMemberHistory(memberList);
			}

			
				
			final String strDisplayMsg = MsgUtil.getBuddyStatusMsg(context
					, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.INVITE.toString()
					, rMsgINVT.getSenderCMN()
					, rMsgINVT.getSenderName()
					, InviteBuddyList
					, null);

			
			msgData = new MsgData();
			msgData.makeRecvWbmlData( "0"
					, 2
					, rMsgINVT.getSenderID()
					, rMsgINVT.getSenderCMN()
					, rMsgINVT.getSenderName()
					, ""
					, rMsgINVT.getTime()
					, rMsgINVT.getUTCTime()
					, strDisplayMsg
					, rMsgINVT.getLineSeq()
					, rMsgINVT.getCommand()
					, rMsgINVT.getFont()
					, rMsgINVT.getAlertMsg()
					, rMsgINVT.isSecretMsg()
					, false);
			
			// Stored with the close flag false, using the cmns and joiners carried by the message
			// itself.
			if (isDBUpdate) {

				MsgRoomManager.getInstance(context).addNewRecvMsg(context
						, rMsgINVT.getRoomID()
						, false
						, rMsgINVT.getCmns()
						, rMsgINVT.getJoiners()
						, msgData);
			}
		}
		
		/*
		 * 초대 처리시 UI 를 위한 Broadcasting
		 * - 응답이면 RESPONSE_MSG, 그 외에는 RECEIVE_MSG 로 보낸다.
		 */
		if (bBroadcast) {

			final Intent intent = new Intent();
			intent.putExtra(  "ACTION_COMMAND", "MESSAGE_INVITE_BUDDY");  
			
			// A reply carries only the room ID and RESULT_CODE 100, while a received invite
			// carries the whole message object.
			if (isReplyMsg) {
				intent.setAction( "com.drabenia.android.brarinor.uc.action.RESPONSE_MSG" );
				intent.putExtra( "RoomID", rMsgINVT.getRoomID() );	
				intent.putExtra( "RESULT_CODE", 100);
			} else {
				intent.setAction( "com.drabenia.android.brarinor.uc.action.RECEIVE_MSG" );
				intent.putExtra( "MSG_DATA", rMsgINVT );
			}
			
			intent.putExtra( "BuddyList", InviteBuddyList );
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}

		
		return msgData;
	}

	
	/**
	 * 퇴장 메시지에 대한 MsgData 를 만들고, isWB_GET_MSG 가 아니면 DB 에 반영한다.
	 *
	 * 본인 퇴장시 cmns 는 방 참여자 cmns 에서 본인을 제외한 값으로 반영한다.
	 *
	 * @param context
	 * @param rMsgQUIT
	 * @param isReplyMsg
	 * @param isWB_GET_MSG
	 * @param bBroadcast
	 */
	public static MsgData buildQuitMessage(final Context context, final BrariNorMsg rMsgQUIT, final boolean isReplyMsg, final boolean isWB_GET_MSG, boolean bBroadcast)
	{
		
		if (LogConfig.LOG_ENABLE) {
			
			AppLogger.logErrorValues(TAG, "buildQUIT( ) ====================================================");
			AppLogger.logErrorValues(TAG, "buildQUIT( ) Cmns=", rMsgQUIT.getCmns());
			AppLogger.logErrorValues(TAG, "buildQUIT( ) Joiners=", rMsgQUIT.getJoiners());
			AppLogger.logErrorValues(TAG, "buildQUIT( ) isReply=", isReplyMsg, ", isWB_GET_MSG=", isWB_GET_MSG, ", isBoardCast=", bBroadcast);
		}

		// 1. 퇴장시 필요한 세팅 - 대화창 닫아야되는지 등...
		final boolean isMySend = rMsgQUIT.getSenderCMN().equals(LoginUtils.getBrariNorUser(context).mCMN);

		// A reply always closes the room; the check below can also close it for other messages.
		boolean isClose = isReplyMsg;
		
		
		/*
		 * 응답 수신이거나, isWB_GET_MSG 가 아닌 본인 퇴장 또는 1:1 방 퇴장이면 닫힘으로 처리한다.
		 */
		if (!isWB_GET_MSG && !isReplyMsg && (isMySend || MsgUtil.isSingleRoom(rMsgQUIT.getRoomID()))) {
			// Example: a received quit from another user in a group room, outside WB_GET_MSG,
			// leaves isClose false; the same quit in a single room, or one sent by the current
			// user, sets it true. With isWB_GET_MSG set, only a reply closes.
			isClose = true;
		}

		// When the room is unknown, nothing is built, stored, closed or removed, but the broadcast
		// is still sent and null is returned.
		final boolean isExist = MessageValues.getInstance(context).isExistMsgRoomID(rMsgQUIT.getRoomID());
		
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "buildQUIT( ) isMySend=", isMySend, ", isClose=", isClose, ", isExist=", isExist);
		}

		
		MsgData msgData = null;

		/*
		 * 1. UI를 위한 데이터 구조를 만든다.
		 * 2. DB 업데이트
		 */
		if (isExist) {
			
			final String strRoomID = rMsgQUIT.getRoomID();
			
			String strDisplayMsg = MsgUtil.getBuddyStatusMsg(context
						, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.QUIT.toString()
						, rMsgQUIT.getSenderCMN()
						, rMsgQUIT.getSenderName()
						, rMsgQUIT.getBy());

			msgData = new MsgData();
			msgData.makeRecvWbmlData( "0"
								, 2
								, rMsgQUIT.getSenderID()
								, rMsgQUIT.getSenderCMN()
								, rMsgQUIT.getSenderName()
								, ""
								, rMsgQUIT.getTime()
								, rMsgQUIT.getUTCTime()
								, strDisplayMsg
								, rMsgQUIT.getLineSeq()
								, rMsgQUIT.getCommand()
								, rMsgQUIT.getFont()
								, rMsgQUIT.getAlertMsg()
								, rMsgQUIT.isSecretMsg()
								, false);
			
			/*
			 * DB 반영
			 */
			if (!isWB_GET_MSG) {

				// These default to the message's own lists and are replaced only on the paths
				// below.
				String cmns = rMsgQUIT.getCmns();
				String joiners = rMsgQUIT.getJoiners();

				if (isMySend) {
					// 본인 퇴장은 방 참여자 cmns 에서 내 cmn 을 제외한 값으로 반영
					MsgRoomData roomItem = MsgRoomManager.getInstance(context).getRoomInfo(strRoomID);
					
					if(roomItem != null){
						// The stored joiner cmns are split on ";" and every entry equal to the
						// current user's cmn is dropped. Example: "a;me;b" with my cmn "me"
						// becomes "a;b", and "me" alone becomes an empty string.
						String fromDB = roomItem.getRoomJoinerCmns(context);
						String MyCMN = LoginUtils.getBrariNorUser(context).mCMN;
						String[] Users = fromDB.split(";");
						String update = "";

						if (Users != null) {
							for (int i = 0; i < Users.length; i++) {
								if (!MyCMN.equals(Users[i])) {
									update += Users[i] + ";";
								}
							}
							if (update.endsWith(";"))
								update = update.substring(0, update.length() - 1);
						}
						// When the room info is missing, cmns keeps the value from the message.
						cmns = update;
					}
				}

				// cmns 가 비어있으면 joiners 를 %00 으로 반영한다.
				if (StringUtil.isNullOrBlank(cmns)) {
					// An empty member list, as after the last member leaves, replaces joiners with
					// this fixed marker before storing.
					joiners = "%00";
				}

				MsgRoomManager.getInstance(context).addNewRecvMsg(context
																, strRoomID
																, isClose
																, cmns
																, joiners
																, msgData);
			}
			
			// Runs even when isWB_GET_MSG skipped the store write, marking the room closed with
			// the sender's cmn after any message write.
			if(isClose){
				MsgRoomManager.getInstance(context).updateMsgRoomClose(context, strRoomID, rMsgQUIT.getSenderCMN());
			}


			// Room removal comes last, only for the current user's own quit outside WB_GET_MSG and
			// only in room delete mode.
			if (!isWB_GET_MSG && isMySend) {
				// 방삭제 동작 처리
				if (rMsgQUIT.isRoomDelMode()) {
					MsgRoomManager.getInstance(context).removeMsgRoom(rMsgQUIT.getRoomID());
				}
			}
		}

		
		/*
		 * 퇴장 처리시 UI 를 위한 Broadcasting
		 * - 응답이면 RESPONSE_MSG, 그 외에는 RECEIVE_MSG 로 열림 여부와 함께 보낸다.
		 */
		if (bBroadcast) {
			
			final Intent intent = new Intent();
			intent.putExtra(  "ACTION_COMMAND", "MESSAGE_ROOM_QUIT");
			
			if (isReplyMsg) {
				intent.setAction( "com.drabenia.android.brarinor.uc.action.RESPONSE_MSG" );
				intent.putExtra( "RoomID", rMsgQUIT.getRoomID() );
				intent.putExtra( "RESULT_CODE", 100);
			} else {
				intent.setAction( "com.drabenia.android.brarinor.uc.action.RECEIVE_MSG" );
				intent.putExtra( "MSG_DATA", rMsgQUIT );
				// IsOpen is the inverse of isClose; replies omit it.
				intent.putExtra( "IsOpen", !isClose );
			}
			
			intent.putExtra( "isRoomDel", rMsgQUIT.isRoomDelMode());
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
		
		
		return msgData;
	}
}
