/*
 * Rebuilds SCOVChatGptReplyContent objects from a Parcel and makes typed arrays for them.
 */
package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVChatGptReplyContent;

/**
 * A raw Creator that rebuilds SCOVChatGptReplyContent through its Parcel constructor.
 */
public final class ChatGptReplyContentCreator implements Parcelable.Creator {
	@Override
	public SCOVChatGptReplyContent createFromParcel(Parcel source) {
		// Reading must follow the order in which the object's fields were written to the Parcel.
		return new SCOVChatGptReplyContent(source);
	}

	@Override
	public SCOVChatGptReplyContent[] newArray(int size) {
		// Every slot of the returned array starts as null.
		return new SCOVChatGptReplyContent[size];
	}
}
