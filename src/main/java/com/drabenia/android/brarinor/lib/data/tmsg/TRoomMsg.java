/*
 * Models one room message, built either by parsing a JSON payload or from separate fields, and
 * keeps its content in one typed part chosen by the content type. Text, comment and file messages
 * get a TRoomMsgTextData, TRoomMsgCommentData or TRoomMsgFileData, and join and quit messages get
 * none. The creation time is kept both as seconds and as a formatted string. Callers then read the
 * original comment id, a display string, or whether the author is the current user.
 */
package com.drabenia.android.brarinor.lib.data.tmsg;

import android.content.Context;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.BrariNorUtil;

import app.async.DateUtil;

import com.drabenia.android.brarinor.R;

public class TRoomMsg {
	public static final String TROOM_CONTENT_TYPE_TEXT = "TEXT";
	public static final String TROOM_CONTENT_TYPE_JOIN = "JOIN";
	public static final String TROOM_CONTENT_TYPE_QUIT = "QUIT";
	public static final String TROOM_CONTENT_TYPE_COMMENT = "COMMENT";
	public static final String TROOM_CONTENT_TYPE_FILE = "FILE";
	public static final int NOTI_DISPLAY = 1;

	/**
	 * Set before decoding, so the raw payload survives even when it is invalid JSON; the
	 * field-based constructor leaves it empty.
	 */
	public String jsonStr = "";

	public String treeId = "";
	public long moimId = -1;
	public String treeName = "";
	public String moimName = "";
	public long treeImgCache = -1;
	public String authorCmn = "";
	public String authorId = "";
	public String authorName = "";
	/**
	 * Only NOTI_DISPLAY lets getTreeMsgContent return text; parse reads it from the payload (0
	 * when absent), and the field constructor always sets it.
	 */
	public int display = 0;

	public long messageId = -1;
	public String contentType = TROOM_CONTENT_TYPE_TEXT;
	public TRoomMsgTextData textData;
	public TRoomMsgFileData fileData;
	public TRoomMsgCommentData commentData;

	public long createDateUTC = -1; // seconds
	public String createDate = "";

	public TRoomMsg(String aJSON) {
		parse(aJSON);
	}

