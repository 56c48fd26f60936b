/*
 * Joins chunked WGET replies in a buffer keyed by transaction ID, then finds the handler for the
 * reply's sub-command code by reflection and calls it. Handler objects are searched in a fixed
 * order, and only the first one that declares a matching method is called. The process_ methods
 * here read the named fields and rows of the parsed BaseRequest, store some of them in login
 * preferences or settings, and pass typed results to the buddy listener, JoinHandler or
 * RegistManager. processWGETProtocol returns true when a handler ran or a partial chunk was
 * buffered, and false when no handler took the code or the call failed.
 */
package com.drabenia.android.brarinor.lib.net;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.setting.MyCertInfo;
import com.drabenia.android.brarinor.lib.data.setting.UpgradeInfo;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.data.user.MaskedBuddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.async.NumberUtils;
import app.join.JoinHandler;
import app.join.RegistManager;
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexDupInfo;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter.BaseRequest;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import app.net.BuddyEventListener;
import app.net.CallbackMapManager;
import app.net.EllaVioInfoParser;
import app.net.LoginManager;
import app.net.MessageEventListener;
import app.net.MoimTreeHandler;
import app.net.NetDataBufferManager;
import app.net.PacketUtil;
import app.net.TreeMsgHandler;
import app.prefs.SettingsManager;

/**
 * Handles WGET replies ("WGET trid CODE TOTAL INDEX RESULT ENC length"). The chunks of one
 * transaction are joined, the joined body is parsed, and the reply goes to the process_CODE method
 * that reads it, here or in the tree, moim and tree-message handlers. A code with no such method goes to
 * the listener's onRecvWGET_CODE(int, String), which only reports the result. A time-out reply
 * carries no headers, so its code comes from the request.
 */
public final class WGETHandler {

	/**
	 * Used for the LoginPreference, SettingsManager, JoinHandler, RegistManager and MsgWgetReplies
	 * lookups the handlers make.
	 */
	public final Context context;
	/**
	 * Holds partial bodies across calls, keyed by transaction ID; an entry is removed once its
	 * transaction is complete.
	 */
	public final NetDataBufferManager chunkBuffer;
	/**
	 * Holds the pending request callback per transaction; it is dropped only when the last chunk
	 * has arrived.
	 */
	public final CallbackMapManager callbackMap;
	/**
	 * Receives the typed results of most process_ methods here, and is the first object searched
	 * for an onRecvWGET_ fallback.
	 */
	public final BuddyEventListener listener;
	/**
	 * Searched for an onRecvWGET_ fallback only after the buddy listener has none.
	 */
	public final MessageEventListener chatListener;
	/**
	 * This field and the two after it are searched for process_ methods after this class, in this
	 * order; a null one is skipped by findMethod.
	 */
	public final EllaVioInfoParser treeCallbacks;
	public final MoimTreeHandler moimHandler;
	public final TreeMsgHandler treeMsgHandler;

	public WGETHandler(Context context, NetDataBufferManager chunkBuffer, CallbackMapManager callbackMap,
			BuddyEventListener listener, MessageEventListener chatListener, EllaVioInfoParser treeCallbacks,
			MoimTreeHandler moimHandler, TreeMsgHandler treeMsgHandler) {
		this.context = context;
		this.chunkBuffer = chunkBuffer;
		this.callbackMap = callbackMap;
		this.listener = listener;
		this.chatListener = chatListener;
		this.treeCallbacks = treeCallbacks;
		this.moimHandler = moimHandler;
		this.treeMsgHandler = treeMsgHandler;
	}

