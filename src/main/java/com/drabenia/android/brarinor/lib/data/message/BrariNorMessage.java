/*
 * Models a note or chat message, filled either through setters or by parse from a raw text block.
 * parse reads "key: value" header lines up to the first blank line, puts the rest into mContent,
 * and stores known keys in the fields. Dates from "utc" or "date" headers are formatted for
 * display through DateUtil, and unknown keys are ignored.
 */
package com.drabenia.android.brarinor.lib.data.message;


import app.net.PacketUtil;

import java.util.StringTokenizer;

import app.async.DateUtil;
import app.async.NumberUtils;

public class BrariNorMessage {
	public static final String MESSAGE_TYPE_NOTE = "NOTE";
	public static final String MESSAGE_TYPE_CHAT = "CHAT";	
	public static final String MESSAGE_TYPE_MSG = "MSG";

	protected String mSeq = null;
	protected String mPersonID = null;
	protected String mTitle = null;
	protected String mDate = null;
	protected String mCookie = null;
	protected String mRef = null;
	protected String mEventType = null;
	protected int mHasFile = 0;
	protected int mIsRelatedMessage = 0;
	protected String mThreadID = null;
	protected String mContent = null;
	protected String mContentType = null;
	
	protected int mRNOTI = -1;
	protected char mBoxType = 0;
	/**
	 * Set only through setUnreadIDs. The getters below treat null as an empty list.
	 */
	protected String[] mUnreadIDs = null;
	/**
	 * Stays -1 unless a "utc" header is parsed.
	 */
	protected long mUtcTime = -1;					
	
	/**
	 * Only "Y", ignoring case, counts as true in isSelf and isRead; any other value means false.
	 */
	protected String selfValue = "N";
	protected String readFlag = "N";
	protected String messageType = null;
	protected String mWarn = null;
	
	public char getBoxType() {
		return mBoxType;
	}

	public String getContent() {
		return mContent;
	}

	public String getContentType() {
		return mContentType;
	}

	public String getCookie() {
		return mCookie;
	}

	public String getDate() {
		return mDate;
	}

