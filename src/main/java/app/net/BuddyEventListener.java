/*
 * Declares the callbacks that hand an implementing class buddy lists, groups, message rooms,
 * messages, emoticon data, settings and certificates, each method named onRecv followed by an
 * upper-case code. Most methods return void, but five (onTryReconnectingServer, onGetPushInfo,
 * onGetInstallType, onGetPCID, onGetLocationKey) return a value, so the implementer supplies data
 * back to whoever calls it. Most result callbacks open with int bdySeq and String sourceNateId.
 * The ALRM and CALM groups key on a nateId instead, and a few callbacks put int s in the first
 * slot. There are no default methods, so an implementer must define every one.
 */
package app.net;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorDeletedMsgs;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgJoiner;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgRoom;
import com.drabenia.android.brarinor.lib.data.setting.ADInfo;
import com.drabenia.android.brarinor.lib.data.setting.CertificateInfo;
import com.drabenia.android.brarinor.lib.data.setting.EventInfo;
import com.drabenia.android.brarinor.lib.data.setting.LocationInfo;
import com.drabenia.android.brarinor.lib.data.setting.MyCertInfo;
import com.drabenia.android.brarinor.lib.data.setting.Notice;
import com.drabenia.android.brarinor.lib.data.setting.UpgradeInfo;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.ValdaTiaDto;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.CacheInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorMember;
import com.drabenia.android.brarinor.lib.data.user.PushInfo;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.lib.data.user.TreeBuddy;
import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;
import app.favorite.FavoriteAction;

import java.util.ArrayList;
import java.util.HashMap;

public interface BuddyEventListener
{
	public void onForcedUpdateInfo(char type);
	
	public void onKILL(String pcid, String schedTime);
	
	/**
	 * Every ALRM callback from here to onRecvALRM_PAEC except onRecvALRM_RMRM takes String nateId
	 * first and has no bdySeq. The first four also take a roomId, while several later ones take a
	 * boolean msgFlag instead.
	 */
	public void onRecvALRM_BOMB(String nateId, String roomId);
	public void onRecvALRM_CLIM(String nateId, String roomId);
	/**
	 * memMod, grpMod and recFolList are three adjacent longs, so passing them in the wrong order
	 * still compiles and goes unnoticed.
	 */
	public void onRecvALRM_CRCM(String nateId, String roomId, int msgCnt, long memMod, long grpMod, long recFolList, boolean delBuddy);
	/**
	 * logTime and serverTime are both Strings in adjacent slots, so their order is kept only by
	 * convention between caller and implementer.
	 */
	public void onRecvALRM_DELM(String nateId, String roomId, String logTime, String serverTime);
	public void onRecvALRM_GIMG(String nateId, boolean msgFlag, String svrTime);
	public void onRecvALRM_GNAM(String nateId, boolean msgFlag, String svrTime);
	public void onRecvALRM_IMSG(String nateId, String msg);
	public void onRecvALRM_RCAU(String nateId, boolean msgFlag);
	public void onRecvALRM_RFAV(String nateId, boolean msgFlag);
	public void onRecvALRM_RMRM(String roomId);
	public void onRecvALRM_UCBY(String nateId);
	public void onRecvALRM_UIMG(String nateId);
	/**
	 * Unlike its neighbours, this callback carries a pcId and a numeric long key as well as the
	 * room and log time.
	 */
	public void onRecvALRM_URPN(String nateId, String pcId, long key, String roomId, String logTime);
	/**
	 * onRecvALRM_EMOT_DEL and onRecvALRM_EMOT_ADD have identical parameter lists, so a call sent
	 * to the wrong one compiles without complaint.
	 */
	public void onRecvALRM_EMOT_DEL(String nateId, String sid, String val);
	public void onRecvALRM_EMOT_ADD(String nateId, String sid, String val);
	public void onRecvALRM_PAEC(String nateId, String val);
	
	/**
	 * The CALM callbacks take only a nateId. Two of them share their suffixes with onRecvALRM_UCBY
	 * and onRecvALRM_UIMG above, which take the same single parameter.
	 */
	public void onRecvCALM_DELB(String nateId);
	public void onRecvCALM_UCBY(String nateId);
	public void onRecvCALM_UIMG(String nateId);
	
	public void onChangeAuthNumber();
	
	public void onSetPCID(String pcId);
	
