/*
 * Rebuilds SCOVReplyMentionContent objects from a Parcel and makes typed arrays for them.
 */
package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyMentionContent;

/**
 * A raw Creator that rebuilds SCOVReplyMentionContent through its Parcel constructor.
 */
public final class ReplyMentionContentCreator implements Parcelable.Creator {
	@Override
	public SCOVReplyMentionContent createFromParcel(Parcel source) {
		// The constructor reads the fields back in the order they were written.
		return new SCOVReplyMentionContent(source);
	}

	@Override
	public SCOVReplyMentionContent[] newArray(int size) {
		// The array is sized by the caller, and every element starts as null.
		return new SCOVReplyMentionContent[size];
	}
}
