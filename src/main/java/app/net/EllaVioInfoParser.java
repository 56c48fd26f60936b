/*
 * Turns the JSON replies to tree requests into EllaVioInfo, alarm, message, member, department,
 * chart and profile objects, and hands each result to eventListener along with the packet's error
 * code and WGETHandler.getReceiveData. Each process_ method gets the reply's "body" object through
 * body or list, parses what it needs, and takes request-side values such as TREE_ID from the
 * PendingRequest attached to the packet, through param. context and eventListener must both be set
 * before any process_ call, because parsing and the listener calls use them directly. A JSON parse
 * failure is logged, and the handler then passes null instead of throwing.
 */
package app.net;

import android.content.Context;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.messenger.CommandRouter.BaseRequest;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioAlarm;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.tree.TreeBelong;
import com.drabenia.android.brarinor.lib.data.tree.TreeDept;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.lib.net.WGETHandler;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class EllaVioInfoParser {
	public Context context;

	public EllaVioEventListener eventListener;

	/**
	 * Reads the long-form keys. tree_id and tree_name use getString, so a reply missing either one
	 * throws JSONException. The other fields fall back to 0 when absent. The CMN passed in comes
	 * from the login state, not from the JSON.
	 */
	public final EllaVioInfo parseMoimTreeRoom(JSONObject joTr, MoimInfo myMoimInfo) throws JSONException {
		String teamId = joTr.getString("tree_id");
		String name = joTr.getString("tree_name");
		long createDate = joTr.optLong("create_date");
		int authInvite = joTr.optInt("auth_invite");
		String myCMN = LoginUtils.getLoginCMN(context);
		long profileTime = joTr.optLong("profile_cache");
		long deptTime = joTr.optLong("dept_cache");
		long belongTime = joTr.optLong("belong_cache");
		long dutyTime = joTr.optLong("duty_cache");
		int tar = joTr.optInt("notification");
		// The fourth argument is a literal 0, so a tree built by this method never takes its state
		// from the reply.
		EllaVioInfo ellavio = new EllaVioInfo(context, teamId, name, 0, createDate, authInvite, myCMN, profileTime, deptTime, belongTime, dutyTime, tar, myMoimInfo);
		return ellavio;
	}

	/**
	 * Reads the short-key form used by list and info replies. ti, tn and st are required and throw
	 * JSONException when missing. Every other numeric key defaults to 0, and every other string
	 * key defaults to "".
	 */
	public final EllaVioInfo parseCompactEllaVio(JSONObject tr) throws JSONException {
		String tid = tr.getString("ti");
		String name = tr.getString("tn");
		int state = tr.getInt("st");
		int week = tr.optInt("wk");
		long createDate = tr.optLong("cd");
		long changeDate = tr.optLong("cl");
		int authInvite = tr.optInt("ai");
		String openChat = tr.optString("oc");
		String domain = tr.optString("dm");
		long profileTime = tr.optLong("pc");
		long deptTime = tr.optLong("dc");
		long belongTime = tr.optLong("bc");
		long dutyTime = tr.optLong("dt");
		String memberCode = tr.optString("mc");
		String inviteCode = tr.optString("ic");
		String shareCode = tr.optString("sc");
		String shortName = tr.optString("sn");
		long inviteVersion = tr.optLong("iv");
		int bookmark = tr.optInt("bm");
		int notification = tr.optInt("nt");
		// nm is a JSON boolean and is converted by NumberUtils.toBooleanInteger. A missing key is
		// read as false.
		int notifyMessageFlag = NumberUtils.toBooleanInteger(tr.optBoolean("nm", false));
		// gc is read with optInt and then widened to long.
		long groupCount = tr.optInt("gc");

		EllaVioInfo ellavio = new EllaVioInfo(context, tid, name, state, week, createDate, changeDate, authInvite, openChat, domain, profileTime, deptTime, belongTime,
				dutyTime, memberCode, inviteCode, shareCode, shortName, inviteVersion, bookmark, notification, notifyMessageFlag, groupCount);

		return ellavio;
	}

	// The tree replies: WGETHandler hands each one here by its code. The body is one JSON line
	// {"code","message","body"}; an id or cache the reply leaves out comes from the request.

	public void process_GET_TREE_LIST(Packet packet, BaseRequest data) {
		// trees stays null when the reply failed or has no list. A reply with an empty list
		// produces an empty ArrayList, so the listener can tell the two cases apart.
		ArrayList<EllaVioInfo> trees = null;
		JSONArray list = list(packet);
		if (list != null) {
			trees = new ArrayList<>();
			for (int i = 0; i < list.length(); i++) {
				try {
					trees.add(parseCompactEllaVio(list.getJSONObject(i)));
				} catch (JSONException e) {
					// A malformed entry is logged and skipped, and the remaining entries are still
					// parsed.
					if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
			}
		}
		// TREE_STATUS and TREE_ALARM_CACHE are read from the original request, not from the reply.
		eventListener.onRecvWGET_GET_TREE_LIST(packet.getErrorCode(), WGETHandler.getReceiveData(packet),
				param(packet, "TREE_STATUS"), param(packet, "TREE_ALARM_CACHE"), trees);
	}

	public void process_GET_TREE_INFO(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		EllaVioInfo info = null;
		try {
			// info is null when the body is missing or fails to parse. The listener is called in
			// both cases.
			info = body != null ? parseCompactEllaVio(body) : null;
		} catch (JSONException e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		eventListener.onRecvWGET_GET_TREE_INFO(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"), info);
	}

	public void process_CREATE_TREE(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		EllaVioInfo info = null;
		MoimInfo moim = null;
		try {
			if (body != null) {
				// tree and moim are read in that order, so a reply that has "tree" but lacks
				// "moim" leaves info set and moim null.
				info = parseCompactEllaVio(body.getJSONObject("tree"));
				// Gson maps the moim JSON text onto MoimInfo by field name.
				moim = new Gson().fromJson(body.getJSONObject("moim").toString(), MoimInfo.class);
			}
		} catch (JSONException e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		eventListener.onRecvWGET_CREATE_TREE(packet.getErrorCode(), WGETHandler.getReceiveData(packet), info, moim);
	}

	public void process_GET_TREE_ALARM_LIST(Packet packet, BaseRequest data) {
		ArrayList<EllaVioAlarm> alarms = null;
		JSONArray list = list(packet);
		if (list != null) {
			alarms = new ArrayList<>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				// A missing date becomes -1. The after_tree_name, master_name, moim_id and
				// delete_msg_* fields fall back to null rather than "", so their absence stays
				// visible.
				alarms.add(new EllaVioAlarm(o.optString("tree_id"), o.optString("event"), o.optString("tree_name"), o.optString("name"),
						o.optString("sender_name"), o.optLong("date", -1), o.optString("after_tree_name", null), o.optString("master_name", null),
						o.optString("moim_id", null), o.optString("delete_msg_id", null), o.optString("delete_msg_type", null),
						o.optString("delete_msg_name", null)));
			}
		}
		eventListener.onRecvWGET_GET_TREE_ALARM_LIST(packet.getErrorCode(), WGETHandler.getReceiveData(packet), alarms);
	}

	public void process_GET_TR_RECENT_MESG_LIST(Packet packet, BaseRequest data) {
		ArrayList<EllaVioNewMsg> messages = null;
		JSONArray list = list(packet);
		if (list != null) {
			messages = new ArrayList<>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				// moim_id arrives as a string and is converted to a long, with -1 as the fallback.
				// A missing type falls back to EllaVioNewMsg.MSG_TYPE_TEXT.
				messages.add(new EllaVioNewMsg(context, NumberUtils.toLong(o.optString("moim_id"), -1), o.optString("tree_id"),
						o.optString("tree_name"), o.optString("sender_name"), o.optString("type", EllaVioNewMsg.MSG_TYPE_TEXT),
						o.optString("message"), o.optLong("date", -1)));
			}
		}
		eventListener.onRecvWGET_GET_TR_RECENT_MESG_LIST(packet.getErrorCode(), WGETHandler.getReceiveData(packet), messages);
	}

	/**
	 * The member entry of the logged-in user.
	 */
	public void process_GET_TREE_MEMBER_INFO(Packet packet, BaseRequest data) {
		// The loop does not break, so if the login CMN appears twice the last match wins.
		// members(null) returns an empty list, which means a failed reply simply leaves me null.
		TreeMember me = null;
		for (TreeMember member : members(list(packet))) {
			if (member.cmn.equals(LoginUtils.getLoginCMN(context))) {
				me = member;
			}
		}
		eventListener.onRecvWGET_GET_TREE_MEMBER_INFO(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"), me);
	}

	public void process_GET_TREE_MEMBER_UPDATE_LIST(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		// update_date is -1 when the body is missing or lacks that key. The member list is null
		// only when the body is missing; a missing list yields an empty list.
		eventListener.onRecvWGET_GET_TREE_MEMBER_UPDATE_LIST(packet.getErrorCode(), WGETHandler.getReceiveData(packet),
				body != null ? body.optLong("update_date", -1) : -1, body != null ? members(body.optJSONArray("list")) : null);
	}

	public void process_GET_TREE_DEPT_INFO_LIST(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		ArrayList<TreeDept> depts = null;
		JSONArray list = body != null ? body.optJSONArray("list") : null;
		if (list != null) {
			depts = new ArrayList<>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				// Each department's own dept_cache defaults to -1. This is separate from the
				// top-level dept_cache that is passed to the listener.
				depts.add(new TreeDept(o.optInt("dept_id"), o.optString("dept_name"), o.optLong("dept_cache", -1)));
			}
		}
		eventListener.onRecvWGET_GET_TREE_DEPT_INFO_LIST(packet.getErrorCode(), WGETHandler.getReceiveData(packet),
				body != null ? body.optLong("dept_cache", -1) : -1, depts);
	}

	public void process_GET_TREE_CHART_MEMBER_LIST(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		ArrayList<TreeBelong> belongs = null;
		JSONArray list = body != null ? body.optJSONArray("list") : null;
		if (list != null) {
			belongs = new ArrayList<>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.optJSONObject(i);
				// The flag is reduced to its first character. For example, "M" gives 'M'. Both a
				// missing flag and an empty string give ' '.
				String flag = o.optString("flag", " ");
				belongs.add(new TreeBelong(o.optString("up_dept_id"), o.optString("node"), flag.isEmpty() ? ' ' : flag.charAt(0), o.optInt("order")));
			}
		}
		eventListener.onRecvWGET_GET_TREE_CHART_MEMBER_LIST(packet.getErrorCode(), WGETHandler.getReceiveData(packet),
				body != null ? body.optLong("belong_cache", -1) : -1, belongs);
	}

	public void process_INVITE_TREE(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		// The mod dates are -1 when absent, because optLong returns -1 for both a missing body and
		// a missing key.
		eventListener.onRecvWGET_INVITE_TREE(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				optLong(body, "tree_mod_date"), optLong(body, "alarm_mod_date"));
	}

	public void process_ACCEPT_TREE_INVITATION(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		eventListener.onRecvWGET_ACCEPT_TREE_INVITATION(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				optLong(body, "tree_mod_date"), optLong(body, "alarm_mod_date"));
	}

	public void process_REFUSE_TREE_INVITATION(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		eventListener.onRecvWGET_REFUSE_TREE_INVITATION(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				optLong(body, "tree_mod_date"), optLong(body, "alarm_mod_date"));
	}

	public void process_MODIFY_MEMBER_PROFILE(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		JSONObject o = body != null ? body.optJSONObject("profile") : null;
		// profile is null unless the body contains a "profile" object. Its string fields default
		// to "".
		TreeMemberProfile profile = o == null ? null : new TreeMemberProfile(o.optString("member_cmn"), o.optString("member_id"),
				o.optString("member_name"), o.optString("mobile"), o.optString("telephone"), o.optString("email"), o.optString("position"),
				o.optString("memo"));
		eventListener.onRecvWGET_MODIFY_MEMBER_PROFILE(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				profile, optLong(body, "tree_mod_date"));
	}

	public void process_MODIFY_TREE_ADMIN(Packet packet, BaseRequest data) {
		// The reply body is not read here; both values come from the request's callback
		// parameters.
		eventListener.onRecvWGET_MODIFY_TREE_ADMIN(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				param(packet, "TREE_MEMBER_CMN"));
	}

	public void process_MODIFY_TREE_ATTR(Packet packet, BaseRequest data) {
		JSONObject body = body(packet);
		eventListener.onRecvWGET_MODIFY_TREE_ATTR(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				param(packet, "TREE_ATTR_NAME"), param(packet, "TREE_ATTR_VALUE"), optLong(body, "tree_mod_date"), optLong(body, "alarm_mod_date"));
	}

	public void process_MODIFY_TREE_CHART(Packet packet, BaseRequest data) {
		// TREE_DEPT_ID is stored as a string on the request. -1 is the fallback passed to
		// NumberUtils.toInteger, and param supplies "" when the key is missing.
		eventListener.onRecvWGET_MODIFY_TREE_CHART(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				NumberUtils.toInteger(param(packet, "TREE_DEPT_ID"), -1), param(packet, "TREE_DEPT_NAME"));
	}

	public void process_QUIT_TREE(Packet packet, BaseRequest data) {
		eventListener.onRecvWGET_QUIT_TREE(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				optLong(body(packet), "tree_mod_date"));
	}

	public void process_CLOSE_TREE(Packet packet, BaseRequest data) {
		eventListener.onRecvWGET_CLOSE_TREE(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				optLong(body(packet), "close_date"));
	}

	public void process_CANCEL_CLOSETREE(Packet packet, BaseRequest data) {
		eventListener.onRecvWGET_CANCEL_CLOSETREE(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"));
	}

	public void process_TREE_BOOKMARK(Packet packet, BaseRequest data) {
		// TREE_ACTION comes from the request and is converted to an int, with -1 as the fallback.
		// TREE_NOTIFICATION below uses the same conversion.
		eventListener.onRecvWGET_TREE_BOOKMARK(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				NumberUtils.toInteger(param(packet, "TREE_ACTION"), -1));
	}

	public void process_TREE_NOTIFICATION(Packet packet, BaseRequest data) {
		eventListener.onRecvWGET_TREE_NOTIFICATION(packet.getErrorCode(), WGETHandler.getReceiveData(packet), param(packet, "TREE_ID"),
				NumberUtils.toInteger(param(packet, "TREE_ACTION"), -1));
	}

	/**
	 * Reads a string parameter stored on the PendingRequest that parseHeader attached to the
	 * packet. It returns "" when there is no pending request or no such key, so callers never
	 * receive null.
	 */
	public static String param(Packet packet, String key) {
		PendingRequest request = packet.getCallbackMethod();
		String value = request != null ? request.getStringCallbackParameter(key) : null;
		return value != null ? value : "";
	}

	/**
	 * The reply's body, or null unless the reply succeeded and its JSON parses.
	 */
	public static JSONObject body(Packet packet) {
		// 100 is the only error code treated as success. Any other code, or a missing body string,
		// returns null without parsing.
		if (packet.getErrorCode() != 100 || packet.getBodyAll() == null) {
			return null;
		}
		try {
			// The body text must be a JSON object. If its "body" value is missing or is not an
			// object, optJSONObject returns null.
			return new JSONObject(packet.getBodyAll()).optJSONObject("body");
		} catch (JSONException e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			return null;
		}
	}

	public static JSONArray list(Packet packet) {
		JSONObject body = body(packet);
		// Null when the body is unavailable or when "list" is absent or not an array.
		return body != null ? body.optJSONArray("list") : null;
	}

	public static long optLong(JSONObject body, String key) {
		// Returns -1 both for a null body and for a missing key, so callers cannot tell those two
		// cases apart.
		return body != null ? body.optLong(key, -1) : -1;
	}

	/**
	 * Never returns null. For a null list the loop does not run and an empty list is returned. A
	 * list of three objects yields three TreeMembers, whose missing strings are "" and whose
	 * missing update_date is -1.
	 */
	public static ArrayList<TreeMember> members(JSONArray list) {
		ArrayList<TreeMember> members = new ArrayList<>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			members.add(new TreeMember(o.optString("member_cmn"), o.optString("member_id"), o.optString("member_name"), o.optInt("status"),
					o.optInt("auth"), o.optString("mobile"), o.optString("telephone"), o.optString("email"), o.optString("position"),
					o.optString("memo"), o.optLong("update_date", -1), o.optString("dept_ids"), o.optString("dept_names")));
		}
		return members;
	}
}
