/*
 * One chat inventory entry, mapped from JSON by Gson and passable between components through a
 * Parcel.
 */
package com.drabenia.android.brarinor.lib.data.setting.valdatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InventoryChat implements Parcelable {

	@Expose
	@SerializedName("image_url")
	public String imageUrl;

	@Expose
	@SerializedName("title")
	public String title;

	@Expose
	@SerializedName("view_order")
	public int viewOrder;

	@Expose
	@SerializedName("br_code")
	public String brCode;
	@Expose
	@SerializedName("start_date")
	public int startDate;

	@Expose
	@SerializedName("end_date")
	public int endDate;

	/**
	 * Reads in the order writeToParcel writes: the three strings imageUrl, title and brCode, then
	 * the three ints viewOrder, startDate and endDate. This differs from the field declaration
	 * order, so adding a field means changing both methods at the same position.
	 */
	public InventoryChat(Parcel source) {
		imageUrl = source.readString();
		title = source.readString();
		brCode = source.readString();
		viewOrder = source.readInt();
		startDate = source.readInt();
		endDate = source.readInt();
	}

	/**
	 * Lets the framework rebuild instances, and arrays of them, from a Parcel.
	 */
	public static final Parcelable.Creator<InventoryChat> CREATOR = new Parcelable.Creator<InventoryChat>() {
		@Override
		public InventoryChat createFromParcel(Parcel source) {
			return new InventoryChat(source);
		}

		@Override
		public InventoryChat[] newArray(int size) {
			return new InventoryChat[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrl);
		dest.writeString(title);
		dest.writeString(brCode);
		dest.writeInt(viewOrder);
		dest.writeInt(startDate);
		dest.writeInt(endDate);
	}
}
