/*
 * Declares the void callbacks for tree and moim events. The TREE methods take rTreeId first,
 * except onRecvTREE_CLMO and onRecvTREE_RNMO, which put rMoimId first. They pass names, integer
 * settings or long mod dates. The WGET methods all open with int action and a String bdySeq before
 * their result data. Note that bdySeq is a String here but an int in BuddyEventListener.
 */
package app.net;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioAlarm;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;
import com.drabenia.android.brarinor.lib.data.tree.TreeBelong;
import com.drabenia.android.brarinor.lib.data.tree.TreeDept;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;

import java.util.ArrayList;

public interface EllaVioEventListener
{
	public void onRecvTREE_ACCP(String rTreeId);
	public void onRecvTREE_AICH(String rTreeId, int chatNotiSetting);
	public void onRecvTREE_BMMO(String rTreeId, String rMoimId, int bmMoim);
	public void onRecvTREE_BMTR(String rTreeId, int bmTr);
	/**
	 * Five adjacent long mod dates are passed only by position.
	 */
	public void onRecvTREE_CACH(String rTreeId, long treeModDate, long alarmModDate, long memberModDate, long systemModDate, long boardModDate);
	public void onRecvTREE_CCTR(String rTreeId);
	/**
	 * rMoimId comes before rTreeId here and in onRecvTREE_RNMO, the reverse of onRecvTREE_BMMO, so
	 * swapped Strings would still compile.
	 */
	public void onRecvTREE_CLMO(String rMoimId, String rTreeId);
	public void onRecvTREE_CLTR(String rTreeId, String rTreeSaveType);
	public void onRecvTREE_CNCL(String rTreeId);
	public void onRecvTREE_CRMO(String rTreeId, String arg);
	public void onRecvTREE_CRTR(String rTreeId, String rTreeName);
	public void onRecvTREE_CWTR(String rTreeId, long treeCloseWarning);
	public void onRecvTREE_ICCH(String rTreeId, long treeModDate);
	/**
	 * The invitation carries name, code and master id as Strings plus one long mod date.
	 */
	public void onRecvTREE_INVT(String rTreeId, String rTreeName, String rTreeCode, String rTreeMasterId, long rTreeModDate);
	public void onRecvTREE_MDAD(String rTreeId, String rNateId, String rTreeMasterId);
	public void onRecvTREE_MNCH(String rTreeId, String rMesgId, int rMemberNameChange);
	public void onRecvTREE_NOTI(String rTreeId, int rTreeMsgAlarm);
	public void onRecvTREE_QUIT(String rTreeId, String rMesgId, long rTreeModDate);
	public void onRecvTREE_REFU(String rTreeId);
	public void onRecvTREE_RNMO(String rMoimId, String rTreeId, String arg);
	public void onRecvTREE_RNTR(String rTreeId, String rTreeName, long treeModDate);
	/**
	 * Like the other WGET callbacks in this interface, bdySeq is a String, unlike the int bdySeq
	 * used in BuddyEventListener.
	 */
	public void onRecvWGET_ACCEPT_TREE_INVITATION(int action, String bdySeq, String rTreeId, long treeModDate, long treeAlarmModDate);
	public void onRecvWGET_CANCEL_CLOSETREE(int action, String bdySeq, String rTreeId);
	public void onRecvWGET_CLOSE_TREE(int action, String bdySeq, String rTreeId, long treeModDate);
	public void onRecvWGET_CREATE_TREE(int action, String bdySeq, EllaVioInfo ellaVioInfo, MoimInfo moimInfoInit);
	public void onRecvWGET_GET_TREE_ALARM_LIST(int action, String bdySeq, ArrayList<EllaVioAlarm> treeAlarmList);
	/**
	 * A long result comes with the list, as in onRecvWGET_GET_TREE_MEMBER_UPDATE_LIST.
	 */
	public void onRecvWGET_GET_TREE_CHART_MEMBER_LIST(int action, String bdySeq, long result, ArrayList<TreeBelong> treeBelong);
	public void onRecvWGET_GET_TREE_DEPT_INFO_LIST(int action, String bdySeq, long dept_list_mod, ArrayList<TreeDept> teamDeptList);
	public void onRecvWGET_GET_TREE_INFO(int action, String bdySeq, String rTreeId, EllaVioInfo ellaVioInfo);
	public void onRecvWGET_GET_TREE_LIST(int action, String bdySeq, String rMoimId, String rOrderType, ArrayList<EllaVioInfo> treeList);
	public void onRecvWGET_GET_TREE_MEMBER_INFO(int action, String bdySeq, String rNateId, TreeMember treeMember);
	public void onRecvWGET_GET_TREE_MEMBER_UPDATE_LIST(int action, String bdySeq, long result, ArrayList<TreeMember> treeMemberList);
	public void onRecvWGET_GET_TR_RECENT_MESG_LIST(int action, String bdySeq, ArrayList<EllaVioNewMsg> trList);
	public void onRecvWGET_INVITE_TREE(int action, String bdySeq, String rTreeId, long treeModDate, long treeAlarmModDate);
	public void onRecvWGET_MODIFY_MEMBER_PROFILE(int action, String bdySeq, String rTreeId, TreeMemberProfile treeMemberProfile, long treeModDate);
	public void onRecvWGET_MODIFY_TREE_ADMIN(int action, String bdySeq, String rTreeId, String rNewTreeMasterId);
	/**
	 * Carries both the moim id and the tree name along with two long mod dates in a fixed order.
	 */
	public void onRecvWGET_MODIFY_TREE_ATTR(int action, String bdySeq, String rTreeId, String rMoimId, String rTreeName, long treeModDate, long treeAlarmModDate);
	/**
	 * The two member columns differ in type: column 1 is an int and column 2 is a String.
	 */
	public void onRecvWGET_MODIFY_TREE_CHART(int action, String bdySeq, String rTreeId, int rTreeMemberColumn1, String rTreeMemberColumn2);
	public void onRecvWGET_QUIT_TREE(int action, String bdySeq, String rTreeId, long treeModDate);
	public void onRecvWGET_REFUSE_TREE_INVITATION(int action, String bdySeq, String rTreeId, long treeModDate, long treeAlarmModDate);
	/**
	 * onRecvWGET_TREE_BOOKMARK and onRecvWGET_TREE_NOTIFICATION share the same shape, ending in a
	 * single int flag.
	 */
	public void onRecvWGET_TREE_BOOKMARK(int action, String bdySeq, String rTreeId, int bookmark);
	public void onRecvWGET_TREE_NOTIFICATION(int action, String bdySeq, String rTreeId, int notification);
}
