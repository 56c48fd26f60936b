/*
 * Declares the void callbacks for chat, note and profile-history results, each named onRecv
 * followed by an upper-case code. The first slot is an int named s in some callbacks and action in
 * others. The WGET_NOTE_DEL callback and everything after it switch back to s. Results come as
 * single objects, ArrayLists or plain arrays, depending on the method.
 */
package app.net;

import com.drabenia.android.brarinor.lib.data.message.BeforeMessageListData;
import com.drabenia.android.brarinor.lib.data.message.BeforeMessageRoomData;
import com.drabenia.android.brarinor.lib.data.message.BrariNorChat;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessage;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageGroupBundleListResult;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageGroupListResult;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageRoom;
import com.drabenia.android.brarinor.lib.data.user.OneIDInfo;
import com.drabenia.android.brarinor.lib.data.user.ProfileImageInfo;
import com.drabenia.android.brarinor.lib.data.user.ProfileNickNameInfo;

import java.util.ArrayList;

public interface MessageEventListener
{
	/**
	 * Takes nateId and rSid with no leading int, unlike every other callback in this interface.
	 */
	public void onRecvALRM_NTRD(String nateId, String rSid);
	/**
	 * mesgId is a long, while style is a String array kept apart from decorateStr.
	 */
	public void onRecvCMSG(int s, String sourceNateId, long mesgId, String rSid, String fileStamp, String msg, String[] style, String decorateStr);
	/**
	 * Passes maxValidLogTime as an int together with a String[] range.
	 */
	public void onRecvMACK(int s, String sourceNateId, int maxValidLogTime, String[] range);
	public void onRecvNMSG(int s, BrariNorMessage msg);
	public void onRecvRCHT_MMSG(int s, BrariNorChat chat);
	public void onRecvSCHT_BDY2(int s, String sourceNateId, ArrayList<BrariNorChat> chatList);
	public void onRecvSCHT_LIST(int s, String sourceNateId, ArrayList<BrariNorMessageRoom> roomList);
	/**
	 * Names the sender sNateId and passes rLastLogTime, rSentIp and rMesgId as longs, with
	 * otherInfo as a String array between them.
	 */
	public void onRecvSCHT_MMSG(int s, String sNateId, String rSid, long rLastLogTime, long rSentIp, String[] otherInfo, long rMesgId);
	public void onRecvSTAT(int s, String sourceNateId);
	/**
	 * The first slot is named action from here through onRecvWGET_NOTE_COUNT.
	 */
	public void onRecvWGET_CHAT_BODY(int action, String sourceNateId, BeforeMessageListData bml);
	public void onRecvWGET_CHAT_DEL(int action, String sourceNateId);
	public void onRecvWGET_CHAT_LIST(int action, String sourceNateId, ArrayList<BeforeMessageRoomData> datas);
	/**
	 * Three int values precede the room data list, ordered only by position.
	 */
	public void onRecvWGET_CHAT_SLIST(int action, String sourceNateId, int retu, int reta, int retd, ArrayList<BeforeMessageRoomData> datas);
	public void onRecvWGET_GET_CLOSED_INFO(int action, String sourceNateId, ArrayList<OneIDInfo> infos);
	public void onRecvWGET_GET_NICK_HISTORY(int action, String sourceNateId, ArrayList<ProfileNickNameInfo> infos);
	public void onRecvWGET_IMG_DELETE(int action, String sourceNateId);
	public void onRecvWGET_IMG_LINK_CHANGE(int action, String sourceNateId);
	public void onRecvWGET_IMG_PROF_LIST(int action, String sourceNateId, ArrayList<ProfileImageInfo> infos);
	/**
	 * kind is a single char, and the remaining note fields are Strings in a fixed positional
	 * order.
	 */
	public void onRecvWGET_NOTE_BODY(int action, String sourceNateId, char kind, String msgType, String msgId, String senderId, String msg);
	public void onRecvWGET_NOTE_COUNT(int action, String sourceNateId, int count);
	public void onRecvWGET_NOTE_DEL(int s, String sourceNateId, int countDeleted);
	public void onRecvWGET_NOTE_LCOUNT(int s, String sourceNateId, int count);
	/**
	 * Paging state arrives as cnt, total, isFirst and listPageNum, with the notes as a plain
	 * String array.
	 */
	public void onRecvWGET_NOTE_LIST(int s, String sourceNateId, int cnt, int total, boolean isFirst, int listPageNum, String[] noteList);
	/**
	 * This callback and the next two pass their results as arrays rather than ArrayLists.
	 */
	public void onRecvWGET_NOTE_LIST_BY_GROUP(int s, String sourceNateId, BrariNorMessageGroupListResult[] results);
	public void onRecvWGET_NOTE_LIST_BY_MEMBER(int s, String sourceNateId, BrariNorMessage[] results);
	public void onRecvWGET_NOTE_SLIST_GROUP(int s, String sourceNateId, BrariNorMessageGroupBundleListResult[] results);
	public void onRecvWGET_READ_CONFIRM(int s, String sourceNateId, ArrayList<String[]> sids);
	public void onRecvWGET_RNOTE_LIST(int s, String sourceNateId, BrariNorMessage[] results);
}
