/*
 * Holds a comment's text and details of the message it answers, filled either from a JSON text or
 * directly from a comment and an original message id.
 */
package com.drabenia.android.brarinor.lib.data.tmsg;

import app.log.AppLogger;
import app.log.LogConfig;

import org.json.JSONObject;

public class TRoomMsgCommentData {
	public String comment = "";
	public long orgMessageId = -1;
	public String orgAuthorCmn = "";
	public String orgAuthorName = "";
	public String orgAuthorId = "";
	public String orgContentType = "";
	public String orgTitle = "";

	public TRoomMsgCommentData(String aContent) {
		parse(aContent);
	}

	/**
	 * Sets only the comment and original id; the org author, type and title fields stay empty.
	 */
	public TRoomMsgCommentData(boolean bValid, String aComment, long aOrgMessageId) {
		comment = aComment;
		orgMessageId = aOrgMessageId;
	}

	/**
	 * Every key is optional: a missing string becomes empty, and a missing org_message_id becomes
	 * 0, replacing the -1 default. Only invalid JSON, which throws in the JSONObject constructor,
	 * leaves all defaults.
	 */
	public void parse(String aContent) {
		try {
			JSONObject json = new JSONObject(aContent);
			comment = json.optString("comment");
			orgMessageId = json.optLong("org_message_id");
			orgAuthorCmn = json.optString("org_author_cmn");
			orgAuthorName = json.optString("org_author_name");
			orgAuthorId = json.optString("org_author_id");
			orgContentType = json.optString("org_content_type");
			orgTitle = json.optString("org_title");
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
	}

	@Override
	public String toString() {
		try {
			final StringBuilder sb = new StringBuilder("TRoomMsgCommentData{");
			sb.append("comment='").append(comment).append('\'');
			sb.append(", orgMessageId=").append(orgMessageId);
			sb.append(", orgAuthorCmn='").append(orgAuthorCmn).append('\'');
			sb.append(", orgAuthorName='").append(orgAuthorName).append('\'');
			sb.append(", orgAuthorId='").append(orgAuthorId).append('\'');
			sb.append(", orgContentType='").append(orgContentType).append('\'');
			sb.append(", orgTitle='").append(orgTitle).append('\'');
			sb.append('}');
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