	/**
	 * Buffers the chunk, stops early if the transaction is still incomplete, parses the joined
	 * body, and then dispatches by code: process_ methods first, onRecvWGET_ fallbacks second.
	 */
	public boolean processWGETProtocol(Packet packet) {
		int txId = packet.getTransactionID();
		// Header 3 is the chunk total and header 4 the 1-based chunk index; both fall back to 1,
		// so a reply without them counts as chunk 1 of 1.
		int total = packet.getHeaderInt(3, 1);
		int index = packet.getHeaderInt(4, 1);

		// A time-out reply has two headers or fewer and skips the buffer, but it is still
		// dispatched by its code below. The index must lie in 1..total: with total 3, chunks 1 and
		// 2 return early and chunk 3 completes the body, while an index of 4 is never buffered.
		if (packet.getHeaderCount() > 2 && txId > 0 && index > 0 && total >= index) {
			chunkBuffer.add(txId, packet.getBodyAllByte(), index, total);
			// Later chunks of the same transaction still need the request's callback.
			if (total > 1 && !chunkBuffer.isCompleted(txId)) {
				// True marks the partial chunk as consumed; no handler is called until the last
				// chunk arrives.
				return true;
			}
			callbackMap.removeCallback(txId);
			// Header 6 is the ENC field of the reply line, passed along when the joined bytes are
			// taken out of the buffer.
			byte[] body = chunkBuffer.getByte(txId, packet.getHeader(6));
			// The entry is removed before parsing, so a body that fails to parse leaves nothing
			// behind in the buffer.
			chunkBuffer.remove(txId);
			if (body != null && body.length > 0) {
				try {
					// Fills the packet's command data from the joined body; an empty or missing
					// body leaves it as it was.
					packet.parsingIncomingBody(body);
				} catch (Exception e) {
					// A parse failure is only logged, and the code is still dispatched with
					// whatever data the packet holds.
					if (LogConfig.LOG_ENABLE) AppLogger.e("WGETHandler", e);
				}
			}
		}

		String code = packet.getWGETSubCommand();
		// Without a sub-command code no handler can be looked up.
		if (code == null) {
			return false;
		}
		// The same parsed data is handed to whichever process_ method is found.
		BaseRequest data = packet.getCommandData();

		// The order decides which handler wins when more than one declares the same process_
		// method: this class first, then the tree, moim and tree-message handlers, then the
		// MsgWgetReplies singleton.
		for (Object handler : new Object[] { this, treeCallbacks, moimHandler, treeMsgHandler, app.message.MsgWgetReplies.getInstance(context) }) {
			// getMethod finds only public methods, inherited ones included, and the parameters
			// must be exactly (Packet, BaseRequest).
			Method method = findMethod(handler, "process_" + code, Packet.class, BaseRequest.class);
			if (method != null) {
				// The result of the first handler found is returned; later handlers are not tried,
				// even if the call fails.
				return invoke(method, handler, packet, data);
			}
		}

		// The fallback signature is (int, String), so it receives only the error code and the
		// request's tag, never the parsed fields.
		String receiveData = getReceiveData(packet);
		for (Object handler : new Object[] { listener, chatListener }) {
			Method method = findMethod(handler, "onRecvWGET_" + code, int.class, String.class);
			if (method != null) {
				return invoke(method, handler, packet.getErrorCode(), receiveData);
			}
		}

		// Reached when neither search found a method for the code.
		if (LogConfig.LOG_ENABLE) AppLogger.e("WGETHandler", "no handler for ", code);
		return false;
	}

	/**
	 * Returns the RECEIVE_DATA parameter of the pending request, the tag that every listener call
	 * passes back so the caller can match the reply; it is null when the packet has no pending
	 * request.
	 */
	public static String getReceiveData(Packet packet) {
		PendingRequest request = packet.getCallbackMethod();
		return request != null ? request.getStringCallbackParameter("RECEIVE_DATA") : null;
	}

