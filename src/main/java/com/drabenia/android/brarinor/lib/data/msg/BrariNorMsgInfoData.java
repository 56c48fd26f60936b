/*
 * Bundles ten optional strings for a message, from oriURL through appList, as public fields and
 * copies them through an Android Parcel in declaration order.
 */
package com.drabenia.android.brarinor.lib.data.msg;

import android.os.Parcel;
import android.os.Parcelable;

public class BrariNorMsgInfoData implements Parcelable {
	
	public String oriURL = null;
	public String title = null;
	public String description = null;
	public String srcURL = null;
	public String thumbURL = null;
	public String srcDescription = null;
	public String appID = null;
	public String appVer = null;
	public String appName = null;
	public String appList = null;
	
	/**
	 * Leaves every field null; callers fill the public fields directly.
	 */
	public BrariNorMsgInfoData() {}
	
	/**
	 * Parcelable 정의 및 구현
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(oriURL);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(srcURL);
		dest.writeString(thumbURL);
		dest.writeString(srcDescription);
		dest.writeString(appID);
		dest.writeString(appVer);
		dest.writeString(appName);
		dest.writeString(appList);
	}
	
	/**
	 * 기본생성자에 Parcelable을 통해 들어온 데이터를 할당
	 */
	public BrariNorMsgInfoData(Parcel in) {		
		// Reads in the order writeToParcel writes, oriURL first and appList last; a string written
		// as null reads back as null.
		oriURL = in.readString();
		title = in.readString();
		description = in.readString();
		srcURL = in.readString();
		thumbURL = in.readString();
		srcDescription = in.readString();
		appID = in.readString();
		appVer = in.readString();
		appName = in.readString();
		appList = in.readString();
	}

	/**
	 * createFromParcel leaves all reading to the Parcel constructor; newArray gives an array whose
	 * slots start as null.
	 */
	public static final Parcelable.Creator<BrariNorMsgInfoData> CREATOR = new Creator<BrariNorMsgInfoData>() {
		
		public BrariNorMsgInfoData createFromParcel(Parcel source) {
			return new BrariNorMsgInfoData(source);
		}
		
		public BrariNorMsgInfoData[] newArray(int size) {
			return new BrariNorMsgInfoData[size];
		}
		
	};
}
