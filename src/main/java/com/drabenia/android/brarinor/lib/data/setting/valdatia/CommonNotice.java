/*
 * Gson-mapped record of a notice version and expiry value that can also travel in a Parcel.
 * writeToParcel writes version as an int, then expireDate as a long, and the Parcel constructor
 * must read them back in that same order or the values shift.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonNotice implements Parcelable {

	@Expose
	@SerializedName("version")
	public int version;

	@Expose
	@SerializedName("expire_date")
	public long expireDate;

	public CommonNotice(Parcel source) {
		version = source.readInt();
		expireDate = source.readLong();
	}

	public static final Parcelable.Creator<CommonNotice> CREATOR = new Parcelable.Creator<CommonNotice>() {
		@Override
		public CommonNotice createFromParcel(Parcel source) {
			return new CommonNotice(source);
		}

		@Override
		public CommonNotice[] newArray(int size) {
			return new CommonNotice[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(version);
		dest.writeLong(expireDate);
	}
	
}