	public String getEventType() {
		return mEventType;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getPersonID() {
		return mPersonID;
	}
	
	public int getRNOTI() {
		return mRNOTI;
	}

	public String getRef() {
		return mRef;
	}

	public String getSeq() {
		return mSeq;
	}

	public String getThreadID() {
		return mThreadID;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * Returns null instead of throwing when there is no list or the index is out of range.
	 */
	public String getUnreadID(int idx) {
		if ((mUnreadIDs != null) && (idx >= 0) && (idx < mUnreadIDs.length)) {
			return mUnreadIDs[idx];
		}
		return null;
	}
	
	public int getUnreadIDCount() {
		if (mUnreadIDs != null) {
			return mUnreadIDs.length;
		}
		return 0;
	}

	public String[] getUnreadIDs() {
		return mUnreadIDs;
	}

	public long getUtcTime() {
		return mUtcTime;
	}

	public String getWarn() {
		return mWarn;
	}
	
	/**
	 * Splits the raw warn header on ";", so "a;b" gives two entries; returns null when no warn
	 * header was parsed.
	 */
	public String[] getWarns() {
		return (mWarn != null) ? mWarn.split(";") : null;
	}
	
	public boolean hasFile() {
		return (mHasFile == 1) ? true : false;
	}

	public boolean isRNOTI() {
		return (mRNOTI == 1) ? true : false;
	}

	public boolean isRead() {
		return readFlag.equalsIgnoreCase("Y");
	}
	
	public boolean isReleatedMessage() {
		return (mIsRelatedMessage == 1) ? true : false;
	}
	
	public boolean isSelf() {
		return selfValue.equalsIgnoreCase("Y");
	}

	/**
	 * Only mHasFile is reset; other fields keep earlier values unless their key appears again, so
	 * reusing an instance mixes old and new headers.
	 */
	public void parse(String message) {
		mHasFile = 0;
		if (message != null) {
			// The body starts after the first blank line. If the block begins with one (index 0),
			// no body is split off and everything is treated as headers.
			int contentIdx = message.indexOf("\r\n\r\n");
			String content = null;
			if (contentIdx > 0) {
				content = message.substring(contentIdx + 4);
				// Removes every carriage return in the body, so lines end in bare "\n".
				if(content != null) content = content.replaceAll("\r", "");
				
				mContent = content;
				message = message.substring(0, contentIdx);
			}
			StringTokenizer sttk = new StringTokenizer(message, ":\r\n");
			while (sttk.hasMoreTokens()) {
				// Each loop reads a key using ":" and line breaks as delimiters, then switches the
				// tokenizer to line breaks only to read the rest of that line as the value.
				String key = sttk.nextToken(":\r\n");
				if (key != null) {
					if (key.compareTo("from") == 0) {
						// The value token still starts with the ":" after the key, so substring(1)
						// drops it and trim removes spaces. "from: u1" gives ": u1" and then "u1";
						// values may contain further colons.
						mPersonID = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("seq") == 0) {
						mSeq = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("event") == 0) {
						mEventType = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("title") == 0) {
						mTitle = PacketUtil.packetDecoding(sttk.nextToken("\r\n").substring(1).trim());
					} else if (key.compareTo("utc") == 0) {
						// Scaled by 1000 before conversion, so 1700000000 becomes 1700000000000.
						// If both utc and date headers appear, whichever comes later sets mDate.
						mUtcTime = NumberUtils.toLong(sttk.nextToken("\r\n").substring(1).trim(), 0L);
						mDate = DateUtil.convertUTC2LocalTime(mUtcTime * 1000L);
					} else if (key.compareTo("date") == 0) {
						mDate = DateUtil.getNoteChatDisplayTimeFormat(sttk.nextToken("\r\n").substring(1).trim());
					} else if (key.compareTo("cookie") == 0) {
						mCookie = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("ref") == 0) {
						mRef = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("related") == 0) {
						// Only an exact "Y" marks the message as related; any other value,
						// including "y", clears it.
						String flag = sttk.nextToken("\r\n").substring(1).trim();
						if ((flag != null) && (flag.compareTo("Y") == 0)) {
							mIsRelatedMessage = 1;
						} else {
							mIsRelatedMessage = 0;
						}
					} else if (key.compareTo("thid") == 0) {
						mThreadID = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("contenttype") == 0) {
						mContentType = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("rnoti") == 0) {
						String rnoti = sttk.nextToken("\r\n").substring(1).trim();
						// A non-numeric value leaves mRNOTI at its previous value, -1 by default.
						try {
							mRNOTI = Integer.parseInt(rnoti);
						} catch (NumberFormatException ex) {
						}
					} else if (key.compareTo("self") == 0) {
						selfValue = sttk.nextToken("\r\n").substring(1).trim();
					} else if (key.compareTo("warn") == 0) {
						mWarn = sttk.nextToken("\r\n").substring(1).trim();
					}
				}
			}
		}
	}

	public void setBoxType(char boxType) {
		mBoxType = boxType;
	}

	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	public void setCookie(String cookie) {
		mCookie = cookie;
	}

	public void setDate(String date) {
		mDate = date;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setPersonID(String id) {
		mPersonID = id;
	}

	public void setRead(boolean callernotify) {
		readFlag = "Y";
	}
	
	/**
	 * A null argument leaves the flag unchanged.
	 */
	public void setReadFlag(String readFlag) {
		if (readFlag != null) {
			this.readFlag = readFlag.trim();
		}
	}

	public void setSeq(String seq) {
		mSeq = seq;
	}

	public void setTitle(String title) {
		mTitle = title;
	}
	
	public void setUnreadIDs(String[] unreadIDs) {
		mUnreadIDs = unreadIDs;
	}
	
	public BrariNorMessage() {
		
	}
	
	public BrariNorMessage(String content) {
		parse(content);
	}
}
