/*
 * Declares the tree room message callbacks. Six take only a TRoomMsgEvent, while onRecvTREE_WTME
 * and onRecvWGET_WRITE_MESSAGE deliver a TRoomMsg with its room and message ids.
 */
package app.net;

import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsgEvent;

public interface EllaVioMessageEventListener
{
	public void onRecvTREE_BMME(TRoomMsgEvent msgEvent);
	public void onRecvTREE_DEME(TRoomMsgEvent msgEvent);
	public void onRecvTREE_JIMO(TRoomMsgEvent msgEvent);
	public void onRecvTREE_PNME(TRoomMsgEvent msgEvent);
	public void onRecvTREE_QTMO(TRoomMsgEvent msgEvent);
	public void onRecvTREE_RDME(TRoomMsgEvent msgEvent);
	/**
	 * Two long mod dates precede the String room_id and mesg_id.
	 */
	public void onRecvTREE_WTME(long message_mod_date, long message_alarm_mod_date, String room_id, String mesg_id, TRoomMsg trMsg);
	public void onRecvWGET_WRITE_MESSAGE(int action, String bdySeq, String room_id, String extra, String mesg_id, TRoomMsg trMsg);
}
