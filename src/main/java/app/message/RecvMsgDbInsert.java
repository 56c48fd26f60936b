/*
 * Writes received chat messages into the local database away from the caller's thread. A caller
 * fills either msgMap (one message per room ID) or msgListMap (a list per room ID) through insert
 * or insertList, which push this object onto the RecvMsgDbInsertQueue worker. That worker later
 * calls doDatabaseControl, which inserts each message and records the returned row ID against the
 * message's sequence number. The maps are read only when the worker runs, so changing a map after
 * pushing changes what gets written.
 */
package app.message;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import java.util.ArrayList;
import java.util.HashMap;

public class RecvMsgDbInsert
{
	public final Context context;
	/**
	 * When non-null, doDatabaseControl handles only this map and returns, so msgListMap is ignored
	 * on the same object.
	 */
	public HashMap msgMap = null;
	public HashMap msgListMap = null;
	
	public RecvMsgDbInsert(Context c)
	{
		context = c;
	}

	/**
	 * 라우팅 받은 메시지들을 DB에 기록한다.
	 */
	public void doDatabaseControl()
	{
		final String _method = "doDatabaseControl() ";

		if( msgMap != null )
		{
			for (Object roomIdObject : msgMap.keySet())
			{
				final String key = roomIdObject.toString();
				final MsgData insertData = (MsgData)msgMap.get(key);

				final int roomIDNo = MsgRoomManager.getInstance(context).getRoomIDNo(key);
				insertData.isExistPrevSeq = MsgUtil.isExistPreviousMsg(context, key, insertData.getMsgSeq());//이전seq 필드값을 위한 데이터
				
				long result = MessageValues.getInstance(context).insertMsg(roomIDNo, insertData);
				if( LogConfig.LOG_ENABLE )
					AppLogger.logErrorValues("RecvMsgDBInsert", _method + "(메세지 송수신) setBrariNorThumbSize ( MsgSeq :: " + insertData.getMsgSeq() + " ) DB에 Insert 결과 = " + result);
				// A positive result is the new row ID; for example, 57 is stored as "57" for this
				// message's sequence. A result of zero or less clears the previous-sequence flag
				// set above.
				if( result > 0 )
					MsgRoomManager.getInstance(context).setDBColumnSeqByMsgSeq(key, insertData.getMsgSeq(), String.valueOf(result));
				else
					insertData.isExistPrevSeq = false;
			}
			return;
		}
		else if( msgListMap != null )
		{
			for (Object roomIdObject : msgListMap.keySet())
			{
				final String key = roomIdObject.toString();
				final ArrayList<MsgData> msgList = (ArrayList<MsgData>)msgListMap.get(key);
				
				for (Object msgObject : msgList)
				{
					MsgData insertData2 = (MsgData) msgObject;
					insertData2.isExistPrevSeq = MsgUtil.isExistPreviousMsg(context, key,
							insertData2.getMsgSeq());
				}
				
				// 방별 메시지 목록을 한번에 insert
				int roomIDNo = MsgRoomManager.getInstance(context).getRoomIDNo(key);
				// One call inserts the whole room list and returns a map from sequence number to
				// row ID for the rows written. A null map links nothing for this room.
				HashMap<Long,  String>  keyMap = MessageValues.getInstance(context).insertMsg(roomIDNo, msgList);
				if( keyMap != null )
				{
					AppLogger.logErrorMessage("[RecvMsgDBInsert] 메시지 수신 시 DB에 Insert 갯수 (성공) = "+ keyMap.size());
					for (Object o : keyMap.keySet())
					{
						long seq = ((Long) o).longValue();
						MsgRoomManager.getInstance(context).setDBColumnSeqByMsgSeq(key, seq, keyMap.get(seq) );
					}
				}
			} // end of for
		}
	}

	/**
	 * MessageQueue에 Insert 쌓인다
	 */
	public void insert(int requestType,  HashMap<String, MsgData> msgMap)
	{
		this.msgMap = msgMap;
		RecvMsgDbInsertQueue.getInstance().push(this);
	}
	
	/**
	 * MessageQueue에 Insert(List)  쌓인다
	 */
	public void insertList(int requestType,  HashMap<String, ArrayList<MsgData>> msgListMap)
	{
		this.msgListMap = msgListMap;
		RecvMsgDbInsertQueue.getInstance().push(this);
	}
}
