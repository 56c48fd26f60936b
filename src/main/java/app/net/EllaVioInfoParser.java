package app.net;

import android.content.Context;

import app.async.NumberUtils;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EllaVioInfoParser {
	public Context context;

	public EllaVioEventListener eventListener;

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
		EllaVioInfo ellavio = new EllaVioInfo(context, teamId, name, 0, createDate, authInvite, myCMN, profileTime, deptTime, belongTime, dutyTime, tar, myMoimInfo);
		return ellavio;
	}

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
		int notifyMessageFlag = NumberUtils.toBooleanInteger(tr.optBoolean("nm", false));
		long groupCount = tr.optInt("gc");

		EllaVioInfo ellavio = new EllaVioInfo(context, tid, name, state, week, createDate, changeDate, authInvite, openChat, domain, profileTime, deptTime, belongTime,
				dutyTime, memberCode, inviteCode, shareCode, shortName, inviteVersion, bookmark, notification, notifyMessageFlag, groupCount);

		return ellavio;
	}
}
