/*
 * Describes one mention in a message, with its type, offset, length and cmn, and can travel in a
 * Parcel. MsgReplyMentionData stores a list of these.
 */
package com.drabenia.android.brarinor.uc3.msg.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgMentionData implements Parcelable {

	public String	type;

	public int		offset= 0;

	public int		length= 0;
	
	public String		cmn		= "";
	
	public MsgMentionData()
	{
		// The no-argument form gives type "member", zero offset and length, and an empty cmn.
		this.type	= "member";
		this.offset	= 0;
		this.length	= 0;
		this.cmn	= "";
	}
	
	private void readFromParcel(Parcel source)
	{
		// Reads in the order writeToParcel writes: type, offset, length, then cmn.
		type	= source.readString();
		offset	= source.readInt();
		length	= source.readInt();
		cmn		= source.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(type);
		dest.writeInt(offset);
		dest.writeInt(length);
		dest.writeString(cmn);
	}
	
	public static final Creator<MsgMentionData> CREATOR = new Creator<MsgMentionData>()
	{
		@Override
		public MsgMentionData createFromParcel(Parcel source)
		{
			return new MsgMentionData(source);
		}

		@Override
		public MsgMentionData[] newArray(int size)
		{
			return new MsgMentionData[size];
		}
	};
	
	public MsgMentionData(Parcel source)
	{
		// The "member" default is replaced by the type read from the Parcel.
		this.type	= "member";
		readFromParcel(source);
	}
	
	public MsgMentionData(String type, int offset, int length, String cmn)
	{
		this.type	= type;
		this.offset	= offset;
		this.length	= length;
		this.cmn	= cmn;
	}
}
