package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVReplyMentionContent through its Parcel constructor.
 */
public final class ReplyMentionContentCreator implements Parcelable.Creator<SCOVReplyMentionContent> {
	@Override
	public SCOVReplyMentionContent createFromParcel(Parcel source) {
		return new SCOVReplyMentionContent(source);
	}

	@Override
	public SCOVReplyMentionContent[] newArray(int size) {
		return new SCOVReplyMentionContent[size];
	}
}