	/**
	 * One of the few methods here that return a value: the implementer answers with a boolean and
	 * receives an isRetry flag. The interface gives the result no meaning beyond its type.
	 */
	public boolean onTryReconnectingServer(boolean isRetry);
	
	/**
	 * This getter and the three below pull data from the implementer rather than push results to
	 * it. onGetPCID and onGetLocationKey each look up a String by the id passed in.
	 */
	public PushInfo onGetPushInfo();
	
	public String onGetInstallType();
	
	public String onGetPCID(String uteucid);
	
	public String onGetLocationKey(String nate_id);
	
	public void onRecvCBCT(int bdySeq, String sourceNateId);
	/**
	 * Every SCOV callback carries a BrariNorMsg and ends with boolean doNotify. The first two name
	 * their sequence sumuBdySeq, and the String in the fifth slot differs from one callback to the
	 * next (cmd, tmpSid, oldIds, isLeaved).
	 */
	public void onRecvSCOV_INVT(int sumuBdySeq, String rCallId, String sid, BrariNorMsg otmsg, String cmd, boolean doNotify);
	public void onRecvSCOV_MESG(int sumuBdySeq, String rCallId, String sid, BrariNorMsg msg, String tmpSid, boolean doNotify);
	public void onRecvSCOV_ALRM(int bdySeq, String rCallId, String rMesgId, BrariNorMsg msg, String oldIds, boolean doNotify);
	public void onRecvSCOV_INFO(int bdySeq, String rCallId, String rMesgId, BrariNorMsg msg, String oldIds, boolean doNotify);
	public void onRecvSCOV_QUIT(int bdySeq, String rCallId, String rMesgId, BrariNorMsg msg, String isLeaved, boolean doNotify);
	/**
	 * Receives the same CacheInfo and checkOnStatus pair that onLoginCompleted receives, plus the
	 * original buddy list.
	 */
	public void onRecvQBST(int bdySeq, String sourceNateId, CacheInfo cacheInfo, boolean checkOnStatus, ArrayList<Buddy> orgBuddies);
	public void onRecvFUPT(int bdySeq, String sourceNateId, FavoriteAction action, String infoStr);
	/**
	 * After int s come nine Strings passed only by position, so the caller and the implementer
	 * must agree on this exact order.
	 */
	public void onRecvPTOP(int s, String cid, String mid, String date, String sid, String logDate, String lastMidDate, String lastCid, String ucId, String p_custom);
	/**
	 * Added and removed members arrive as two separate String lists, and modType says which kind
	 * of change the call reports.
	 */
	public void onRecvCGRP(int bdySeq, String sourceNateId, String modType, String sid, String name, String privacy, ArrayList<String> addMembers, ArrayList<String> delMembers);
	public void onRecvQBDY(int bdySeq, String sourceNateId, ArrayList<Buddy> prefBuddies);
	public void onRecvNBDY();
	public void onRecvNWNT(int bdySeq, long modTime);
	public void onRecvCNIK(int bdySeq, String sourceNateId);
	public void onRecvINVK(int bdySeq, String sourceNateId, String rCallId, String rMesgId);
	/**
	 * Invitees are plain Strings, while each highlightBuddies entry is a String array.
	 */
	public void onRecvCBDY(int bdySeq, String sourceNateId, char chatType, String sid, String subject, ArrayList<String> invitees, ArrayList<String[]> highlightBuddies);
	/**
	 * Takes int s rather than bdySeq, matching onRecvPTOP and onLoginCompleted.
	 */
	public void onRecvCommonError(int s, String sourceNateId, String errorMsg);
	public void onRecvONST(int bdySeq, String sourceNateId, String onstType);
	public void onRecvCPRF(int bdySeq, String sourceNateId, HashMap<String,Object> profile);
	/**
	 * Delivers both the group list and the buddy list, together with a long[] userInfo and
	 * separate total and group counts.
	 */
	public void onRecvLSTA(int bdySeq, String sourceNateId, long[] userInfo, int totalCount, int groupCount, ArrayList<BuddyGroup> orgGroups, ArrayList<Buddy> orgBuddies);
	public void onRecvCSTA(int bdySeq, String sourceNateId, String onstType, String ustInfo);
	public void onRecvKILS(int bdySeq, String sourceNateId);
	public void onRecvLOUT(int bdySeq, String sourceNateId);
	public void onRecvSPLT_UCRT(int bdySeq, ArrayList<CertificateInfo> certificates, String resultMsg);
	/**
	 * onRecvQBBL and onRecvQBHL have identical signatures, each taking a list of String arrays.
	 */
	public void onRecvQBBL(int bdySeq, String sourceNateId, ArrayList<String[]> blockedBuddies);
	public void onRecvQBHL(int bdySeq, String sourceNateId, ArrayList<String[]> hideBuddies);
	public void onRecvMTIC(int bdySeq, String sourceNateId);
	public void onRecvMLST(int bdySeq, String sourceNateId, ArrayList<LocationInfo> infos);
	/**
	 * The four address arrays are passed as separate String[] parameters, so any pairing of their
	 * entries by index depends on the caller.
	 */
	public void onRecvMOPT(int bdySeq, String sourceNateId, boolean locationAllow, String[] ip_addrs, String[] url_addrs, String[] path_addrs, String[] aom_addrs);
	public void onRecvMPRB(int bdySeq, String sourceNateId, ArrayList<String> nateId, ArrayList<TreeBuddy> treeBuddies);
	/**
	 * Takes no bdySeq, only a nateId and six int counters passed by position.
	 */
	public void onRecvMCNT(String nateId, int kill, int myFile, int ownFile, int newTofu, int siteschedule, int battery);
	
