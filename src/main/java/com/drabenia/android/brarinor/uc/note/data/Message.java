/*
 * Parcelable form of a BrariNorMessage, so a message can travel in Intents and Bundles. It can be
 * filled from another message, from a Parcel, or through the parent's init-value constructor.
 * writeToParcel and the Parcel constructor must keep exactly the same field order and types,
 * because a Parcel is read strictly in sequence.
 */
package com.drabenia.android.brarinor.uc.note.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.data.message.BrariNorMessage;

import app.note.MessageCreator;

public class Message extends BrariNorMessage implements Parcelable {

	/**
	 * The Parcelable system looks up the public static CREATOR field to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

	public Message() {
	}

	public Message(String initValue) {
		super(initValue);
	}

	/**
	 * A null message leaves every field at its default. Otherwise booleans are stored as 1/0
	 * integers, or as "Y"/"N" strings for the self and read flags.
	 */
	public Message(Context context, BrariNorMessage message) {
		if (message != null) {
			this.mSeq = message.getSeq();
			this.mPersonID = message.getPersonID();
			this.mTitle = message.getTitle();
			this.mDate = message.getDate();
			this.mCookie = message.getCookie();
			this.mRef = message.getRef();
			this.mEventType = message.getEventType();
			this.mHasFile = (message.hasFile() == true) ? 1 : 0;
			this.mIsRelatedMessage = (message.isReleatedMessage() == true) ? 1 : 0;
			this.mThreadID = message.getThreadID();
			this.mContent = message.getContent();
			this.mBoxType = message.getBoxType();
			this.mUnreadIDs = message.getUnreadIDs();
			this.mContentType = message.getContentType();
			this.mUtcTime = message.getUtcTime();
			this.mRNOTI = message.getRNOTI();

			// others
			this.selfValue = (message.isSelf()) ? "Y" : "N";
			this.readFlag = (message.isRead()) ? "Y" : "N";
			this.messageType = message.getMessageType();
			this.mWarn = message.getWarn();
		}
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; any change to one side must be
	 * made to the other.
	 */
	public Message(Parcel in) {
		this.mSeq = in.readString();
		this.mPersonID = in.readString();
		this.mTitle = in.readString();
		this.mDate = in.readString();
		this.mCookie = in.readString();
		this.mRef = in.readString();
		this.mEventType = in.readString();
		this.mHasFile = in.readInt();
		this.mIsRelatedMessage = in.readInt();
		this.mThreadID = in.readString();
		this.mContent = in.readString();
		// The char box type travels as an int and is cast back, so 'A' is written as 65 and read
		// as 'A' again.
		this.mBoxType = (char) in.readInt();
		// When writeToParcel wrote a null array, createStringArray returns null rather than an
		// empty array.
		this.mUnreadIDs = in.createStringArray();
		this.mContentType = in.readString();
		this.mUtcTime = in.readLong();
		this.mRNOTI = in.readInt();

		// others
		this.selfValue = in.readString();
		this.readFlag = in.readString();
		this.messageType = in.readString();
		this.mWarn = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mSeq);
		dest.writeString(this.mPersonID);
		dest.writeString(this.mTitle);
		dest.writeString(this.mDate);
		dest.writeString(this.mCookie);
		dest.writeString(this.mRef);
		dest.writeString(this.mEventType);
		dest.writeInt(this.mHasFile);
		dest.writeInt(this.mIsRelatedMessage);
		dest.writeString(this.mThreadID);
		dest.writeString(this.mContent);
		dest.writeInt(this.mBoxType);
		dest.writeStringArray(this.mUnreadIDs);
		dest.writeString(this.mContentType);
		dest.writeLong(this.mUtcTime);
		dest.writeInt(this.mRNOTI);

		// others
		dest.writeString(this.selfValue);
		dest.writeString(this.readFlag);
		dest.writeString(this.messageType);
		dest.writeString(this.mWarn);
	}
}
