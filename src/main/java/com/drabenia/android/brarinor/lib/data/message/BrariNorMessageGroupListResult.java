/*
 * Parses one message-group list row from positional fields, formatting the creation date and
 * decoding the note text as they are stored.
 */
package com.drabenia.android.brarinor.lib.data.message;

import app.net.PacketUtil;

import app.async.DateUtil;

public class BrariNorMessageGroupListResult {

	protected String mCreateDate = null;
	protected String mSeq = null;
	protected String mCookie = null;
	protected String mSenderID = null;
	protected String mNote = null;
	
	public String getCookie() {
		return mCookie;
	}

	public String getCreateDate() {
		return mCreateDate;
	}
	
	public String getNote() {
		return mNote;
	}
	
	public String getSenderID() {
		return mSenderID;
	}
	
	public String getSeq() {
		return mSeq;
	}

	/**
	 * Positions are create date, seq, cookie, sender ID, note. Fields past the array's end become
	 * null, and an empty or null array leaves all fields as they were.
	 */
	public void set(String[] content) {
		if (content != null) {
			int count = content.length;
			if (count > 0) {
				mCreateDate = DateUtil.getNoteChatDisplayTimeFormat(content[0]);
				mSeq = count > 1 ? content[1] : null;
				mCookie = count > 2 ? content[2] : null;
				mSenderID = count > 3 ? content[3] : null;
				mNote = count > 4 ? PacketUtil.packetDecoding(content[4]) : null;
			}
		}
	}

	public BrariNorMessageGroupListResult() {
		
	}
	
	public BrariNorMessageGroupListResult(String[] message) {
		set(message);
	}

}