	/**
	 * Shares its first slot type, int s, with onRecvCommonError, and its CacheInfo and
	 * checkOnStatus parameters with onRecvQBST.
	 */
	public void onLoginCompleted(int s, String sourceNateId, CacheInfo cacheInfo, boolean checkOnStatus);
	
	public void onRecvWB_CHATGPT_AGREE(int bdySeq, String sourceNateId);
	public void onRecvWB_CHATGPT_GUIDE_MESSAGE(int bdySeq, String sourceNateId);
	public void onRecvWGET_AUTH_RES_SMS2(int bdySeq, String sourceNateId, String ars);
	public void onRecvWGET_BUDDY_INVT_MSG(int bdySeq, String sourceNateId, HashMap<String,String> orgMsg);
	/**
	 * onstTime is an int while the parameter named name is a long. A status list of Buddy objects
	 * follows.
	 */
	public void onRecvWGET_CBUDDY_STATUS(int bdySeq, String sourceNateId, String nateId, String onstType, int onstTime, long name, ArrayList<Buddy> newStatusBuddies);
	public void onRecvWGET_CONF_GET_ZOOM(int bdySeq, String sourceNateId);
	public void onRecvWGET_CONF_SET_ZOOM(int bdySeq, String sourceNateId);
	/**
	 * Five consecutive ints whose order is fixed only by position.
	 */
	public void onRecvWGET_CONTACT_BUDDY_INIT(int bdySeq, String sourceNateId, int res, int result, int cnt, int reut, int resu);
	public void onRecvWGET_GET_BUDDYS_WITH_ID(int bdySeq, String sourceNateId, ArrayList<BaseBuddy> searchResult);
	public void onRecvWGET_GET_BUDDY_PROFILE(int bdySeq, String sourceNateId, BrariNorBuddy buddy);
	public void onRecvWGET_GET_CONFIG_MDP_CLIENT(int bdySeq, String sourceNateId, ValdaTiaDto valdaTia);
	public void onRecvWGET_GET_CONFIG_AD(int bdySeq, String sourceNateId, ArrayList<ADInfo> adInfos);
	/**
	 * Members arrive as an array rather than an ArrayList, along with two long values, smsAuth and
	 * tutorialTime.
	 */
	public void onRecvWGET_GET_PROFILE(int bdySeq, String sourceNateId, boolean checkFlag, BrariNorMember[] members, long smsAuth, long tutorialTime);
	public void onRecvWGET_NOTE_DENY_ACTION(int bdySeq, String sourceNateId, String note_deny_type);
	public void onRecvWGET_PROF_GET_PHONE(int bdySeq, String sourceNateId, long phoneNumber, long smsAuth);
	/**
	 * last_order is a long while max_order is a String, so the two order values differ in type.
	 */
	public void onRecvWGET_RECOMMEND(int bdySeq, String sourceNateId, int limit, int recommend_type, int cnt, long display_type, long last_order, String max_order, ArrayList<RecommendBuddy> addRecommends);
	public void onRecvWGET_SEARCH_BUDDY_UC(int bdySeq, String sourceNateId, ArrayList<BaseBuddy> searchResult);
	public void onRecvWGET_UC3_SEND_AUTH_SMS(int bdySeq, String sourceNateId, String recentMobNum);
	public void onRecvWGET_UC3PID_SEND_PWD_RESET_MAIL(int bdySeq, String sourceNateId);
	public void onRecvWGET_UC3PID_SEND_VERIFY_EMAIL(int bdySeq, String sourceNateId, String email);
	public void onRecvWGET_UC3PID_SET_PASSWORD(int bdySeq, String sourceNateId);
	public void onRecvWGET_UC3PID_TAKE_OTHER_EMAIL(int bdySeq, String sourceNateId);
	/**
	 * The only WGET callback here that takes bdySeq alone, with no sourceNateId.
	 */
	public void onRecvWGET_UC3PID_UNREGISTER(int bdySeq);
	public void onRecvWGET_UC_REPORT(int bdySeq, String sourceNateId);
	public void onRecvWGET_VOICE_CW(int bdySeq, String sourceNateId);

