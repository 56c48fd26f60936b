/*
 * Turns each decoded server reply and push, delivered through the UcProtocolReceiver and
 * BuddyEventListener callbacks, into stored data and local broadcasts. Most replies go straight to
 * sendResult, which splits the request's receiveData into action and command and broadcasts the
 * code with any extras. Replies that carry data first hand it to singletons such as BuddyManager,
 * MessageReceiver, MsgRoomRequests, MeldeniaManager and PrefManager; a few then return without
 * broadcasting. Pushes with no requester go to the inherited onReceive. logoutInitializeInfo is
 * the one state carried between calls: it is set before a logout, then read and cleared in
 * onRecvLOUT.
 */
package app.buddy2;

import app.tree.TreeSyncHelper;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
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

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;

import app.async.NumberUtils;
import app.bridge.BrariNorUtil;
import app.buddy3.BuddyManager;
import app.buddy3.PublicKeyCache;
import app.prefs.SettingsManager;
import app.crypto.CertBackupManager;
import app.crypto2.CryptoUtil;
import app.crypto2.RsaManager;
import app.favorite.FavoriteAction;
import app.file.share.BrariNorConfig;
import app.intent.IntentFactory;
import app.message.MessageReceiver;
import app.message.MsgRoomRequests;
import app.net.BrariNorNetHandler;
import app.net.BuddyEventListener;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.meldenia.FileBoxDatabase;
import app.push.PushManager;
import meldenia.view.MeldeniaManager;
import app.push.PushUtil;

/**
 * The service side of every server reply and push: stores what the reply carries through the
 * builders (BuddyManager, MessageReceiver) and answers the screen that asked with a local
 * broadcast. A request's receiveData is "action\tcommand\t..." (TabJoiner); the broadcast has that
 * action, ACTION_COMMAND and RESULT_CODE. A reply nobody asked for (empty receiveData) is not
 * broadcast.
 */
public class ReceiveUCProtocol extends UcProtocolReceiver implements BuddyEventListener {

	/** True while the meldenia settings screen (MeldeniaSettingActivity) is open. */
	public static boolean isMeldeniaSetting = false;

	public final Context context;
	public final UcResponseReceiver mNoteChatListener;
	public final TreeEventHandler mTreeListener;
	public final MoimResponseHandler mTreeMoimListener;
	public final TreeRoomEventReceiver mTreeMsgListener;

	/** Set by RequestUCProtocol.logout before LOUT goes out: the logout also clears the account. */
	public boolean logoutInitializeInfo = false;

	/**
	 * All four helpers are built from the same context, which also obtains the
	 * LocalBroadcastManager for every broadcast.
	 */
	public ReceiveUCProtocol(Context context) {
		this.context = context;
		this.mNoteChatListener = new UcResponseReceiver(context);
		this.mTreeListener = new TreeEventHandler(context);
		this.mTreeMoimListener = new MoimResponseHandler();
		this.mTreeMsgListener = new TreeRoomEventReceiver(context);
	}