	/**
	 * Returns null for a null handler or when no public method has that name and those parameter
	 * types.
	 */
	private static Method findMethod(Object handler, String name, Class<?>... types) {
		if (handler == null) {
			return null;
		}
		try {
			return handler.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * True only when the call returned; an exception thrown inside the handler arrives wrapped in
	 * InvocationTargetException, is logged, and gives false.
	 */
	private static boolean invoke(Method method, Object handler, Object... args) {
		try {
			method.invoke(handler, args);
			return true;
		} catch (IllegalAccessException | InvocationTargetException e) {
			if (LogConfig.LOG_ENABLE) AppLogger.e("WGETHandler", e);
			return false;
		}
	}

	/**
	 * The phone and profile settings asked for right after LIN2. LoginManager waits for this reply.
	 */
	public void process_PROF_GET_PHONE(Packet packet, BaseRequest data) {
		// 100 is the success code that every handler in this class checks.
		int resultCode = packet.getErrorCode();
		// With no stored login the fields are not saved, but LoginManager and the listener below
		// are still told.
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		if (resultCode == 100 && user != null) {
			HashMap<String, String> map = data.getReceiveDatas();
			user.mWPrimaryMobileType = map.get("PRIVARY_MOBILE");
			user.mWOpenMobilePhone = map.get("MOBILE_OPEN_MODE");
			// Text fields are packet-encoded and are decoded first; mode and flag fields are
			// stored as they come.
			user.mWMemberPhone = PacketUtil.packetDecoding(map.get("MEMBER_PHONE"));
			user.mWNatePhone = PacketUtil.packetDecoding(map.get("NATE_PHONE"));
			// Each Y/N field has its own default for a missing value: a missing UC_USER_YN gives
			// false, while a missing BASIC_SEARCH_FLAG or ALLOW_RECOMMEND gives true.
			user.mWIsUCUser = NumberUtils.toBooleanYN(map.get("UC_USER_YN"), false);
			user.mWIsAuthPhoneUser = NumberUtils.toBooleanYN(map.get("PHONE_AUTH_USER"), false);
			user.mWChatSaveOption = NumberUtils.toInteger(map.get("CHAT_SAVE_OPT"), -1);
			user.mIsBasicSearchFlag = NumberUtils.toBooleanYN(map.get("BASIC_SEARCH_FLAG"), true);
			user.mWIsPrimaryPhone = NumberUtils.toBooleanYN(map.get("PRIMARY_YN"), false);
			user.mWGender = NumberUtils.toInteger(map.get("SEX_CD"), -1);
			user.mWBirthday = PacketUtil.packetDecoding(map.get("BIRTHDAY"));
			user.mWBirthdayClendarType = NumberUtils.toInteger(map.get("BIRTHDAY_TP_CD"), -1);
			user.mWOpenBirthdayMode = map.get("BIRTH_OPEN_MODE");
			user.mWOpenCyworldMode = map.get("CYWORLD_OPEN_MODE");
			user.mWIsOnlyAllowBuddy = NumberUtils.toBooleanYN(map.get("ALLOW_BUDDY_ONLY"), false);
			user.mCountryCode = map.get("COUNTRY_CODE");
			user.mPhoneAuth = PacketUtil.packetDecoding(map.get("UC_AUTH_PHONE"));
			// Derived from the decoded value: "" or a missing UC_AUTH_PHONE gives false, and any
			// non-empty number gives true.
			user.mIsPhoneAuth = user.mPhoneAuth != null && user.mPhoneAuth.length() > 0;
			user.mURegPhone = PacketUtil.packetDecoding(map.get("U_REG_PHONE"));
			user.mAutoAddBuddy = map.get("AUTO_ADD_BUDDY");
			user.mAgreePhoneContact = map.get("AGREE_PHONE_CONTACT");
			user.mIsAllowRecommend = NumberUtils.toBooleanYN(map.get("ALLOW_RECOMMEND"), true);
			// Saved to the login preferences first, then handed to the settings manager, both from
			// the same updated user object.
			LoginPreference.getInstance(context).saveResponseWGET_PROF_GET_PHONE(context, user);
			SettingsManager.getInstance(context).setResultPROF_GET_PHONE(context, user);
		}
		// Called for every result code, so LoginManager's wait also ends when the request fails.
		LoginManager.getInstance().onCompleteProtocol(packet, data, null);
		// MEMBER_PHONE and the contact update time are passed as longs, with -1 as the fallback
		// value.
		listener.onRecvWGET_PROF_GET_PHONE(resultCode, getReceiveData(packet),
				NumberUtils.toLong(data.getData("MEMBER_PHONE"), -1L),
				NumberUtils.toLong(data.getData("CONTACT_BUDDY_UPDATE_UTC_TIME"), -1L));
	}

	/**
	 * Profiles (GET_PROFILE, a row each): the AI consent of my own row (CHATGPT_AGREE_YN) is kept,
	 * which the AI consent checks read; the screens that asked get the answer.
	 */
	public void process_GET_PROFILE(Packet packet, BaseRequest data) {
		BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
		// A reply without rows changes nothing, but the listener below is still called.
		if (packet.getErrorCode() == 100 && user != null && data.getRepeatDatas() != null) {
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				// Only the row whose CMN equals my own updates the stored AI consent; when my CMN
				// is null, no row matches.
				if (user.mCMN != null && user.mCMN.equals(row.get("CMN"))) {
					LoginPreference.getInstance(context).saveChatGptAgreeYN(context, NumberUtils.toBooleanYN(row.get("CHATGPT_AGREE_YN"), false));
				}
			}
		}
		listener.onRecvWGET_GET_PROFILE(packet.getErrorCode(), getReceiveData(packet), false, null, -1L, -1L);
	}

	public void process_GET_ONETIME_TOKEN(Packet packet, BaseRequest data) {
		// The one-time token is passed unchanged; it is whatever the reply holds, even on failure.
		listener.onRecvWB_GET_ONETIME_TOKEN(packet.getErrorCode(), getReceiveData(packet), data.getData("ONETIME_TOKEN"));
	}

	public void process_SECMSG_CERTIFICATE(Packet packet, BaseRequest data) {
		// The certificate is built only on success; on any other code the listener receives null.
		MyCertInfo cert = packet.getErrorCode() != 100 ? null : new MyCertInfo(data.getData("CMN"),
				NumberUtils.toLong(data.getData("CREATE_TIME"), -1L), data.getData("CERTIFICATE"), data.getData("SERIAL"),
				PacketUtil.packetDecoding(data.getData("LANG_OS")), PacketUtil.packetDecoding(data.getData("DEVICE")), data.getData("FLAG"));
		listener.onRecvWGET_SECMSG_CERTIFICATE(packet.getErrorCode(), getReceiveData(packet), cert);
	}

	public void process_WB_EMOT_IMG_LIST(Packet packet, BaseRequest data) {
		// IS_REFRESH and EMOT_CACHE come from the request's parameters, not from the reply;
		// parseBoolean gives true only for "true" in any case, and false for null.
		listener.onRecvWGET_WB_EMOT_IMG_LIST(packet.getErrorCode(), getReceiveData(packet),
				Boolean.parseBoolean(EllaVioInfoParser.param(packet, "IS_REFRESH")),
				NumberUtils.toLong(EllaVioInfoParser.param(packet, "EMOT_CACHE"), -1L), data.getData("EMOTICON_LIST_VERSION"), emoticons(packet, data));
	}

	/** A buddy's emoticon copied to mine: the reply is my list, laid out as the list reply. */
	public void process_WB_EMOT_IMG_COPY_BUDDY(Packet packet, BaseRequest data) {
		listener.onRecvWGET_WB_EMOT_IMG_COPY_BUDDY(packet.getErrorCode(), getReceiveData(packet),
				NumberUtils.toLong(EllaVioInfoParser.param(packet, "EMOT_CACHE"), -1L), data.getData("EMOTICON_LIST_VERSION"), emoticons(packet, data));
	}

	/** A custom emoticon of mine deleted: the reply is what is left of my list. */
	public void process_WB_EMOT_IMG_DELETE(Packet packet, BaseRequest data) {
		listener.onRecvWGET_WB_EMOT_IMG_DELETE(packet.getErrorCode(), getReceiveData(packet), data.getData("EMOTICON_LIST_VERSION"), emoticons(packet, data));
	}

	/** The sticker groups (GET_MELDENIA2_PKG): a JSON object a group, under MeldeniaGroupData's field names. */
	public void process_GET_MELDENIA2_PKG(Packet packet, BaseRequest data) {
		// Stays null when the reply has no list, so the listener can tell a missing list apart
		// from an empty one.
		ArrayList<MeldeniaGroupData> groups = null;
		JSONArray list = EllaVioInfoParser.list(packet);
		if (list != null) {
			groups = new ArrayList<MeldeniaGroupData>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				// A missing dueToUTC reads as "0"; the twelfth argument is always 0 here.
				groups.add(new MeldeniaGroupData(o.optInt("listNo"), o.optString("storeSeq"), o.optString("productSeq"), o.optString("productNm"),
						o.optString("meldeniaImgT"), o.optString("meldeniaCnt"), o.optString("dueTo"), o.optString("dueToUTC", "0"),
						o.optString("updateUTC"), o.optString("checkUTC"), o.optString("metaUpdateUTC"), 0, o.optString("bridgeCodeMobile"),
						o.optString("locType")));
			}
		}
		// The cache value comes from the request's ACTI_CACHE parameter, and the version argument
		// is always empty.
		listener.onRecvWGET_MELDENIA_PKG(packet.getErrorCode(), getReceiveData(packet),
				NumberUtils.toLong(EllaVioInfoParser.param(packet, "ACTI_CACHE"), -1L), "", groups);
	}

