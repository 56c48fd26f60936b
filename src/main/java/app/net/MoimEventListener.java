/*
 * Declares five void callbacks for moim results: the moim list, a room's member list, and the
 * quit, bookmark and notification outcomes for one moim id.
 */
package app.net;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;

import java.util.ArrayList;

/**
 * Uses the same leading int action and String bdySeq pair as EllaVioEventListener.
 */
public interface MoimEventListener
{
	public void onRecvWGET_GET_MOIM_LIST(int action, String bdySeq, ArrayList<MoimInfo> moimInfoList);
	public void onRecvWGET_GET_MOIM_MEMBER_LIST(int action, String bdySeq, String rMesgRoomId, ArrayList<MoimMemberInfo> moimMemberInfoList);
	public void onRecvWGET_MOIM_QUIT(int action, String bdySeq, String rMoimId);
	/**
	 * The bookmark value and the notificationFlag below are both ints keyed by rMoimId.
	 */
	public void onRecvWGET_MOIM_BOOKMARK(int action, String bdySeq, String rMoimId, int bookmark);
	public void onRecvWGET_MOIM_NOTIFICATION(int action, String bdySeq, String rMoimId, int notificationFlag);
}
