/*
 * Applies a received room list to the local database on a background queue and then informs the
 * UI. insertList stores the request details in fields and pushes this object onto
 * RecvRoomDbInsertQueue. The worker's doDatabaseControl asks MsgRoomManager which rooms are
 * changed, new or deleted, saves them, reloads changed room images and sends local broadcasts for
 * deletions and changes. It then either requests messages per room or cancels notifications for
 * rooms already read. It finishes by refreshing the app badge for result code 100 and broadcasting
 * the command result.
 */
package app.message;

import android.content.Context;
import android.content.Intent;

import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.main.AppBadgeManager;
import com.drabenia.android.brarinor.uc3.msg.data.BaseRoomData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomReverseComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class RecvRoomDbInsert
{
	public Context context;
	public ArrayList roomList;
	public int resultCode = -1;
	public String commandName;
	public String command;
	public String requestBy;
	/**
	 * Chooses between requesting messages for each updated room and only cancelling notifications
	 * of rooms with no unread messages.
	 */
	public boolean requestGetMsg2 = true;

	public RecvRoomDbInsert(Context c)
	{
		context = c;
	}

	public void doDatabaseControl()
	{
		if( LogConfig.LOG_ENABLE )
		{
			AppLogger.logDebug("RecvMsgRoomDBInsert", "processMsgRooms by=", requestBy, ", GET_MSG2 커맨드인지=", requestGetMsg2);
		}
		// WB_GET_ROOM_LIST 결과 처리
		final Context context = this.context;
		// The fields are copied once into locals, so the whole pass works from one snapshot of
		// them.
		final ArrayList roomList = this.roomList;
		final String requestBy = this.requestBy;
		final boolean requestGetMsg2 = this.requestGetMsg2;
		
		// 방목록에서 내용이 변한것 추출
		if( roomList != null && roomList.size() >= 0 )
		{
			// 변경되었거나 또는 새로운 룸 추출
			RoomChangeSet roomChangeSet = MsgRoomManager.getInstance(context).getNewMsgRooms(roomList);
			// A null change set skips all room work, but the badge and the result broadcast below
			// still run. addOrUpdateMsgRooms returns the added or updated rooms, and the later
			// per-room steps use only that list.
			if( roomChangeSet != null )
			{
				// 로컬 디비에 변경된 방 목록 업데이트 처리
				ArrayList _roomList = MsgRoomManager.getInstance(context).addOrUpdateMsgRooms(context, roomChangeSet);
				
				// 방 이미지 변경 되었으면 재 로딩
				try
				{
					MsgRoomManager.getInstance(context).changeRoomImgs(true, roomChangeSet.updateRoomImgList);					
				}
				catch(Exception ex)
				{
	                if( LogConfig.LOG_ENABLE )
	                    AppLogger.logException(ex);
				}
				
				// Deletion handling has its own try, so a failure here does not stop the change
				// broadcasts and message requests that follow.
				try 
				{
					// 새로 삭제된 룸 정보가 있으면 처리
					if(roomChangeSet.deleteList != null && roomChangeSet.deleteList.size() > 0)
					{
						// 현재 연누 방번호.
						String activeRoomId = MsgRoomManager.getInstance(context).getCurrentMsgRoomID();
						for (String room : roomChangeSet.deleteList) 
						{
							// With a room open, only the deletion of that room is broadcast; with
							// none open, every deleted room is broadcast. Each deleted room's
							// notification is cancelled either way.
							if (activeRoomId != null && !"".equals(activeRoomId)) 
							{
								if (room != null && room.equals(activeRoomId))
								{
									sendRoomDeletedBroadcast2(context, room);
								}
							} 
							else 
							{
								sendRoomDeletedBroadcast2(context, room);
							}
							MsgNotiManager.getInstance(context).cancelMsgNoti(room);
						}
					}
				}
				catch(Exception ex)
				{
	                if( LogConfig.LOG_ENABLE )
	                    AppLogger.logException(ex);					
				}

				// 업데이트(추가)된 룸목록 정상 추출되었고,
				// 최근 새로운 메시지 정상 수신된 경우
				// 방별로 대화내용 DB저장을 위해 WB_GET_MSG2 수행한다.
				if( _roomList != null && _roomList.size() > 0 )
				{
					// 현재 열린 방번호
					String activeRoomId =  MsgRoomManager.getInstance(context).getCurrentMsgRoomID();
					
					for( Object obj : _roomList)
					{
						// 현재 대화창이 열려있을 경우, 열려있는 방에 변한 정보 전송(ex. 제목변경 등)
						BaseRoomData room = (MsgRoomData)obj;
						// Only the room currently open gets ROOM_INFO_CHANGED; blank IDs never
						// match.
						if (!StringUtil.isNullOrBlank(room.mRoomIDText) && room.mRoomIDText.equals(activeRoomId)) 
						{
							Intent intent = IntentFactory.createActionIntent("com.drabenia.android.brarinor.uc.action.ROOM_INFO_CHANGED", "RoomID", room.mRoomIDText);
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						}
					}
					
					if( requestGetMsg2 )
					{
						ArrayList<BrariNorMsgRoom> updateRoomInfoList = roomChangeSet.updateRoomInfoList;
						try
						{
							// 룸목록을 최종메시지 시간 순으로 정렬
							Collections.sort(_roomList, new MsgRoomReverseComparator());
							
							HashMap<String, BrariNorMsgRoom> updateRoomInfoMap = new HashMap<String, BrariNorMsgRoom>();
							// Rooms from updateRoomInfoList are keyed by rid, so the loop below
							// skips each of them with one lookup. Any exception while sorting or
							// building this map is logged and skips every request in this batch.
							for(BrariNorMsgRoom waRoom: updateRoomInfoList)
							{
								updateRoomInfoMap.put(waRoom.rid, waRoom);
							}
							// 업데이트된 방 정보중 최종 메시지 순서대로 wb_get_msg2호출. 
							// updateRoomInfoList에 없는 방만 WB_GET_MSG2를 날린다.
							for(MsgRoomData room : (ArrayList<MsgRoomData>) _roomList)
							{
								// A failure for one room is logged, and the next room is still
								// processed.
								try
								{
									boolean requestGET_MSG2 = true;
									// Rooms found in the map are skipped; the others get a fetch
									// request from their line sequence, in sorted order. For
									// example, with rooms A, B and C sorted in that order and only
									// B in the map, requests go out for A and then C.
									if( updateRoomInfoMap.containsKey(room.mRoomIDText) )
									{
										requestGET_MSG2= false;
									}	
		
									if( LogConfig.LOG_ENABLE )
									{
										AppLogger.logErrorValues("RecvMsgRoomDBInsert", "checkRequestGetMsg2 by=", requestBy, ", roomId=", room.mRoomIDText, ", seq=", room.getLineSeq(), ", requestGET_MSG2=", requestGET_MSG2, ", msg=", room.mLastMessage);
									}
								
									if( !requestGET_MSG2 )
										continue;
									
									MsgRequestSender.getInstance().requestWB_GET_MSG2(context, room.mRoomIDText, room.getLineSeq(), requestBy);
								}
								catch(Exception ex)
								{
	
					                if( LogConfig.LOG_ENABLE )
					                    AppLogger.logException(ex);
								}
							}
						}
						catch(Exception ex)
						{
			                if( LogConfig.LOG_ENABLE )
			                    AppLogger.logException(ex);
						}
					}
					else
					{
						// Rooms whose unread count is 0 have their notification removed.
						Iterator<BaseRoomData> it = _roomList.iterator();
						while( it.hasNext() )
						{
							MsgRoomData room = (MsgRoomData)it.next();
							if (0 == MsgRoomManager.getInstance(context).getMsgRoomUnreadCount(room.mRoomIDText))
							{
								MsgNotiManager.getInstance(context) .cancelMsgNoti(room.mRoomIDText);
							}
						}
					}
				}
			}
		}

		// The badge is refreshed only when resultCode is 100; any other code skips it.
		if( resultCode == 100 )
		{// GET_ROOM_LIST 결과
			if( LogConfig.LOG_ENABLE )
			{
				AppLogger.logDebug("앱뱃지", "RecvMsgRoomDBinsert GET_ROOM_LIST 결과 unreadCount 서버에 올림");
			}

			AppBadgeManager.setAppBadge(context);
		}

		// Sent on every call, even for a null room list or no changes, carrying resultCode,
		// command, commandName, REFRESH false and the requester under "by".
		Intent intent = IntentFactory.createCommandIntent(resultCode, command, "ACTION_COMMAND",
				commandName, "RESULT_CODE");
		intent.putExtra("REFRESH", false);
		IntentFactory.putExtraAndBroadcast(intent, "by", requestBy, context, intent);
	}

	/**
	 * 방이 삭제됬을 때 알려주기
	 */
	public static void sendRoomDeletedBroadcast2(Context context, String roomId)
	{
		// Null or empty IDs send nothing.
		if (roomId == null || "".equals(roomId))
			return;
		if (LogConfig.LOG_ENABLE)
			AppLogger.logDebug("RecvMsgRoomDBInsert", "sendRoomDeletedBroadcast() ",
					"삭제된 룸 정보 있는데 현재 보고 있는 룸이면 삭제되었다고 알려주기 위해 꼭 필요");

		Intent intent = IntentFactory.createActionIntent("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED",
				"RoomID", roomId);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * type becomes resultCode, activity becomes command and cmd becomes commandName, all used in
	 * the final result broadcast.
	 */
	public void insertList(Context context, int type, String activity, String cmd, boolean status, ArrayList<BrariNorMsgRoom> rooms, String by, boolean requestGetMsg2)
	{
		this.context = context;
		this.resultCode = type;
		command = activity;
		commandName = cmd;
		requestBy = by;
		this.requestGetMsg2 = requestGetMsg2;
		this.roomList = rooms;
		
		RecvRoomDbInsertQueue.getInstance().push(this);
	}
}
