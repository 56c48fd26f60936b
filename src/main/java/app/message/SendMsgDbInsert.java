/*
 * Records sent messages and their effects in the local database on the SendMsgDbInsertQueue worker
 * thread. insert and the two update overloads store a request type and a map from key to message,
 * plus room text or a room ID, and then push this object. doDatabaseControl later picks, by
 * request type, whether to update the room row, update a stored message, or insert a message and
 * link its row ID to the room's sequence or message ID.
 */
package app.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.meldenia.MsgDbHelper;
import app.async.NumberUtils;
import app.download.FileBoxDataManager;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import java.util.HashMap;

public class SendMsgDbInsert
{

	public final Context context;
	public HashMap msgMap = null;
	/**
	 * Selects the branch in doDatabaseControl; a type matched by no case writes nothing.
	 */
	public int requestType = -1;
	public String roomTitle = null;
	public String roomSubject = null;
	public String roomSummary = null;
	/**
	 * Read only by the message-update branch (case 39), to file messages of content type 83 or 84.
	 */
	public String roomId = null;
	public boolean useLocalText = false;
	
	public SendMsgDbInsert(Context c)
	{
		context = c;
	}

	/**
	 * 전송한 메시지를 DB에 기록한다.
	 */
	public void doDatabaseControl()
	{
		final String _method = "doDatabaseControl() ";
		
		// Every entry is handled with the same requestType, so one object carries one kind of
		// request.
		for (Object object : msgMap.keySet())
		{
			final String key = object.toString();
			final MsgData value = (MsgData) msgMap.get(key);
			switch (requestType)
			{
				case 38:
				{
					// 방 정보 갱신
					MessageValues messageValues = MessageValues.getInstance(context);
					if (!TextUtils.isEmpty(key) && value != null)
					{
						Context valuesContext = messageValues.context;
						try
						{
							// With useLocalText set, the last-line text is a fixed string
							// resource; otherwise it is built from the message itself.
							ContentValues roomValues = MessageValues.buildRoomUpdateValues(useLocalText, roomTitle, roomSubject, roomSummary, value,
									useLocalText ? valuesContext.getString(2131954215) : MsgUtil.getRoomLastLineMsg(valuesContext, value));
							SQLiteDatabase db = MsgDbHelper.getInstance(valuesContext).getWritableDatabase();
							if (db != null)
							{
								db.update("TB_MSG_ROOM", roomValues, "ROOM_ID_TEXT=?", new String[] { key });
							}
						}
						catch (Exception ex)
						{
							if( LogConfig.LOG_ENABLE )
								AppLogger.logException(ex);
						}
					}
					break;
				}
				case 39:
				{
					// Here the key is a message row index, not a room ID; a key that yields 0 or
					// less is skipped.
					long idx = NumberUtils.toLong(key, 0);
					if (idx > 0)
					{
						MessageValues.getInstance(context).updateMsg(idx, value);
						
						if (value.getContentType() == 83)
						{
							FileBoxDataManager.getInstance(context).addFileBoxAfterSendMsg(roomId, value);
						}
						else if (value.getContentType() == 84)
						{
							FileBoxDataManager.getInstance(context).addFileBoxAfterSendMsg(roomId, value);
						}
					}
					break;
				}
				case 65:
				case 66:
				case 67:
				case 68:
				case 69:
				case 71:
				case 80:
				case 82:
				case 96:
				case 97:
				{
					// 방번호 조회 하고 없으면 방번호 생성 하고 조회 과정에서 roomId가 없으면 로컬 디비에서 골라 없으면 생성하면서 조회한다.
					int id = MsgRoomManager.getInstance(context).getRoomIDNo(key);
					if( LogConfig.LOG_ENABLE )
						AppLogger.logInfo("SendMsgDBInsert", "doDatabaseControl()", ", key="+key, ", roomIDNo=", id);
		            long result = MessageValues.getInstance(context).insertMsg(id, value);
					if( LogConfig.LOG_ENABLE )
						AppLogger.logDebug("SendMsgDBInsert", _method+"(메세지 송수신) setBrariNorThumbSize 대화 한건 DB INSERT result = "+ result);
					// A positive row ID is linked to the message sequence when that is positive,
					// otherwise to the message ID. For example, sequence 0, message ID 12 and row
					// 40 call setDBColumnSeqByMsgID(key, 12, "40"). A result of 0 or less links
					// nothing.
					if( result > 0 )
    				{
    					if( value.getMsgSeq() > 0 )
    					{
							MsgRoomManager.getInstance(context).setDBColumnSeqByMsgSeq(key, value.getMsgSeq(), String.valueOf(result));
    					}
    					else if( value.getMessageID() > 0 )
    					{
    						MsgRoomManager.getInstance(context).setDBColumnSeqByMsgID( key, value.getMessageID(), String.valueOf(result));
    					}
    				}
					break;
				}
			}
		}
	}

	/**
	 * 요청 종류와 메시지를 큐에 쌓는다.
	 */
	public void insert(int requestType, HashMap<String, MsgData> msgMap)
	{
		this.requestType = requestType;
		this.msgMap = msgMap;
		SendMsgDbInsertQueue.getInstance().push(this);
	}
	
	public void update(int requestType, String roomId, HashMap<String, MsgData> msgMap)
	{
		this.requestType = requestType;
		this.msgMap = msgMap;
		this.roomId = roomId;
		SendMsgDbInsertQueue.getInstance().push(this);
	}

	public void update(int requestType, boolean useLocalText, String roomTitle, String roomSubject, String roomSummary, HashMap<String, MsgData> msgMap)
	{
		this.requestType = requestType;
		this.msgMap = msgMap;
		this.roomTitle = roomTitle;
		this.roomSubject = roomSubject;
		this.roomSummary = roomSummary;
		this.useLocalText = useLocalText;
		SendMsgDbInsertQueue.getInstance().push(this);
	}

}