	public void onRecvWB_GET_ONETIME_TOKEN(int bdySeq, String sourceNateId, String onetimeToken);
	public void onRecvWGET_MELDENIA_CONTENTS(int bdySeq, String sourceNateId, int total, String groupId, String version, ArrayList<MeldeniaDetailData> emoticonDetails);
	public void onRecvWGET_MELDENIA_PKG(int bdySeq, String sourceNateId, long timestamp, String version, ArrayList<MeldeniaGroupData> activeGroups);
	public void onRecvWGET_ADD_BUDDY_USING_CMN(int bdySeq, String sourceNateId, ArrayList<String[]> cmns) ;
	/**
	 * onRecvWGET_GET_FILES_FWD and onRecvWGET_GET_FILE_FWD take identical parameters, including a
	 * single FileUploadResultData.
	 */
	public void onRecvWGET_GET_FILES_FWD(int bdySeq, String sourceNateId, FileUploadResultData fileInfo) ;
	public void onRecvWGET_GET_FILE_FWD(int bdySeq, String sourceNateId, FileUploadResultData fileInfo) ;
	/**
	 * Delivers an upload URL together with a separate randomStr value.
	 */
	public void onRecvWGET_GET_FILE_UP_URL(int bdySeq, String sourceNateId, String upLoadUrl, String randomStr);
	
	
	public void onRecvWGET_PRIVACY_GET_AGREE(int bdySeq, String sourceNateId) ;
	public void onRecvWGET_PRIVACY_SET_AGREE(int bdySeq, String sourceNateId) ;
	public void onRecvWGET_SECMSG_CERTIFICATE(int bdySeq, String sourceNateId, MyCertInfo secmsgCert);
	public void onRecvWGET_SHARE_VOTE(int bdySeq, String sourceNateId);
	public void onRecvWGET_WB_BAN_ROOM(int bdySeq, String sourceNateId, String banRoomList);
	public void onRecvWGET_WITHDRAW_PHONE_ID(int bdySeq, String sourceNateId);
	
	public void onRecvWGET_UC_EVENT_INFO(int bdySeq, String sourceNateId, ArrayList<EventInfo> list);
	@Deprecated
	public void onRecvWGET_UC_INVITE(int bdySeq, String sourceNateId, int resSuc, String[] nomember, int resFail, String[] mbb) ;
	public void onRecvWGET_UC_BBSLIST(int bdySeq, String sourceNateId, ArrayList<Notice> list) ;
	public void onRecvWGET_UC_UPGRADE_INFO(int bdySeq, String sourceNateId, ArrayList<UpgradeInfo> list) ;
	
	public void onRecvWGET_WB_GET_MY_CERT_INFO(int bdySeq, String sourceNateId, MyCertInfo myCert) ;
	/**
	 * Here total is a String, as in the two EMOT_IMG callbacks below, whereas most other callbacks
	 * pass total as an int.
	 */
	public void onRecvWGET_WB_EMOT_IMG_DELETE(int bdySeq, String sourceNateId, String total, ArrayList<CustomEmoticonData> list);
	