	// Builds a message from separate fields; aContent is the text, file name or comment depending on the content type
	public TRoomMsg(String treeId, String moimId, String treeName, String moimName, long treeImgCache,
					String src_cmn, String src_id, String src_name,
					String aContentType, String aContent, long messageId, long create_date, long org_message_id) {
		try {
			this.treeId = treeId;
			// A null or non-numeric moimId is swallowed here, leaving moimId at -1 while the
			// remaining fields are still set.
			try {this.moimId = Long.parseLong(moimId);} catch(Exception e) {}
			this.treeName = treeName;
			this.moimName = moimName;
			this.treeImgCache = treeImgCache;
			this.authorCmn = src_cmn;
			this.authorId = src_id;
			this.authorName = src_name;
			display = NOTI_DISPLAY;

			this.messageId = messageId;

			// Here aContent is the plain value, not JSON, so the boolean-taking constructors store
			// it directly; org_message_id is kept only for comments.
			contentType = aContentType;
			if (TROOM_CONTENT_TYPE_TEXT.equals(aContentType)) {
				textData = new TRoomMsgTextData(true, aContent);
			} else if (TROOM_CONTENT_TYPE_COMMENT.equals(aContentType)) {
				commentData = new TRoomMsgCommentData(true, aContent, org_message_id);
			} else if (TROOM_CONTENT_TYPE_FILE.equals(aContentType)) {
				fileData = new TRoomMsgFileData(true, aContent);
			}

			createDateUTC = create_date;
			// create_date is in seconds and is scaled to milliseconds before formatting, e.g. 1500
			// becomes 1500000; zero or negative leaves createDate empty.
			if (create_date > 0) createDate = DateUtil.getMsgDateTime(create_date * 1000);
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
	}

	/**
	 * Required keys use the throwing get calls, so a missing one stops decoding at that point. For
	 * example, with no author_cmn the tree and moim fields are filled, but messageId stays -1,
	 * contentType stays TEXT and no content part exists.
	 */
	private void parse(String aJSON) {
		jsonStr = aJSON;
		try {
			JSONObject json = new JSONObject(aJSON);
			treeId = json.getString("tree_id");
			moimId = json.getLong("moim_id");
			treeName = json.optString("tree_name");
			moimName = json.optString("moim_name");
			treeImgCache = json.optLong("tree_img_cache");
			authorCmn = json.getString("author_cmn");
			authorId = json.getString("author_id");
			authorName = json.optString("author_name");
			display = json.optInt("display");

			messageId = json.getLong("message_id");

			contentType = json.getString("content_type");
			if (TROOM_CONTENT_TYPE_TEXT.equals(contentType)) {
				// The content value is itself a JSON text that each part decodes again with its
				// own keys.
				textData = new TRoomMsgTextData(json.getString("content"));
			} else if (TROOM_CONTENT_TYPE_COMMENT.equals(contentType)) {
				commentData = new TRoomMsgCommentData(json.getString("content"));
			} else if (TROOM_CONTENT_TYPE_FILE.equals(contentType)) {
				fileData = new TRoomMsgFileData(json.getString("content"));
			}

			createDateUTC = json.optLong("create_date");
			if (createDateUTC > 0) createDate = DateUtil.getMsgDateTime(createDateUTC * 1000);
		} catch (JSONException e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
	}

	/**
	 * Gives -1 unless this is a comment whose part is present; a parsed comment lacking
	 * org_message_id yields 0, not -1.
	 */
	public long getCommentOrgMessageId() {
		long rtn = -1;
		try {
			if (TRoomMsg.TROOM_CONTENT_TYPE_COMMENT.equals(contentType)) {
				if (commentData != null) {
					rtn = commentData.orgMessageId;
				}
			}
		} catch (Exception e) {
			if ( LogConfig.LOG_ENABLE ) AppLogger.e(e);
		}
		return rtn;
	}

	/**
	 * Reads only the roomMsg argument, not this instance. Returns an empty string when roomMsg is
	 * null or not marked for display. Otherwise it returns the text, file name or comment, falling
	 * back to the sticker_message resource when that value is empty or null, as it is for JOIN and
	 * QUIT.
	 */
	public String getTreeMsgContent(Context context, TRoomMsg roomMsg) {
		String msg = "";
		if (roomMsg != null && roomMsg.display == TRoomMsg.NOTI_DISPLAY) {
			if (TRoomMsg.TROOM_CONTENT_TYPE_TEXT.equals(roomMsg.contentType)) {
				if (roomMsg.textData != null) {
					msg = roomMsg.textData.text;
				}
			} else if (TRoomMsg.TROOM_CONTENT_TYPE_FILE.equals(roomMsg.contentType)) {
				if (roomMsg.fileData != null) {
					msg = roomMsg.fileData.name;
				}
			} else if (TRoomMsg.TROOM_CONTENT_TYPE_COMMENT.equals(roomMsg.contentType)) {
				if (roomMsg.commentData != null) {
					msg = roomMsg.commentData.comment;
				}
			}
			if (TextUtils.isEmpty(msg)) msg = context.getString(R.string.sticker_message);
		}
		return msg;
	}

	public boolean isMySelfMessage(Context context) {
		return BrariNorUtil.isMySelfByCMN(context, authorCmn);
	}

	@Override
	public String toString() {
		try {
			final StringBuilder sb = new StringBuilder("TRoomMsg{");
			sb.append("treeId='").append(treeId).append('\'');
			sb.append(", treeName='").append(treeName).append('\'');
			sb.append(", treeImgCache='").append(treeImgCache).append('\'');
			sb.append(", moimId=").append(moimId);
			sb.append(", messageId=").append(messageId);
			sb.append(", authorCmn='").append(authorCmn).append('\'');
			sb.append(", authorId='").append(authorId).append('\'');
			sb.append(", authorName='").append(authorName).append('\'');
			sb.append(", contentType='").append(contentType).append('\'');
			sb.append(", textData=").append(textData == null ? "null" : textData.toString());
			sb.append(", fileData=").append(fileData == null ? "null" : fileData.toString());
			sb.append(", commentData=").append(commentData == null ? "null" : commentData.toString());
			sb.append(", createDateUTC=").append(createDateUTC);
			sb.append(", createDate=").append(createDate);
			sb.append('}');
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