	/** One group's stickers (GET_MELDENIA2_SHT): the "ct" array a sticker message carries, in the group's order. */
	public void process_GET_MELDENIA2_SHT(Packet packet, BaseRequest data) {
		// The group number comes from the request's parameters; -1 if it is absent.
		int listNo = NumberUtils.toInteger(EllaVioInfoParser.param(packet, "MELDENIA_LIST_NO"), -1);
		ArrayList<MeldeniaDetailData> items = null;
		JSONObject body = EllaVioInfoParser.body(packet);
		if (body != null) {
			SCOVMeldeniaContent content = new SCOVMeldeniaContent();
			content.setJSON(body.toString());
			// Each sticker is stamped with its group and its position in the array, so the third
			// sticker gets viewIdx 2.
			items = content.meldeniaDataList;
			for (int i = 0; i < items.size(); i++) {
				items.get(i).listNo = listNo;
				items.get(i).viewIdx = i;
			}
		}
		listener.onRecvWGET_MELDENIA_CONTENTS(packet.getErrorCode(), getReceiveData(packet), listNo,
				EllaVioInfoParser.param(packet, "MELDENIA_PRODUCT_SEQ"), EllaVioInfoParser.param(packet, "MELDENIA_STORE_SEQ"), items);
	}

	/**
	 * Shared by the three emoticon handlers: null on any code other than 100, otherwise one entry
	 * per row, with the name decoded.
	 */
	public static ArrayList<CustomEmoticonData> emoticons(Packet packet, BaseRequest data) {
		ArrayList<CustomEmoticonData> list = null;
		if (packet.getErrorCode() == 100) {
			list = new ArrayList<CustomEmoticonData>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				list.add(new CustomEmoticonData(row.get("EMOTICON_ID"), PacketUtil.packetDecoding(row.get("EMOTICON_NAME")),
						row.get("EMOTICON_VERSION")));
			}
		}
		return list;
	}

	/**
	 * One page of the file box: a row per attached file (FileBoxDatabase stores them). FROM and
	 * JOINERS are "cmn:id:name" references, the texts are packet-encoded, times are epoch seconds.
	 */
	public void process_WB_GET_FILEBOX(Packet packet, BaseRequest data) {
		// Null on failure; on success the list is empty when there are no rows.
		ArrayList<BrariNorMsgFileData> list = null;
		if (packet.getErrorCode() == 100) {
			list = new ArrayList<BrariNorMsgFileData>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				BrariNorMsgFileData file = new BrariNorMsgFileData();
				file.roomID = row.get("ROOM_ID");
				// Numeric fields fall back to -1, so a row missing LINE_SEQ or CREATE_TIME carries
				// -1 in that field.
				file.lineSeq = NumberUtils.toLong(row.get("LINE_SEQ"), -1L);
				file.attactNo = NumberUtils.toInteger(row.get("ATTACH_NO"), -1);
				file.createTimeUTCSecond = NumberUtils.toLong(row.get("CREATE_TIME"), -1L);
				file.expiredTimeUTCSecond = NumberUtils.toLong(row.get("EXPIRED_TIME"), -1L);
				file.isValid = NumberUtils.toBooleanYN(row.get("VALID_YN"), false);
				file.isMySended = NumberUtils.toBooleanYN(row.get("SEND_YN"), false);
				// The decoded FROM reference is split by JoinerInfo, and only its cmn and id are
				// kept for the sender.
				BrariNorMsgFileData.JoinerInfo from = new BrariNorMsgFileData.JoinerInfo(PacketUtil.packetDecoding(row.get("FROM")));
				file.senderCMN = from.cmn;
				file.senderID = from.id;
				file.setJoinerInfo(PacketUtil.packetDecoding(row.get("JOINERS")));
				file.setContentType(PacketUtil.packetDecoding(row.get("CONTENT_TYPE")));
				file.sourceContent = PacketUtil.packetDecoding(row.get("CONTENT"));
				file.setEventType(PacketUtil.packetDecoding(row.get("EVENT")));
				file.fileKey = row.get("FILE_KEY");
				file.setFileType(PacketUtil.packetDecoding(row.get("FILE_TYPE")));
				file.mimeType = PacketUtil.packetDecoding(row.get("MIME_TYPE"));
				file.orgURL = PacketUtil.packetDecoding(row.get("DOWNLOAD_URL"));
				file.thumbnailURL = PacketUtil.packetDecoding(row.get("THUMBNAIL_URL"));
				file.hrefURL = PacketUtil.packetDecoding(row.get("HREF_URL"));
				file.isNeedParam = NumberUtils.toBooleanYN(row.get("NEED_PARAM"), false);
				// A missing size reads as 0, not -1 like the other numbers.
				file.fileSize = NumberUtils.toLong(row.get("FILE_SIZE"), 0L);
				file.fileName = PacketUtil.packetDecoding(row.get("FILE_NAME"));
				file.title = PacketUtil.packetDecoding(row.get("TITLE"));
				file.version = row.get("VERSION");
				file.serviceProvider = PacketUtil.packetDecoding(row.get("SERVICE_PROVIDER"));
				String serviceInfo = PacketUtil.packetDecoding(row.get("SERVICE_INFO"));
				// SERVICE_INFO is split on ';', so "a;b" gives ["a", "b"]; a missing or empty
				// value gives null rather than an empty array.
				file.serviceInfo = serviceInfo == null || serviceInfo.length() == 0 ? null : serviceInfo.split(";");
				file.isDelStr = NumberUtils.toBooleanYN(row.get("DELETE_YN"), false);
				list.add(file);
			}
		}
		// The last-page flag is the inverse of MORE_YN: only "Y" means more pages follow, and a
		// missing MORE_YN counts as the last page. PAGE_NO falls back to 1.
		listener.onRecvWGET_WB_GET_FILEBOX(packet.getErrorCode(), getReceiveData(packet), NumberUtils.toLong(data.getData("QUERY_TIME"), -1L),
				NumberUtils.toInteger(data.getData("PAGE_NO"), 1), !"Y".equals(data.getData("MORE_YN")), list);
	}

	/** The files the server took out of the file box: room, line and how many files of it. */
	public void process_WB_DEL_FILEBOX(Packet packet, BaseRequest data) {
		ArrayList<String[]> deleted = null;
		if (packet.getErrorCode() == 100) {
			deleted = new ArrayList<String[]>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				// Each entry is {room ID, line sequence, count}, left as unparsed strings.
				deleted.add(new String[] { row.get("ROOM_ID"), row.get("LINE_SEQ"), row.get("COUNT") });
			}
		}
		listener.onRecvWGET_WB_DEL_FILEBOX(packet.getErrorCode(), getReceiveData(packet), deleted);
	}

	/** The users the add-buddy search found by ID or phone number. */
	public void process_SEARCH_BUDDY_UC(Packet packet, BaseRequest data) {
		ArrayList<BaseBuddy> list = null;
		if (packet.getErrorCode() == 100) {
			list = new ArrayList<BaseBuddy>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				// MaskedBuddy hands its second and third arguments on to BaseBuddy(id, cmn, name)
				list.add(new MaskedBuddy(row.get("ID"), row.get("CMN"), PacketUtil.packetDecoding(row.get("NAME")), null));
			}
		}
		listener.onRecvWGET_SEARCH_BUDDY_UC(packet.getErrorCode(), getReceiveData(packet), list);
	}

	/** The users another ID's buddy list holds (GET_BUDDYS_WITH_ID): type, cmn, ID, name and status a row. */
	public void process_GET_BUDDYS_WITH_ID(Packet packet, BaseRequest data) {
		ArrayList<BaseBuddy> list = null;
		if (packet.getErrorCode() == 100) {
			list = new ArrayList<BaseBuddy>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				list.add(new BaseBuddy(row.get("ID"), row.get("CMN"), PacketUtil.packetDecoding(row.get("NAME"))));
			}
		}
		listener.onRecvWGET_GET_BUDDYS_WITH_ID(packet.getErrorCode(), getReceiveData(packet), list);
	}

	/** Buddies added by cmn (ADD_BUDDY_USING_CMN): each cmn with its result code. */
	public void process_ADD_BUDDY_USING_CMN(Packet packet, BaseRequest data) {
		// Unlike the other handlers, this list is never null: on failure the listener receives it
		// empty.
		ArrayList<String[]> list = new ArrayList<String[]>();
		if (packet.getErrorCode() == 100) {
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				list.add(new String[] { row.get("CMN"), row.get("RET_CODE") });
			}
		}
		listener.onRecvWGET_ADD_BUDDY_USING_CMN(packet.getErrorCode(), getReceiveData(packet), list);
	}

	/** The recommended users (RecommendRequest): counts and cache in row 0, then one user a row. */
	public void process_RECOMMEND(Packet packet, BaseRequest data) {
		ArrayList<RecommendBuddy> list = null;
		if (packet.getErrorCode() == 100) {
			list = new ArrayList<RecommendBuddy>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				list.add(new RecommendBuddy(row.get("CONDITION"), row.get("CMN"), PacketUtil.packetDecoding(row.get("NAME")),
						PacketUtil.packetDecoding(row.get("TAG_NAME")), row.get("STATUS"), NumberUtils.toBooleanYN(row.get("FLAG"), false),
						NumberUtils.toLong(row.get("UTC_TIME"), 0), row.get("SEX_CD"), row.get("LOGIN_TYPE"),
						NumberUtils.toBooleanYN(row.get("IS_NEW2"), false), PacketUtil.packetDecoding(row.get("UC_AUTH_PHONE"))));
			}
		}
		// The second count argument is always -1; TOTAL_COUNT, COUNT, CACHE and both UTC times
		// come from the reply's named fields, not from the rows.
		listener.onRecvWGET_RECOMMEND(packet.getErrorCode(), getReceiveData(packet), NumberUtils.toInteger(data.getData("TOTAL_COUNT"), -1), -1,
				NumberUtils.toInteger(data.getData("COUNT"), -1), NumberUtils.toLong(data.getData("CACHE"), -1), NumberUtils.toLong(data.getData("UTC_TIME"), -1),
				data.getData("UTC_TIME1"), list);
	}

	public void process_UC_UPGRADE_INFO(Packet packet, BaseRequest data) {
		ArrayList<UpgradeInfo> list = null;
		if (packet.getErrorCode() == 100) {
			list = new ArrayList<UpgradeInfo>();
			for (HashMap<String, String> row : data.getRepeatDatas()) {
				// MESSAGE, URL and TEXT are decoded; a missing UTC_TIME reads as 0 and a missing
				// POPUP_YN as false.
				list.add(new UpgradeInfo(row.get("TYPE"), row.get("LANG_OS"), row.get("VERSION"),
						PacketUtil.packetDecoding(row.get("MESSAGE")), PacketUtil.packetDecoding(row.get("URL")),
						PacketUtil.packetDecoding(row.get("TEXT")), NumberUtils.toLong(row.get("UTC_TIME"), 0L),
						NumberUtils.toBooleanYN(row.get("POPUP_YN"), false)));
			}
		}
		listener.onRecvWGET_UC_UPGRADE_INFO(packet.getErrorCode(), getReceiveData(packet), list);
	}

	/**
	 * Login and sign-up screens ask through JoinHandler before any login; their action names the
	 * reply's target. Other requests come from the logged-in service.
	 */
	public void process_UC3PID_SEND_PWD_RESET_MAIL(Packet packet, BaseRequest data) {
		String receiveData = getReceiveData(packet);
		String[] fields = JoinHandler.splitData(receiveData);
		// The second field of the split tag is the requesting action; with a missing tag or a
		// single field it is "" and the reply goes to the listener.
		String command = fields != null && fields.length > 1 ? fields[1] : "";
		// A prefix match, so any action that begins with the JOIN or LOGIN name is routed to
		// JoinHandler.
		if (command.startsWith("UC3PID_SEND_PWD_RESET_MAIL_JOIN")) {
			JoinHandler.getInstance(context).onRecvSEND_PWD_RESET_MAIL_JOIN(packet.getErrorCode(), receiveData, null);
		} else if (command.startsWith("UC3PID_SEND_PWD_RESET_MAIL_LOGIN")) {
			JoinHandler.getInstance(context).onRecvSEND_PWD_RESET_MAIL_LOGIN(packet.getErrorCode(), receiveData, null);
		} else {
			listener.onRecvWGET_UC3PID_SEND_PWD_RESET_MAIL(packet.getErrorCode(), receiveData);
		}
	}

	public void process_UC3PID_AUTH_DIRECTLY(Packet packet, BaseRequest data) {
		// The login token, cmn and ID are passed raw; JoinHandler receives them even when the code
		// is not 100.
		JoinHandler.getInstance(context).onRecvWGET_UC3PID_AUTH_DIRECTLY(packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_LOGIN_TOKEN"), data.getData("U3PID_CMN"), data.getData("U3PID_ID"));
	}

	public void process_UC3PID_AUTH_WITH_EMAIL(Packet packet, BaseRequest data) {
		JoinHandler.getInstance(context).onRecvWGET_UC3PID_AUTH_WITH_EMAIL(packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_LOGIN_TOKEN"), data.getData("U3PID_CMN"), data.getData("U3PID_ID"));
	}

	// ---- phone number check of a logged-in user (AuthPhoneNumInputActivity, AuthSmsNumInputActivity)

	public void process_UC3_SEND_AUTH_SMS(Packet packet, BaseRequest data) {
		// The request count is passed on as the string the reply holds.
		listener.onRecvWGET_UC3_SEND_AUTH_SMS(packet.getErrorCode(), getReceiveData(packet), data.getData("U3PID_REQUEST_COUNT"));
	}

	public void process_AUTH_RES_SMS2(Packet packet, BaseRequest data) {
		listener.onRecvWGET_AUTH_RES_SMS2(packet.getErrorCode(), getReceiveData(packet), null);
	}

	// ---- phone-ID sign-up (join.phoneid screens, through JoinHandler)

	public void process_UC3PID_REQUEST_SMS_NUMBER2(Packet packet, BaseRequest data) {
		// The session token and request count are passed raw to JoinHandler, which receives the
		// result code whatever it is.
		JoinHandler.getInstance(context).onRecvWGET_UC3PID_REQUEST_SMS_NUMBER2(packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_SESSION_TOKEN"), data.getData("U3PID_REQUEST_COUNT"));
	}

	public void process_UC3PID_REQUEST_VCALL_NUMBER2(Packet packet, BaseRequest data) {
		JoinHandler.getInstance(context).onRecvWGET_UC3PID_REQUEST_VCALL_NUMBER2(packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_SESSION_TOKEN"), data.getData("U3PID_REQUEST_COUNT"));
	}

	public void process_UC3PID_VERIFY_SMS_NUMBER2(Packet packet, BaseRequest data) {
		// Only the masked e-mail is decoded; the duplicate ID and flag are passed raw.
		JoinHandler.getInstance(context).onRecvWGET_UC3PID_VERIFY_SMS_NUMBER2(packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_SESSION_TOKEN"), data.getData("U3PID_LEGACY_DUP_ID"), data.getData("U3PID_DUP_YN"),
				PacketUtil.packetDecoding(data.getData("U3PID_MASKED_DUP_EMAIL")));
	}

	public void process_UC3PID_REGISTER_PHONEID(Packet packet, BaseRequest data) {
		JoinHandler.getInstance(context).onRecvWGET_UC3PID_REGISTER_PHONEID(packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_LOGIN_TOKEN"), data.getData("U3PID_CMN"), data.getData("U3PID_ID"));
	}

	// ---- the phone-ID account settings (PhoneIdEmail*Activity, PhoneIdUnregistActivity)

	public void process_UC3PID_SEND_VERIFY_EMAIL(Packet packet, BaseRequest data) {
		// The masked phone ID is decoded before it reaches the listener.
		listener.onRecvWGET_UC3PID_SEND_VERIFY_EMAIL(packet.getErrorCode(), getReceiveData(packet),
				PacketUtil.packetDecoding(data.getData("U3PID_MASKED_DUP_PHONEID")));
	}

	public void process_UC3PID_UNREGISTER(Packet packet, BaseRequest data) {
		// The listener receives only the result code, without the request's tag.
		listener.onRecvWGET_UC3PID_UNREGISTER(packet.getErrorCode());
	}

	// ---- the sign-up wizard (TelroVexActivity, through RegistManager)

	public void process_UC3PID_REQUEST_SMS_NUMBER3(Packet packet, BaseRequest data) {
		// RegistManager receives the whole packet, not only its error code, together with the
		// session token and request count.
		RegistManager.getInstance(context).onRecvUC3PID_REQUEST_SMS_NUMBER3(context, packet, getReceiveData(packet),
				data.getData("U3PID_SESSION_TOKEN"), data.getData("U3PID_REQUEST_COUNT"));
	}

	public void process_UC3PID_VERIFY_SMS_NUMBER3(Packet packet, BaseRequest data) {
		// Gathers the duplicate-account fields of the verified number into one object; only the
		// masked e-mail is decoded.
		TelroVexDupInfo info = new TelroVexDupInfo();
		info.session_token = data.getData("U3PID_SESSION_TOKEN");
		info.dup_yn = data.getData("U3PID_DUP_YN");
		info.login_type = data.getData("U3PID_DUP_LOGIN_TYPE");
		info.masked_dup_email = PacketUtil.packetDecoding(data.getData("U3PID_MASKED_DUP_EMAIL"));
		info.nid_count = data.getData("U3PID_NID_COUNT");
		info.is_allowed = data.getData("U3PID_IS_ALLOWED");
		RegistManager.getInstance(context).onRecvUC3PID_VERIFY_SMS_NUMBER3(context, packet, getReceiveData(packet), info);
	}

	public void process_UC3PID_CHECK_PROHIBIT_NAME(Packet packet, BaseRequest data) {
		// The session token returned by the name check is passed on for the wizard's next request.
		RegistManager.getInstance(context).onRecvUC3PID_CHECK_PROHIBIT_NAME(context, packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_SESSION_TOKEN"));
	}

	public void process_UC3PID_CHECK_FOR_DUPLICATE_NID(Packet packet, BaseRequest data) {
		RegistManager.getInstance(context).onRecvUC3PID_CHECK_FOR_DUPLICATE_NID(context, packet.getErrorCode(), getReceiveData(packet),
				data.getData("U3PID_SESSION_TOKEN"));
	}

	public void process_UC3PID_REGISTER_NATE_USER(Packet packet, BaseRequest data) {
		// The agreement date is passed raw; RegistManager also receives the whole packet.
		RegistManager.getInstance(context).onRecvUC3PID_REGISTER_NATE_USER(context, packet, getReceiveData(packet),
				data.getData("U3PID_AGREE_DATE"));
	}
}
