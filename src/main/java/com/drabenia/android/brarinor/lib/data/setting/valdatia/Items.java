/*
 * Gson-mapped feature switches: crash_disable, delete_enable and the zoom_yn text read by
 * ValdaTiaDto.checkZoomFlag.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Items implements Parcelable{
	
	@Expose
	@SerializedName("crash_disable")
	public boolean crashDisable;	
	
	@Expose
	@SerializedName("delete_enable")
	public boolean deleteEnable;	
	
	/** N 이면 zoom 적용 X */
	@Expose
	@SerializedName("zoom_yn")
	public String zoomYn;	
	
	/**
	 * Each boolean arrives as a single byte, in the order writeToParcel writes them; any nonzero
	 * byte reads as true, matching the 1 or 0 written there.
	 */
	public Items(Parcel source) {
		crashDisable = source.readByte() != 0;
		deleteEnable = source.readByte() != 0;
	}

	/**
	 * Used by the framework to rebuild Items from a Parcel.
	 */
	public static final Parcelable.Creator<Items> CREATOR = new Parcelable.Creator<Items>() {
		@Override 
		public Items createFromParcel(Parcel source) {
			return new Items(source);
		}

		@Override
		public Items[] newArray(int size) {
			return new Items[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (crashDisable ? 1 : 0));
		dest.writeByte((byte) (deleteEnable ? 1 : 0));
	}
}