	/**
	 * Broadcasts the result to the requester named by receiveData, with any extra key/value pairs.
	 */
	public final void sendResult(int resultCode, String receiveData, Object... keyValues) {
		// For receiveData "ACT\tCMD\tmore", the broadcast goes to action ACT with ACTION_COMMAND
		// CMD; with only one field, the command is the empty string.
		String[] fields = splitFields(receiveData);
		if (fields == null || fields.length < 1 || fields[0].length() == 0) {
			return;
		}
		Intent intent = IntentFactory.createResultIntent(resultCode, fields[0], "ACTION_COMMAND",
				fields.length > 1 ? fields[1] : "", "RESULT_CODE");
		// Extras come as key/value pairs: ("GroupID", "7", "IDList", list) adds two extras. A
		// trailing key without a value is ignored, and each key must be a String.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			putExtra(intent, (String) keyValues[i], keyValues[i + 1]);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public final void send(Intent intent) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * String, Integer, Long and Boolean are tested before Serializable because each of them is
	 * also Serializable. ArrayList extras take the last branch, and a null value matches no
	 * branch, so it is dropped.
	 */
	public static void putExtra(Intent intent, String key, Object value) {
		if (value instanceof String) {
			intent.putExtra(key, (String) value);
		} else if (value instanceof Integer) {
			intent.putExtra(key, (Integer) value);
		} else if (value instanceof Long) {
			intent.putExtra(key, (Long) value);
		} else if (value instanceof Boolean) {
			intent.putExtra(key, (Boolean) value);
		} else if (value instanceof java.io.Serializable) {
			intent.putExtra(key, (java.io.Serializable) value);
		}
	}

	@Override
	public void onForcedUpdateInfo(char type) {
		PrefManager.getInstance().saveForcedUpgradeInfo(context, type);
	}

	/**
	 * The session was ended by the server (same account logged in elsewhere, account change):
	 * the same steps as a KILL push.
	 */
	@Override
	public void onKILL(String bridgeCode, String bridgeParam) {
		// The kick-out broadcast goes out only when killConfig returns true.
		if (BrariNorConfig.killConfig(context, bridgeCode, bridgeParam)) {
			PushUtil.sendKickOutBroadcast(context, bridgeCode, bridgeParam, BrariNorUtil.isPhoneIdByLoginId(context), null);
		}
	}

	@Override
	public void onSetPCID(String pcId) {
		LoginUUIDPreference.getInstance(context).setSharedPrefUUID(context, pcId);
	}

	/**
	 * Logs in again with the stored account; nothing while a forced upgrade is pending.
	 */
	@Override
	public boolean onTryReconnectingServer(boolean isRetry) {
		// A pending forced upgrade answers false without any login attempt; otherwise
		// requestBackLogin's own result is returned.
		if (PrefManager.getInstance().isViewForcedUpgradePopup(context)) {
			return false;
		}
		return BrariNorNetHandler.getInstance(context).requestBackLogin("LOGIN_AUTO_BACK", false, true);
	}

	@Override
	public PushInfo onGetPushInfo() {
		return new PushManager().getPushInfo(context);
	}

	@Override
	public String onGetInstallType() {
		return LoginUUIDPreference.getInstance(context).getInstallType(context);
	}

	@Override
	public String onGetPCID(String loginId) {
		return LoginUUIDPreference.getInstance(context).getSharedPrefUUID(context, loginId);
	}

	@Override
	public String onGetLocationKey(String loginId) {
		return LoginUUIDPreference.getInstance(context).getSharedPrefLocationKey(context, loginId);
	}

	/**
	 * A forced upgrade named by the login reply turns a successful login into 418, which the
	 * login screens answer with the upgrade dialog.
	 */
	@Override
	public void onLoginCompleted(int resultCode, String loginId, CacheInfo cacheInfo, boolean isAutoLogin) {
		// The 418 rewrite comes first, so with an upgrade pending the later checks for 100 skip
		// the tree sync, the buddy refresh and the message sync.
		if (resultCode == 100 && PrefManager.getInstance().isViewForcedUpgradePopup(context)) {
			resultCode = 418;
		}
		// The tree caches are synced only when the login brought cacheInfo; the buddy refresh and
		// the message sync below run without it, with a delete cache of 0.
		if (resultCode == 100 && cacheInfo != null) {
			new TreeSyncHelper().syncTreeCache(context, "LOGIN", cacheInfo.getTreeAlarmCache(), cacheInfo.getTreeMsgCache());
		}
		if (resultCode == 100) {
			BuddyManager.getInstance(context).refreshAfterLogin(cacheInfo);
			MsgRoomRequests.getInstance().requestSyncMsgByNet(context, isAutoLogin, cacheInfo != null ? cacheInfo.getMsgDeleteCache() : 0);
		}
		// LOGIN_COMPLETE is sent for every result code, with the possibly rewritten code.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE");
		intent.putExtra("RESULT_CODE", resultCode);
		send(intent);
	}

	@Override
	public void onRecvCommonError(int resultCode, String errorMessage, String errorUrl) {
		// Every common error is answered on RESPONSE_COMMON with command COMMON_ERROR, whichever
		// request failed.
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON",
				"ACTION_COMMAND", "COMMON_ERROR", "RESULT_CODE");
		send(intent);
	}

