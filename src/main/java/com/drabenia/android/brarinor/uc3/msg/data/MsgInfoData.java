/*
 * Holds the nineteen string fields of one info entry and carries them across a Parcel. The Parcel
 * constructor reads and writeToParcel writes the same nineteen strings in the same fixed order, so
 * a field added, removed or moved must change both methods together or every later field is read
 * into the wrong place. CREATOR is the hook the platform uses to rebuild an instance from a
 * Parcel; it hands the Parcel to that constructor.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an "info" message (SCOVInfoContent): a link card with its source, footer and the
 * app it opens. Every field starts as null.
 */
public class MsgInfoData implements Parcelable {

	public String infoType = null;
	public String infoOriginalUrl = null;
	public String infoTitle = null;
	public String infoDesc = null;
	public String srcLink = null;
	public String infoThumbmail = null;
	public String srcTxt = null;
	public String infoVer = null;
	public String footCode = null;
	public String footDesc = null;
	public String footWebview = null;
	public String footParam = null;
	public String appId = null;
	public String appVer = null;
	public String appName = null;
	public String appList = null;
	public String appExecuteUrl = null;
	public String appInstallUrl = null;
	public String memo = null;

	public MsgInfoData() {
	}

	/**
	 * Parameter order (memo first) is not the field or Parcel order, so positional calls must
	 * follow this signature; appExecuteUrl and appInstallUrl are not parameters and stay null
	 * unless assigned afterwards.
	 */
	public MsgInfoData(String memo, String infoThumbmail, String infoTitle, String infoDesc, String infoOriginalUrl,
			String srcTxt, String srcLink, String infoType, String infoVer, String footCode, String footDesc,
			String footWebview, String footParam, String appId, String appVer, String appName, String appList) {
		this.memo = memo;
		this.infoThumbmail = infoThumbmail;
		this.infoTitle = infoTitle;
		this.infoDesc = infoDesc;
		this.infoOriginalUrl = infoOriginalUrl;
		this.srcTxt = srcTxt;
		this.srcLink = srcLink;
		this.infoType = infoType;
		this.infoVer = infoVer;
		this.footCode = footCode;
		this.footDesc = footDesc;
		this.footWebview = footWebview;
		this.footParam = footParam;
		this.appId = appId;
		this.appVer = appVer;
		this.appName = appName;
		this.appList = appList;
	}

	/**
	 * Reads back in exactly writeToParcel's order; a null written with writeString comes back as
	 * null from readString, so unset fields survive the round trip as null.
	 */
	public MsgInfoData(Parcel in) {
		infoType = in.readString();
		infoOriginalUrl = in.readString();
		infoTitle = in.readString();
		infoDesc = in.readString();
		srcLink = in.readString();
		infoThumbmail = in.readString();
		srcTxt = in.readString();
		infoVer = in.readString();
		footCode = in.readString();
		footDesc = in.readString();
		footWebview = in.readString();
		footParam = in.readString();
		appId = in.readString();
		appVer = in.readString();
		appName = in.readString();
		appList = in.readString();
		appExecuteUrl = in.readString();
		appInstallUrl = in.readString();
		memo = in.readString();
	}

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no special contents flag is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor.
		dest.writeString(infoType);
		dest.writeString(infoOriginalUrl);
		dest.writeString(infoTitle);
		dest.writeString(infoDesc);
		dest.writeString(srcLink);
		dest.writeString(infoThumbmail);
		dest.writeString(srcTxt);
		dest.writeString(infoVer);
		dest.writeString(footCode);
		dest.writeString(footDesc);
		dest.writeString(footWebview);
		dest.writeString(footParam);
		dest.writeString(appId);
		dest.writeString(appVer);
		dest.writeString(appName);
		dest.writeString(appList);
		dest.writeString(appExecuteUrl);
		dest.writeString(appInstallUrl);
		// memo is written last here, matching the read order, even though it is the first
		// parameter of the field-setting constructor.
		dest.writeString(memo);
	}

	/**
	 * The platform looks this field up by its name, so it must stay public, static and called
	 * CREATOR; newArray returns an array whose slots are all null.
	 */
	public static final Parcelable.Creator<MsgInfoData> CREATOR = new Parcelable.Creator<MsgInfoData>() {
		@Override
		public MsgInfoData createFromParcel(Parcel source) {
			return new MsgInfoData(source);
		}

		@Override
		public MsgInfoData[] newArray(int size) {
			return new MsgInfoData[size];
		}
	};
}