	public void onRecvWGET_WB_GET_ROOM_INFO(int bdySeq, String sourceNateId, ArrayList<BrariNorMsgRoom> rooms);
	/**
	 * Carries paging data (pageNo, timestamp, msgFlag) alongside the room list and its int total.
	 */
	public void onRecvWGET_WB_GET_ROOM_LIST(int bdySeq, String sourceNateId, int total, boolean msgFlag, int pageNo, long timestamp, ArrayList<BrariNorMsgRoom> rooms);
	public void onRecvWGET_WB_GET_MSG(int bdySeq, String sourceNateId, String rCallId, ArrayList<BrariNorMsg> messages);
	/**
	 * Same signature as onRecvWGET_WB_GET_MSG, so the two differ only by which one is called.
	 */
	public void onRecvWGET_WB_GET_MSG2(int bdySeq, String sourceNateId, String rCallId, ArrayList<BrariNorMsg> messages);
	public void onRecvWGET_WB_SET_PERM(int bdySeq, String sourceNateId);
	/**
	 * Deleted messages arrive as a map from String keys to BrariNorDeletedMsgs, stamped with one
	 * long timestamp.
	 */
	public void onRecvWGET_WB_GET_DELETED_MESSAGES(int bdySeq, String sourceNateId, long timestamp, HashMap<String,BrariNorDeletedMsgs> deletedMsgs);
	public void onRecvWGET_WB_UNREAD_COUNT(int bdySeq, String sourceNateId, int total, ArrayList<String[]> roomInfo);
	public void onRecvWGET_WB_SEARCH_RMESG(int bdySeq, String sourceNateId, int total, boolean flag, ArrayList<String> roomInfo);
	public void onRecvWGET_WB_DEL_ROOM(int bdySeq, String sourceNateId, String banRooms, int total, int del_contents);
	public void onRecvWGET_WB_DEL_FILEBOX(int bdySeq, String sourceNateId, ArrayList<String[]> fileBox);
	public void onRecvWGET_WB_QUIT_SECURE_ROOM(int bdySeq, String sourceNateId, String therestTree);
	/**
	 * rMesgId is a long here but a String in onRecvWGET_WB_SET_BOARD and the SCOV callbacks.
	 */
	public void onRecvWGET_WB_DEL_MESSAGE(int bdySeq, String sourceNateId, String rCallId, long rMesgId);
	public void onRecvWGET_WB_GET_JOINER_INFO(int bdySeq, String sourceNateId, String rCallId, long timestamp, ArrayList<BrariNorMsgJoiner> joinerInfo);
	public void onRecvWGET_WB_ROOM_SUBJECT(int bdySeq, String sourceNateId, String rCallId, String rSubject);
	public void onRecvWGET_WB_ROOM_MARK(int bdySeq, String sourceNateId, String rCallId, String rMark);
	public void onRecvWGET_WB_READ_BOMB_MSG(int bdySeq, String sourceNateId, String rCallId);
	public void onRecvWGET_WB_EMOT_IMG_LIST(int bdySeq, String sourceNateId, boolean msgFlag, long timestamp, String total,  ArrayList<CustomEmoticonData> emotList);
	public void onRecvWGET_WB_EMOT_IMG_COPY_BUDDY(int bdySeq, String sourceNateId, long timestamp, String total,  ArrayList<CustomEmoticonData> emotList);
	public void onRecvWGET_WB_GET_BOARD(int bdySeq, String sourceNateId, String rCallId, BrariNorBoard boardMsg);
	public void onRecvWGET_WB_SET_BOARD(int bdySeq, String sourceNateId, String rType, String rCallId, String rMesgId);
	public void onRecvWGET_WB_SEARCH_NEW(int bdySeq, String sourceNateId, int total, boolean msgFlag, ArrayList<BrariNorMsgRoom> rooms);
	public void onRecvWGET_GET_PID_NM(int bdySeq, String sourceNateId, ArrayList<String[]> usercase);
	public void onRecvWGET_WB_ROOM_CAUTIONMARK(int bdySeq, String sourceNateId, String rCallId, String rMark);
	public void onRecvWGET_WB_GET_MENTION_MESG(int bdySeq, String sourceNateId, int count, ArrayList<BrariNorMsg> message);
	/**
	 * Extends onRecvWGET_WB_GET_MENTION_MESG's parameters with an int total and a boolean msgFlag.
	 */
	public void onRecvWGET_WB_GET_MENTION_MESG_ALL(int bdySeq, String sourceNateId, int total, int count, boolean msgFlag,
			ArrayList<BrariNorMsg> message);
	/**
	 * The boolean isLast comes with pageNo and timestamp to mark a page of file data.
	 */
	public void onRecvWGET_WB_GET_FILEBOX(int bdySeq, String sourceNateId, long timestamp, int pageNo, boolean isLast, ArrayList<BrariNorMsgFileData> data);
}
