/*
 * Parses one row of a grouped message list from fields already split by position, decoding the
 * ID/name list and formatting the last date on the way in. set fills the fields, and the list
 * getters split the stored strings again on each call.
 */
package com.drabenia.android.brarinor.lib.data.message;

import java.util.ArrayList;

import app.net.PacketUtil;

import app.async.DateUtil;
import app.async.NumberUtils;

public class BrariNorMessageGroupBundleListResult {

	/**
	 * This is a non-static inner class, so instances are tied to an outer result object, and
	 * getIDNameArrayList creates them that way.
	 */
	public class IDName {

		public String mID = null;
		public String mName = null;

		public IDName() {

		}

		public IDName(String id, String name) {
			mID = id;
			mName = name;
		}

	}

	protected int mGroupNumber = -1;
	protected String mIDNameList = null;
	protected String mLastDate = null;
	protected String mLastCookie = null;
	protected String mSeqList = null;

	public int getGroupNumber() {
		return mGroupNumber;
	}

	/**
	 * "a:A;b:B" gives two entries. Parts with no ":" are skipped, and only the first two ":" parts
	 * are kept, so "a:A:x" gives ("a","A"). Returns null when the list was never set.
	 */
	public ArrayList<IDName> getIDNameArrayList() {
		if (mIDNameList != null) {
			String[] idnames = mIDNameList.split(";");
			if ((idnames != null) && (idnames.length > 0)) {
				ArrayList<IDName> arrayList = new ArrayList<IDName>();
				for (int i = 0, length = idnames.length; i < length; i++) {
					final String idname = idnames[i];
					if (idname != null) {
						String[] s = idname.split(":");
						if ((s != null) && (s.length > 1)) {
							arrayList.add(new IDName(s[0], s[1]));
						}
					}
				}
				return arrayList;
			}
		}
		return null;
	}

	public String getIDNameList() {
		return mIDNameList;
	}

	public String getLastCookie() {
		return mLastCookie;
	}

	public String getLastDate() {
		return mLastDate;
	}

	public String[] getSeqArray() {
		return (mSeqList != null) ? mSeqList.split(";") : null;
	}

	public String getSeqList() {
		return mSeqList;
	}

	/**
	 * Positions are group number, ID/name list, last date, last cookie, seq list; missing trailing
	 * fields become null. A non-numeric group number falls back to the -1 passed as default, and
	 * an empty or null array changes nothing.
	 */
	public void set(String[] content) {
		if (content != null) {
			int count = content.length;
			if (count > 0) {
				mGroupNumber = NumberUtils.toInteger(content[0], -1);
				mIDNameList = count > 1 ? PacketUtil.packetDecoding(content[1]) : null;
				mLastDate = count > 2 ? DateUtil.getNoteChatDisplayTimeFormat(content[2]) : null;
				mLastCookie = count > 3 ? content[3] : null;
				mSeqList = count > 4 ? content[4] : null;
			}
		}
	}

	public BrariNorMessageGroupBundleListResult() {

	}

	public BrariNorMessageGroupBundleListResult(String[] message) {
		set(message);
	}

}
