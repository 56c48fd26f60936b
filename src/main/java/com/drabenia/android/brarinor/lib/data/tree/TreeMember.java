/*
 * Extends the profile fields with membership status, auth, update time and full department ids and
 * names. A member is built from explicit values, from a MoimMemberInfo (cmn, id and name only), or
 * by parsing a URI-style string through getQueryStr. writeToParcel writes the eight profile
 * strings and then the member fields, in the order the private Parcel constructor reads them.
 * CREATOR returns TreeMember, so parceling does not use TreeMemberProfile's own Creator.
 */
package com.drabenia.android.brarinor.lib.data.tree;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.log.AppLogger;
import app.log.LogConfig;

import java.net.URLDecoder;

import app.async.NumberUtils;

public class TreeMember extends TreeMemberProfile implements Parcelable {
	
	/**
	 * -1 matches neither MEMBER_STATUS constant. The URI constructor also passes -1 to
	 * NumberUtils.toInteger for status and auth.
	 */
	public int status = -1;
	public int auth = -1;
	public long updateDateUTC = -1;
	public String fullDeptIds = "";
	public String fullDeptNames = "";
	
	public static final int MEMBER_STATUS_JOIN = 0;
	public static final int MEMBER_STATUS_INVT = 1;	
	
	/**
	 * fullDeptIds and fullDeptNames stay "".
	 */
	public TreeMember(String cmn, String id, String name, int status, int auth, String mobile, String phone, String email, String position, String memo, long updateDateUTC) {
		setDefualtMemberProfileInfo(cmn, id, name, mobile, phone, email, position, memo);
		this.status = status;
		this.auth = auth;
		this.updateDateUTC = updateDateUTC;
		
	}
	
	public TreeMember(String cmn, String id, String name, int status, int auth, String mobile, String phone, String email, String position, String memo, long updateDateUTC, String dept_ids, String dept_names) {
		setDefualtMemberProfileInfo(cmn, id, name, mobile, phone, email, position, memo);
		this.status = status;
		this.auth = auth;
		this.updateDateUTC = updateDateUTC;
		this.fullDeptIds = dept_ids;
		this.fullDeptNames = dept_names;
	}
	
	/**
	 * Every field other than cmn, userId and name keeps its default.
	 */
	public TreeMember(MoimMemberInfo member) {
		this.cmn = member.cmn;
		this.userId = member.id;
		this.name = member.name;
	}
	
	/**
	 * Only cmn, id, name, status, auth and dept_name are read, so fullDeptIds stays "". If parsing
	 * throws partway, fields already set keep their values and the rest keep their defaults.
	 */
	public TreeMember(String member) {
		try {
			Uri uri = Uri.parse(member);
			
			cmn = getQueryStr(uri,"cmn",false);
			userId = getQueryStr(uri,"id",false);
			// getQueryParameter has already decoded the value once, and URLDecoder decodes it
			// again. So "Kim%2520Lee" becomes "Kim%20Lee" and then "Kim Lee", and a '+' turns into
			// a space.
			name = getQueryStr(uri,"name",true);
			status = NumberUtils.toInteger(getQueryStr(uri,"status",false),-1);
			auth = NumberUtils.toInteger(getQueryStr(uri,"auth",false),-1);
			fullDeptNames = getQueryStr(uri,"dept_name",true);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
	
	/**
	 * A missing parameter or the literal "undefined" yields "". A decode failure, such as a stray
	 * "%zz", is logged and also yields "".
	 */
	private String getQueryStr(Uri uri, String key, boolean isEncode) {
		String ret = "";
		try {
			ret = uri.getQueryParameter(key);
			if (ret == null || "undefined".equals(ret)) {
				ret = "";
			}
			if ( isEncode ) {
				ret = URLDecoder.decode(ret,"UTF-8");
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			ret = "";
		}
		return ret;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the profile strings before status, auth, update time and department fields. This
	 * order must match the private Parcel constructor below.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(cmn);
		parcel.writeString(userId);
		parcel.writeString(name);
		parcel.writeString(mobile);
		parcel.writeString(telephone);
		parcel.writeString(email);
		parcel.writeString(position);
		parcel.writeString(memo);
		parcel.writeInt(status);
		parcel.writeInt(auth);
		parcel.writeLong(updateDateUTC);
		parcel.writeString(fullDeptIds);
		parcel.writeString(fullDeptNames);
	}
	
	public static final Parcelable.Creator<TreeMember> CREATOR = new Parcelable.Creator<TreeMember>() {
		public TreeMember createFromParcel(Parcel in) {
			return new TreeMember(in);	
		}

		public TreeMember[] newArray(int size) {
			return new TreeMember[size];
		}
	};

	/**
	 * Reads in the same order writeToParcel wrote.
	 */
	private TreeMember(Parcel parcel) {
		cmn = parcel.readString();
		userId = parcel.readString();
		name = parcel.readString();
		mobile = parcel.readString();
		telephone = parcel.readString();
		email = parcel.readString();
		position = parcel.readString();
		memo = parcel.readString();
		status = parcel.readInt();
		auth = parcel.readInt();
		updateDateUTC = parcel.readLong();
		fullDeptIds = parcel.readString();
		fullDeptNames = parcel.readString();
	}
}