	@Override
	public void onRecvLOUT(int resultCode, String receiveData) {
		// The account is cleared only on success and only when the logout asked for it.
		if (resultCode == 100 && logoutInitializeInfo) {
			LoginUtils.clearLoginInfo(context);
		}
		// INITIALIZE carries the flag as it stood before the reset below.
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT",
				"INITIALIZE", logoutInitializeInfo, "RESULT_CODE");
		send(intent);
		// The flag is reset after every LOUT reply, so the next logout does not clear the account
		// unless the flag is set again.
		logoutInitializeInfo = false;
	}

	/** The logged-in devices of the account (login manager screen). */
	@Override
	public void onRecvMLST(int resultCode, String actionCommand, ArrayList<LocationInfo> infos) {
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING",
				"ACTION_COMMAND", actionCommand, "RESULT_CODE");
		if (infos != null) {
			// Screens read the list under this exact key; it is left out when infos is null.
			intent.putParcelableArrayListExtra("LocaitonInfos", infos);
		}
		send(intent);
	}

	@Override
	public void onRecvKILS(int resultCode, String target) {
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING",
				"ACTION_COMMAND", "SETTING_OTHER_LOCATION_KILL", "RESULT_CODE");
		intent.putExtra("TARGET", target);
		send(intent);
	}

	@Override
	public void onRecvLSTA(int resultCode, String receiveData, long[] caches, int groupCount, int totalCount,
			ArrayList<BuddyGroup> groups, ArrayList<Buddy> buddies) {
		// The list is rebuilt only on success and only when both groups and buddies arrived.
		if (resultCode == 100 && groups != null && buddies != null) {
			BuddyManager.getInstance(context).buildLSTA(resultCode, (byte) 2, groups, buddies);
			// The two list caches are saved only when at least two values came.
			if (caches != null && caches.length > 1) {
				BuddyManager.getInstance(context).saveListCaches(caches[0], caches[1]);
			}
		}
		sendResult(resultCode, receiveData);
	}

	@Override
	public void onRecvQBST(int resultCode, String receiveData, CacheInfo cacheInfo, boolean checkOnStatus, ArrayList<Buddy> buddies) {
		// The buddy cache is saved only with cacheInfo present; the tree sync below has the same
		// condition.
		if (resultCode == 100 && buddies != null) {
			BuddyManager.getInstance(context).buildQBST(buddies);
			if (cacheInfo != null) {
				PrefManager.getInstance().saveQBSTBuddyCacheInfo(context, cacheInfo.getBuddyCache());
			}
		}
		if (resultCode == 100 && cacheInfo != null) {
			new TreeSyncHelper().syncTreeCache(context, "QBST", cacheInfo.getTreeAlarmCache(), cacheInfo.getTreeMsgCache());
		}
		sendResult(resultCode, receiveData);
	}

	@Override
	public void onRecvQBDY(int resultCode, String receiveData, ArrayList<Buddy> buddies) {
		if (resultCode == 100 && buddies != null) {
			BuddyManager.getInstance(context).buildQBDY(buddies);
		}
		sendResult(resultCode, receiveData);
	}

	/**
	 * A reply to this client's own message comes with its request's receiveData ("action\tcommand\t
	 * room\tmessage id\tclient key\tforward flag\tforward seq"); a message pushed by the server for
	 * another sender has none.
	 */
	@Override
	public void onRecvSCOV_MESG(int resultCode, String receiveData, String roomId, BrariNorMsg msg, String scovResultCode, boolean isReply) {
		String[] fields = splitFields(receiveData);
		// Anything that is not a reply with at least four fields is built as a received message,
		// and only on 100; a non-100 result of that kind is dropped.
		if (!isReply || fields == null || fields.length < 4) {
			if (resultCode == 100) {
				MessageReceiver.getInstance(context).buildReceiveSCOV_MESG(msg);
			}
			return;
		}
		// Field 1 is the command, field 3 the message id (-1 when unreadable), and field 5 the
		// forward flag (Y means true). For example, "A\tSEND\tr1\t42\tk\tY\t3" gives SEND, id 42
		// and forward true.
		MessageReceiver.getInstance(context).buildResponseSCOV_MESG(resultCode, scovResultCode, fields[1], msg, roomId,
				NumberUtils.toLong(fields[3], -1L), fields.length > 5 && NumberUtils.toBooleanYN(fields[5], false));
	}

	@Override
	public void onRecvWGET_PROF_GET_PHONE(int resultCode, String receiveData, long memberPhone, long updateTime) {
		sendResult(resultCode, receiveData);
	}

	/**
	 * A forced entry is kept until an upgrade; any other entry sets the latest version and its popup.
	 */
	@Override
	public void onRecvWGET_UC_UPGRADE_INFO(int resultCode, String receiveData, ArrayList<UpgradeInfo> list) {
		if (resultCode == 100 && list != null) {
			// An empty list saves N with no version, so no update is offered.
			if (list.isEmpty()) {
				PrefManager.getInstance().saveLastVersion(context, 'N', null, false);
			}
			// Entries are handled in list order: a type starting with F saves a forced upgrade,
			// and every other entry saves its version and popup in turn.
			for (UpgradeInfo info : list) {
				if (info.type != null && info.type.startsWith("F")) {
					PrefManager.getInstance().saveForcedUpgradeInfo(context, 'F');
				} else {
					PrefManager.getInstance().saveLastVersion(context, 'Y', info.latestVersion, info.popup);
				}
			}
		}
		sendResult(resultCode, receiveData);
	}

	@Override
	public void onRecvWGET_UC3PID_UNREGISTER(int resultCode) {
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_UC3PID_UNREGISTER",
				"ACTION_COMMAND", "UC3PID_UNREGISTER", "RESULT_CODE");
		send(intent);
	}

	@Override
	public void onRecvSPLT_UCRT(int resultCode, ArrayList<CertificateInfo> certificates, String receiveData) {
		// The certificates asked for: each one's public key is kept for the secret rooms' keys, and
		// the chat hears which buddies have one (its "by" tells a new room from an invitation).
		ArrayList<String> cmnList = new ArrayList<String>();
		// The loop condition also covers a null list, which gives an empty CMN_LIST.
		for (int i = 0; certificates != null && i < certificates.size(); i++) {
			CertificateInfo info = certificates.get(i);
			PublicKey key = new RsaManager().getCertificatedPublicKey(CryptoUtil.getBase64DecodedBytes(info.encodedCertificate));
			// A certificate whose public key cannot be read is neither cached nor listed.
			if (key != null) {
				PublicKeyCache.getInstance().putPublicKey(info.cmn, key);
				cmnList.add(info.cmn);
			}
		}
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_SPLT_UCRT",
				"ACTION_COMMAND", "UCRT", "RESULT_CODE");
		intent.putExtra("CMN_LIST", cmnList);
		// "by" carries the raw receiveData unchanged.
		intent.putExtra("by", receiveData);
		send(intent);
	}

	// Pushes that the chat, buddy and profile parts store; until they do, they are only logged.

	@Override
	public void onRecvALRM_BOMB(String nateId, String roomId) {
		// Each push here passes result 0, its own name and the id (or room id, or null) to the
		// inherited onReceive.
		onReceive(0, "ALRM_BOMB", nateId);
	}

	@Override
	public void onRecvALRM_CLIM(String nateId, String roomId) {
		onReceive(0, "ALRM_CLIM", nateId);
	}

	@Override
	public void onRecvALRM_CRCM(String nateId, String roomId, int msgCnt, long memMod, long grpMod, long recFolList, boolean delBuddy) {
		onReceive(0, "ALRM_CRCM", nateId);
	}

	@Override
	public void onRecvALRM_DELM(String nateId, String roomId, String logTime, String serverTime) {
		onReceive(0, "ALRM_DELM", nateId);
	}

	@Override
	public void onRecvALRM_GIMG(String nateId, boolean msgFlag, String svrTime) {
		onReceive(0, "ALRM_GIMG", nateId);
	}

	@Override
	public void onRecvALRM_GNAM(String nateId, boolean msgFlag, String svrTime) {
		onReceive(0, "ALRM_GNAM", nateId);
	}

	@Override
	public void onRecvALRM_IMSG(String nateId, String msg) {
		onReceive(0, "ALRM_IMSG", nateId);
	}

	@Override
	public void onRecvALRM_RCAU(String nateId, boolean msgFlag) {
		onReceive(0, "ALRM_RCAU", nateId);
	}

	@Override
	public void onRecvALRM_RFAV(String nateId, boolean msgFlag) {
		onReceive(0, "ALRM_RFAV", nateId);
	}

	@Override
	public void onRecvALRM_RMRM(String roomId) {
		onReceive(0, "ALRM_RMRM", roomId);
	}

	@Override
	public void onRecvALRM_UCBY(String nateId) {
		onReceive(0, "ALRM_UCBY", nateId);
	}

	@Override
	public void onRecvALRM_UIMG(String nateId) {
		onReceive(0, "ALRM_UIMG", nateId);
	}

	@Override
	public void onRecvALRM_URPN(String nateId, String pcId, long key, String roomId, String logTime) {
		onReceive(0, "ALRM_URPN", nateId);
	}

	@Override
	public void onRecvALRM_EMOT_DEL(String nateId, String sid, String val) {
		onReceive(0, "ALRM_EMOT_DEL", nateId);
	}

	@Override
	public void onRecvALRM_EMOT_ADD(String nateId, String sid, String val) {
		// The EMOT alarm names the emoticon added to my list: its id, name and version.
		emoticon.CustomEmoticonManager.getInstance(context).addOrRemoveCustomEmoticon(true, nateId, sid, val);
		// The emoticon is stored before onReceive runs.
		onReceive(0, "ALRM_EMOT_ADD", nateId);
	}

	@Override
	public void onRecvALRM_PAEC(String nateId, String val) {
		onReceive(0, "ALRM_PAEC", nateId);
	}

	@Override
	public void onRecvCALM_DELB(String nateId) {
		onReceive(0, "CALM_DELB", nateId);
	}

	@Override
	public void onRecvCALM_UCBY(String nateId) {
		onReceive(0, "CALM_UCBY", nateId);
	}

	@Override
	public void onRecvCALM_UIMG(String nateId) {
		onReceive(0, "CALM_UIMG", nateId);
	}

	@Override
	public void onChangeAuthNumber() {
		onReceive(0, "CHANGE_AUTH_NUMBER", null);
	}

	@Override
	public void onRecvNBDY() {
		onReceive(0, "NBDY", null);
		// a user asked to be a buddy: the refreshed list brings the request (flag P)
		BuddyManager.getInstance(context).refreshBuddyInfos(context, "uc3_nbdy");
	}

	@Override
	public void onRecvMCNT(String nateId, int kill, int myFile, int ownFile, int newTofu, int siteschedule, int battery) {
		onReceive(0, "MCNT", nateId);
	}

	@Override
	public void onRecvNWNT(int resultCode, long modTime) {
		// NWNT is the one push that passes the server's result code on instead of 0.
		onReceive(resultCode, "NWNT", null);
	}

	// Replies whose screens read only ACTION_COMMAND and RESULT_CODE.

	@Override
	public void onRecvCBCT(int bdySeq, String sourceNateId) {
		// the alias screen reads its result under Result
		sendResult(bdySeq, friendsAction(sourceNateId), "Result", bdySeq);
	}

	@Override
	public void onRecvSCOV_INVT(int sumuBdySeq, String rCallId, String sid, BrariNorMsg otmsg, String cmd, boolean doNotify) {
		// an invite (my own one's reply, or another joiner's) is built into the room, which tells the screens
		if (sumuBdySeq == 100 && otmsg != null) {
			// On success MessageReceiver tells the screens, so no result broadcast is sent; any
			// other case broadcasts the code to rCallId's requester.
			MessageReceiver.getInstance(context).buildReceiveSCOV_INVT(context, doNotify, otmsg);
			return;
		}
		sendResult(sumuBdySeq, rCallId);
	}

	@Override
	public void onRecvSCOV_ALRM(int bdySeq, String rCallId, String rMesgId, BrariNorMsg msg, String oldIds, boolean doNotify) {
		// a typing sign or read mark (my own one's answer, or another member's) is built into the room, which tells the screens
		if (bdySeq == 100 && msg != null) {
			// actionOf passes the request's command, or "" for a push from another member.
			MessageReceiver.getInstance(context).buildSCOV_ALRM(doNotify, actionOf(rCallId), msg);
			return;
		}
		sendResult(bdySeq, rCallId);
	}

	@Override
	public void onRecvSCOV_INFO(int bdySeq, String rCallId, String rMesgId, BrariNorMsg msg, String oldIds, boolean doNotify) {
		// the members' read lines (my own ask's answer, or another device's)
		if (bdySeq == 100 && msg != null) {
			MessageReceiver.getInstance(context).buildSCOV_INFO(doNotify, actionOf(rCallId), msg);
			return;
		}
		sendResult(bdySeq, rCallId);
	}

	/** The ACTION_COMMAND that a request's receiveData carries, or "" for a push. */
	private static String actionOf(String receiveData) {
		// "ACT\tREAD\tx" gives READ; null or a single field gives "".
		String[] fields = splitFields(receiveData);
		return fields != null && fields.length > 1 ? fields[1] : "";
	}

	@Override
	public void onRecvSCOV_QUIT(int bdySeq, String rCallId, String rMesgId, BrariNorMsg msg, String isLeaved, boolean doNotify) {
		// a quit (my own one's reply, or another joiner's) is built into the room, which tells the screens
		if (bdySeq == 100 && msg != null) {
			// An unreadable isLeaved counts as 100; doNotify is passed for both notify arguments.
			MessageReceiver.getInstance(context).buildReceiveSCOV_QUIT(NumberUtils.toInteger(isLeaved, 100), doNotify, doNotify, msg);
			return;
		}
		// The failure broadcast carries rMesgId under RoomID.
		sendResult(bdySeq, rCallId, "RoomID", rMesgId);
	}

	@Override
	public void onRecvFUPT(int bdySeq, String sourceNateId, FavoriteAction action, String infoStr) {
		// The command is field 1 of sourceNateId as it arrives, without friendsAction; the build
		// runs for every result code, with bdySeq passed on.
		BuddyManager.getInstance(context).buildFUPT(bdySeq, splitFields(sourceNateId)[1], infoStr);
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvPTOP(int s, String cid, String mid, String date, String sid, String logDate, String lastMidDate, String lastCid, String ucId, String p_custom) {
		sendResult(s, cid);
	}

	@Override
	public void onRecvCGRP(int bdySeq, String sourceNateId, String modType, String sid, String name, String privacy, ArrayList<String> addMembers, ArrayList<String> delMembers) {
		// A bare command like DELETE_GROUP becomes RESPONSE_FRIENDS, tab, DELETE_GROUP, so field 1
		// below is DELETE_GROUP.
		String receiveData = friendsAction(sourceNateId);
		BuddyManager.getInstance(context).buildCGRP(bdySeq, splitFields(receiveData)[1], sid, name, addMembers, null);
		// Screens read sid as FromGroupID, name as GroupID, the added members as IDList and the
		// removed ones as FailedIDList.
		sendResult(bdySeq, receiveData, "FromGroupID", sid, "GroupID", name, "IDList", addMembers, "FailedIDList", delMembers);
	}

	/**
	 * The friend commands that send their bare command as receiveData (block, delete, the group
	 * commands ...) are answered on RESPONSE_FRIENDS with that command.
	 */
	public static String friendsAction(String receiveData) {
		// Null, empty, or text already holding a tab comes back unchanged; only a bare command
		// gains the RESPONSE_FRIENDS action in front.
		return receiveData != null && receiveData.length() > 0 && receiveData.indexOf('\t') < 0
				? "com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS\t" + receiveData : receiveData;
	}

	@Override
	public void onRecvCNIK(int bdySeq, String sourceNateId) {
		// The reply's sourceNateId is not used; the command is always SETTING_CHANGE_NICK.
		sendSettingResult(bdySeq, "SETTING_CHANGE_NICK");
	}

	@Override
	public void onRecvINVK(int bdySeq, String sourceNateId, String rCallId, String rMesgId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvCBDY(int bdySeq, String sourceNateId, char chatType, String sid, String subject, ArrayList<String> invitees, ArrayList<String[]> highlightBuddies) {
		String receiveData = friendsAction(sourceNateId);
		String[] fields = splitFields(receiveData);
		// With no third field, groupId is null, and toInteger gives -1 for it below.
		String groupId = fields.length > 2 ? fields[2] : null;
		ArrayList<String[]> results = highlightBuddies != null ? highlightBuddies : new ArrayList<String[]>();
		ArrayList<String> returnCodes = new ArrayList<String>();
		for (String[] result : results) {
			// The second element of each row becomes that row's return code, in the same order as
			// the rows.
			returnCodes.add(result[1]);
		}
		BuddyManager.getInstance(context).buildCBDY(bdySeq, fields[1], results, NumberUtils.toInteger(groupId, -1));
		sendResult(bdySeq, receiveData, "GroupID", groupId, "IDList", invitees, "RETURN_CODE", returnCodes);
	}

	@Override
	public void onRecvONST(int bdySeq, String sourceNateId, String onstType) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvCPRF(int bdySeq, String sourceNateId, HashMap<String,Object> profile) {
		// the friend settings the server took are kept: the friend settings screen reads them back
		if (bdySeq == 100 && profile != null) {
			SettingsManager settings = SettingsManager.getInstance(context);
			// A key that is absent leaves its setting untouched; any value other than "Y" sets
			// false.
			if (profile.get("basic_search") != null) settings.setBasicSearchFlag(context, "Y".equals(profile.get("basic_search")));
			if (profile.get("allow_recom") != null) settings.setAllowRecommend(context, "Y".equals(profile.get("allow_recom")));
			if (profile.get("agree_phone_contact") != null) settings.setAgreePhoneContact(context, (String) profile.get("agree_phone_contact"));
			if (profile.get("auto_add_buddy") != null) settings.setAutoAddBuddy(context, (String) profile.get("auto_add_buddy"));
		}
		// The profile settings name only their command (SETTING_CHANGE_BIRTH ...); the others carry "action\tcommand".
		if (sourceNateId != null && sourceNateId.startsWith("SETTING_")) {
			// A bare SETTING_ command goes out on RESPONSE_SETTING; anything else carries its own
			// action and command.
			sendSettingResult(bdySeq, sourceNateId);
		} else {
			sendResult(bdySeq, sourceNateId);
		}
	}

	/** A RESPONSE_SETTING reply; its screens read the result as RESULT_CODE or as Result. */
	public final void sendSettingResult(int resultCode, String command) {
		Intent intent = IntentFactory.createResultIntent(resultCode, "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING",
				"ACTION_COMMAND", command, "RESULT_CODE");
		// The same code is put under Result too, for the screens that read that key.
		intent.putExtra("Result", resultCode);
		send(intent);
	}

	@Override
	public void onRecvCSTA(int bdySeq, String sourceNateId, String onstType, String ustInfo) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvQBBL(int bdySeq, String sourceNateId, ArrayList<String[]> blockedBuddies) {
		// The list is built for every result code; null rows give an empty list.
		BuddyManager.getInstance(context).buildQBBL(bdySeq, buddies(blockedBuddies, true));
		sendResult(bdySeq, friendsAction(sourceNateId));
	}

	@Override
	public void onRecvQBHL(int bdySeq, String sourceNateId, ArrayList<String[]> hideBuddies) {
		BuddyManager.getInstance(context).buildQBHL(bdySeq, buddies(hideBuddies, false));
		sendResult(bdySeq, friendsAction(sourceNateId));
	}

	/** The blocked or hidden list's rows {id, cmn, name, ...} as buddies. */
	private static ArrayList<Buddy> buddies(ArrayList<String[]> rows, boolean blocked) {
		ArrayList<Buddy> buddies = new ArrayList<Buddy>();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			// Each row needs at least three elements: id, cmn and name.
			Buddy buddy = new Buddy(0, rows.get(i)[0], rows.get(i)[1], rows.get(i)[2]);
			if (blocked) {
				buddy.setBlock();
			}
			buddies.add(buddy);
		}
		return buddies;
	}

	@Override
	public void onRecvMTIC(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvMOPT(int bdySeq, String sourceNateId, boolean locationAllow, String[] ip_addrs, String[] url_addrs, String[] path_addrs, String[] aom_addrs) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvMPRB(int bdySeq, String sourceNateId, ArrayList<String> nateId, ArrayList<TreeBuddy> treeBuddies) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWB_CHATGPT_AGREE(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWB_CHATGPT_GUIDE_MESSAGE(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_AUTH_RES_SMS2(int bdySeq, String sourceNateId, String ars) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_BUDDY_INVT_MSG(int bdySeq, String sourceNateId, HashMap<String,String> orgMsg) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_CBUDDY_STATUS(int bdySeq, String sourceNateId, String nateId, String onstType, int onstTime, long name, ArrayList<Buddy> newStatusBuddies) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_CONF_GET_ZOOM(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_CONF_SET_ZOOM(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_CONTACT_BUDDY_INIT(int bdySeq, String sourceNateId, int res, int result, int cnt, int reut, int resu) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_BUDDYS_WITH_ID(int bdySeq, String sourceNateId, ArrayList<BaseBuddy> searchResult) {
		sendResult(bdySeq, sourceNateId, "BuddyList", searchResult);
	}

	@Override
	public void onRecvWGET_GET_BUDDY_PROFILE(int bdySeq, String sourceNateId, BrariNorBuddy buddy) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_CONFIG_MDP_CLIENT(int bdySeq, String sourceNateId, ValdaTiaDto valdaTia) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_CONFIG_AD(int bdySeq, String sourceNateId, ArrayList<ADInfo> adInfos) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_PROFILE(int bdySeq, String sourceNateId, boolean checkFlag, BrariNorMember[] members, long smsAuth, long tutorialTime) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_NOTE_DENY_ACTION(int bdySeq, String sourceNateId, String note_deny_type) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_RECOMMEND(int bdySeq, String sourceNateId, int limit, int recommend_type, int cnt, long display_type, long last_order, String max_order, ArrayList<RecommendBuddy> addRecommends) {
		// Recommendations are stored only on success with a list present.
		if (bdySeq == 100 && addRecommends != null) {
			BuddyManager.getInstance(context).buildRECOMMEND(addRecommends);
		}
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_SEARCH_BUDDY_UC(int bdySeq, String sourceNateId, ArrayList<BaseBuddy> searchResult) {
		sendResult(bdySeq, sourceNateId, "BuddyList", searchResult);
	}

	@Override
	public void onRecvWGET_UC3_SEND_AUTH_SMS(int bdySeq, String sourceNateId, String recentMobNum) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC3PID_SEND_PWD_RESET_MAIL(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC3PID_SEND_VERIFY_EMAIL(int bdySeq, String sourceNateId, String email) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC3PID_SET_PASSWORD(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC3PID_TAKE_OTHER_EMAIL(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC_REPORT(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_VOICE_CW(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWB_GET_ONETIME_TOKEN(int bdySeq, String sourceNateId, String onetimeToken) {
		// The request's action carries the bridge fields after its command (processOneTimeToken).
		String[] f = splitFields(sourceNateId);
		String[] keys = { "BR_CODE", "BR_PARAM", "BR_TYPE", "TREE_ID", "MOIM_ID", "ErrorCode" };
		// Layout: token first, then one pair per key, 14 entries in all.
		Object[] extras = new Object[keys.length * 2 + 2];
		extras[0] = "ONETIME_TOKEN";
		extras[1] = onetimeToken;
		for (int i = 0; i < keys.length; i++) {
			extras[i * 2 + 2] = keys[i];
			// BR_CODE takes field 2 and so on up to ErrorCode at field 7; a missing field gives
			// "".
			extras[i * 2 + 3] = f != null && f.length > i + 2 ? f[i + 2] : "";
		}
		// An Object[] passed as the varargs argument is used as the pair list itself, not as a
		// single value.
		sendResult(bdySeq, sourceNateId, extras);
	}

	@Override
	public void onRecvWGET_MELDENIA_CONTENTS(int bdySeq, String sourceNateId, int total, String groupId, String version, ArrayList<MeldeniaDetailData> emoticonDetails) {
		// total, groupId and version are the group's list number, product and store (RequestUCProtocol).
		if (bdySeq == 100 && emoticonDetails != null) {
			// Items are stored before the favourites are synced against them.
			MeldeniaManager.getInstance(context).insertMeldeniaItemList(groupId, emoticonDetails);
			MeldeniaManager.getInstance(context).syncMeldeniaFavorite(groupId, emoticonDetails);
		}
		// The broadcast reads total as ListNo, groupId as ProductSeq and version as StoreSeq.
		sendResult(bdySeq, sourceNateId, "ListNo", total, "ProductSeq", groupId, "StoreSeq", version);
	}

	@Override
	public void onRecvWGET_MELDENIA_PKG(int bdySeq, String sourceNateId, long timestamp, String version, ArrayList<MeldeniaGroupData> activeGroups) {
		// The server's groups replace the stored ones; the user's order of the groups kept stays.
		if (bdySeq == 100 && activeGroups != null) {
			MeldeniaManager.getInstance(context).refreshAllMeldeniaData(activeGroups, false);
		}
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_ADD_BUDDY_USING_CMN(int bdySeq, String sourceNateId, ArrayList<String[]> cmns) {
		ArrayList<String> returnCodes = new ArrayList<String>();
		// The second element of each row becomes its return code; a null list gives an empty one.
		for (String[] result : cmns != null ? cmns : new ArrayList<String[]>()) {
			returnCodes.add(result[1]);
		}
		sendResult(bdySeq, sourceNateId, "RETURN_CODE", returnCodes);
	}

	@Override
	public void onRecvWGET_GET_FILES_FWD(int bdySeq, String sourceNateId, FileUploadResultData fileInfo) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_FILE_FWD(int bdySeq, String sourceNateId, FileUploadResultData fileInfo) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_FILE_UP_URL(int bdySeq, String sourceNateId, String upLoadUrl, String randomStr) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_PRIVACY_GET_AGREE(int bdySeq, String sourceNateId) {
		sendPrivacyResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_PRIVACY_SET_AGREE(int bdySeq, String sourceNateId) {
		sendPrivacyResult(bdySeq, sourceNateId);
	}

	/** A privacy consent reply: the request's service code rides as the third field; the profile screen reads it as SERVICE_SUB. */
	private void sendPrivacyResult(int bdySeq, String sourceNateId) {
		String[] fields = splitFields(sourceNateId);
		// With fewer than three fields the value is null, and putExtra then adds no SERVICE_SUB.
		sendResult(bdySeq, sourceNateId, "SERVICE_SUB", fields != null && fields.length > 2 ? fields[2] : null);
	}

	@Override
	public void onRecvWGET_SECMSG_CERTIFICATE(int bdySeq, String sourceNateId, MyCertInfo secmsgCert) {
		// The certificate issued for a new key: the key pair kept aside for it becomes the device's own.
		String[] f = splitFields(sourceNateId);
		// Saved only on success, with a certificate present and the request's command equal to
		// create.
		if (bdySeq == 100 && secmsgCert != null && f != null && f.length > 1 && "create".equals(f[1])) {
			new CertBackupManager().saveNewMyCert(context, secmsgCert);
		}
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_SHARE_VOTE(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_BAN_ROOM(int bdySeq, String sourceNateId, String banRoomList) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WITHDRAW_PHONE_ID(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC_EVENT_INFO(int bdySeq, String sourceNateId, ArrayList<EventInfo> list) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC_INVITE(int bdySeq, String sourceNateId, int resSuc, String[] nomember, int resFail, String[] mbb) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_UC_BBSLIST(int bdySeq, String sourceNateId, ArrayList<Notice> list) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_MY_CERT_INFO(int bdySeq, String sourceNateId, MyCertInfo myCert) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_EMOT_IMG_DELETE(int bdySeq, String sourceNateId, String total, ArrayList<CustomEmoticonData> list) {
		// The reply holds what is left of my list; the list screen reloads it on 100.
		if (list != null) {
			// The list is refreshed whenever one arrives, whatever the result code.
			emoticon.CustomEmoticonManager.getInstance(context).refreshAllCustomEmoticonList(false, list);
		}
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_ROOM_INFO(int bdySeq, String sourceNateId, ArrayList<BrariNorMsgRoom> rooms) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_ROOM_LIST(int bdySeq, String sourceNateId, int total, boolean msgFlag, int pageNo, long timestamp, ArrayList<BrariNorMsgRoom> rooms) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_MSG(int bdySeq, String sourceNateId, String rCallId, ArrayList<BrariNorMsg> messages) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_MSG2(int bdySeq, String sourceNateId, String rCallId, ArrayList<BrariNorMsg> messages) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_SET_PERM(int bdySeq, String sourceNateId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_DELETED_MESSAGES(int bdySeq, String sourceNateId, long timestamp, HashMap<String,BrariNorDeletedMsgs> deletedMsgs) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_UNREAD_COUNT(int bdySeq, String sourceNateId, int total, ArrayList<String[]> roomInfo) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_SEARCH_RMESG(int bdySeq, String sourceNateId, int total, boolean flag, ArrayList<String> roomInfo) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_DEL_ROOM(int bdySeq, String sourceNateId, String banRooms, int total, int del_contents) {
		// the request that could not go out (its room in banRooms); the server's reply goes to MsgWgetReplies
		String[] fields = splitFields(sourceNateId);
		// Fields 0 and 1 go to MsgRoomRequests, and nothing is broadcast here.
		MsgRoomRequests.getInstance().receiveWB_DEL_ROOM(context, fields[0], fields[1], bdySeq, banRooms, total, del_contents);
	}

	@Override
	public void onRecvWGET_WB_DEL_FILEBOX(int bdySeq, String sourceNateId, ArrayList<String[]> fileBox) {
		// The request carried the SD-card flag in its action's third field; the file screens read
		// it back to delete the device's copy too.
		String[] fields = splitFields(sourceNateId);
		// With no third field, DELETE_SDCARD is N.
		sendResult(bdySeq, sourceNateId, "DELETE_SDCARD", fields != null && fields.length > 2 ? fields[2] : "N");
	}

	@Override
	public void onRecvWGET_WB_QUIT_SECURE_ROOM(int bdySeq, String sourceNateId, String therestTree) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_DEL_MESSAGE(int bdySeq, String sourceNateId, String rCallId, long rMesgId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_JOINER_INFO(int bdySeq, String sourceNateId, String rCallId, long timestamp, ArrayList<BrariNorMsgJoiner> joinerInfo) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_ROOM_SUBJECT(int bdySeq, String sourceNateId, String rCallId, String rSubject) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_ROOM_MARK(int bdySeq, String sourceNateId, String rCallId, String rMark) {
		String[] fields = splitFields(sourceNateId);
		// Needs three fields: action, command and the request's third value.
		MsgRoomRequests.getInstance().receiveWB_ROOM_MARK(context, bdySeq, fields[0], fields[1], fields[2], rCallId, rMark);
	}

	@Override
	public void onRecvWGET_WB_READ_BOMB_MSG(int bdySeq, String sourceNateId, String rCallId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_EMOT_IMG_LIST(int bdySeq, String sourceNateId, boolean msgFlag, long timestamp, String total, ArrayList<CustomEmoticonData> emotList) {
		if (emotList != null) {
			// msgFlag is passed on to the refresh as it came.
			emoticon.CustomEmoticonManager.getInstance(context).refreshAllCustomEmoticonList(msgFlag, emotList);
		}
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_EMOT_IMG_COPY_BUDDY(int bdySeq, String sourceNateId, long timestamp, String total, ArrayList<CustomEmoticonData> emotList) {
		// The reply holds my whole list, the copy in it; the request's row index and name ride in
		// the tid for the list screen's receiver.
		if (emotList != null) {
			emoticon.CustomEmoticonManager.getInstance(context).refreshAllCustomEmoticonList(false, emotList);
		}
		String[] fields = splitFields(sourceNateId);
		// Field 2 becomes emoticonIndex and field 3 emoticonText; each is null when its field is
		// missing.
		sendResult(bdySeq, sourceNateId, "emoticonIndex", fields != null && fields.length > 2 ? fields[2] : null,
				"emoticonText", fields != null && fields.length > 3 ? fields[3] : null);
	}

	@Override
	public void onRecvWGET_WB_GET_BOARD(int bdySeq, String sourceNateId, String rCallId, BrariNorBoard boardMsg) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_SET_BOARD(int bdySeq, String sourceNateId, String rType, String rCallId, String rMesgId) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_SEARCH_NEW(int bdySeq, String sourceNateId, int total, boolean msgFlag, ArrayList<BrariNorMsgRoom> rooms) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_GET_PID_NM(int bdySeq, String sourceNateId, ArrayList<String[]> usercase) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_ROOM_CAUTIONMARK(int bdySeq, String sourceNateId, String rCallId, String rMark) {
		String[] fields = splitFields(sourceNateId);
		// Needs three fields, like the room mark reply.
		MsgRoomRequests.getInstance().receiveWB_ROOM_CAUTION(context, bdySeq, fields[0], fields[1], fields[2], rCallId, rMark);
	}

	@Override
	public void onRecvWGET_WB_GET_MENTION_MESG(int bdySeq, String sourceNateId, int count, ArrayList<BrariNorMsg> message) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_MENTION_MESG_ALL(int bdySeq, String sourceNateId, int total, int count, boolean msgFlag, ArrayList<BrariNorMsg> message) {
		sendResult(bdySeq, sourceNateId);
	}

	@Override
	public void onRecvWGET_WB_GET_FILEBOX(int bdySeq, String sourceNateId, long timestamp, int pageNo, boolean isLast, ArrayList<BrariNorMsgFileData> data) {
		// The server's files go into the file box table; after the last page its time is where the
		// next refresh starts.
		if (bdySeq == 100 && data != null) {
			// Files are stored only on success with data present.
			FileBoxDatabase.getInstance(context).insertFileDataToDB(data);
			if (isLast) {
				// Only the last page saves its timestamp, as text, as the start of the next
				// refresh.
				PrefManager.getInstance().putValue(context, "FILEBOX_TIMESTAMP", String.valueOf(timestamp));
			}
		}
		// IsMore is the inverse of isLast: with isLast false on page 2, the screen sees IsMore
		// true and Page 2.
		sendResult(bdySeq, sourceNateId, "IsMore", !isLast, "Page", pageNo);
	}

}
