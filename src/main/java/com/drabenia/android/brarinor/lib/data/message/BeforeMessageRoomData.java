/*
 * Carries one earlier message room entry, with its sequence, id, title, date and write type, and
 * copies it through an Android Parcel. The six strings are written and read in the same order, seq
 * first and writeTypeString last.
 */
package com.drabenia.android.brarinor.lib.data.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.net.PacketUtil;

public class BeforeMessageRoomData implements Parcelable {
	
	/**
	 * Codes for comparing with writeType; writeTypeString is passed in separately and is not
	 * derived from these.
	 */
	public final static String CHAT_ROOM_WRITE_TYPE_UNKNOWN = "U";
	public final static String CHAT_ROOM_WRITE_TYPE_PC      = "C";
	public final static String CHAT_ROOM_WRITE_TYPE_MOBILE  = "M";
	public final static String CHAT_ROOM_WRITE_TYPE_WEB     = "W";

	private String seq = null;
	private String id = null;
	private String title = null;
	private String date = null;
	
	/**
	 * U : Unknown, C : Pc, M : Mobile, W : Web 
	 */
	private String writeType = null;
	private String writeTypeString = null;
	
	public BeforeMessageRoomData(String seq, String id, String title, String date, String writeType, String writeTypeString) {
		this.seq = seq;
		this.id = id;
		// Only this constructor decodes title through PacketUtil.packetDecoding; setTitle and the
		// Parcel constructor store it as given, so a title already decoded is not decoded twice
		// after parceling.
		this.title = PacketUtil.packetDecoding(title);
		this.date = date;
		this.writeType = writeType;
		this.writeTypeString = writeTypeString;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * writeType and writeTypeString have getters but no setters, so they are fixed once
	 * constructed.
	 */
	public String getWriteType() {
		return writeType;
	}

	public String getWriteTypeString() {
		return writeTypeString;
	}

	
	/**
	 * Parcelable 정의 및 구현
	 */
	public int describeContents() {
		return 0;
	}


	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(seq);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(date);
		
		dest.writeString(writeType);
		dest.writeString(writeTypeString);
	}

	public static final Parcelable.Creator<BeforeMessageRoomData> CREATOR = new Parcelable.Creator<BeforeMessageRoomData>() {
		public BeforeMessageRoomData createFromParcel(Parcel in) {
			return new BeforeMessageRoomData(in);
		}

		public BeforeMessageRoomData[] newArray(int size) {
			return new BeforeMessageRoomData[size];
		}
	};	
	
	public BeforeMessageRoomData(Parcel in) {
		
		seq = in.readString();
		id = in.readString();
		title = in.readString();
		date = in.readString();
		
		writeType = in.readString();
		writeTypeString = in.readString();
	}
	
}
