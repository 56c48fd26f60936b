/*
 * Holds five message-list strings and carries them across Android process or component boundaries
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.drabenia.android.brarinor.lib.data.message;

import android.os.Parcel;
import android.os.Parcelable;

public class BeforeMessageListData implements Parcelable {

	private String bodyType = null;
	private String id = null;
	private String title = null;
	private String bodyDate = null;
	private String body = null;

	/**
	 * Stores the references as given; any of them may be null, since Parcel.writeString and
	 * readString carry null through.
	 */
	public BeforeMessageListData(String bodyType, String id, String title, String bodyDate, String body) {
		this.bodyType = bodyType;
		this.id = id;
		this.title = title;
		this.bodyDate = bodyDate;
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public String getBodyType() {
		return bodyType;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setBodyDate(String bodyDate) {
		this.bodyDate = bodyDate;
	}

	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bodyType);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(bodyDate);
		dest.writeString(body);
	}
	
	/**
	 * Android finds this field by its exact name CREATOR when it rebuilds instances from a Parcel,
	 * so it must stay public static final.
	 */
	public static final Parcelable.Creator<BeforeMessageListData> CREATOR = new Parcelable.Creator<BeforeMessageListData>() {
		public BeforeMessageListData createFromParcel(Parcel in) {
			return new BeforeMessageListData(in);
		}

		public BeforeMessageListData[] newArray(int size) {
			return new BeforeMessageListData[size];
		}
	};	

	/**
	 * Reads in the same order writeToParcel wrote; a mismatch would silently shift values between
	 * fields.
	 */
	public BeforeMessageListData(Parcel in) {
		bodyType = in.readString();
		id = in.readString();
		title = in.readString();
		bodyDate = in.readString();
		body = in.readString();
	}	
}
