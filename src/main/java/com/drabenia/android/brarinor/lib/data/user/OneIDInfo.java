/*
 * Records a change from an old CMN and ID to a new pair, with a reason code, and passes it as a
 * Parcel. The Parcel constructor delegates to readFromParcel, which reads the five strings in
 * writeToParcel's order, and CREATOR builds through that constructor.
 */
package com.drabenia.android.brarinor.lib.data.user;

import android.os.Parcel;
import android.os.Parcelable;

public class OneIDInfo implements Parcelable
{
	/**
	 * These are known values for mReason, but the constructor accepts any string.
	 */
	public static final String REASON_ID_CHANGE = "F4";
	public static final String REASON_INNER_CHANGE = "I1";
	public static final String REASON_OUTER_CHANGE = "I2";

	public String mOldCMN = null;
	public String mOldID = null;
	public String mNewCMN = null;
	public String mNewID = null;
	public String mReason = null;

	public OneIDInfo(String old_cmn, String old_id, String new_cmn, String new_id, String reason)
	{
		this.mOldCMN = old_cmn;
		this.mOldID = old_id;
		this.mNewCMN = new_cmn;
		this.mNewID = new_id;
		this.mReason = reason;
	}

	/**
	 * Public, so it can also refill an existing instance in place, and it overwrites all five
	 * fields.
	 */
	public void readFromParcel(Parcel in)
	{
		mOldCMN = in.readString();
		mOldID = in.readString();
		mNewCMN = in.readString();
		mNewID = in.readString();
		mReason = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag)
	{
		dest.writeString(this.mOldCMN);
		dest.writeString(this.mOldID);
		dest.writeString(this.mNewCMN);
		dest.writeString(this.mNewID);
		dest.writeString(this.mReason);
	}

	public OneIDInfo(Parcel in)
	{
		readFromParcel(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public OneIDInfo createFromParcel(Parcel in)
		{
			return new OneIDInfo(in);
		}

		@Override
		public OneIDInfo[] newArray(int size)
		{
			return new OneIDInfo[size];
		}
	};
}
