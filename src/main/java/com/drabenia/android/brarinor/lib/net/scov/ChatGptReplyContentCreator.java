package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVChatGptReplyContent through its Parcel constructor.
 */
public final class ChatGptReplyContentCreator implements Parcelable.Creator<SCOVChatGptReplyContent> {
	@Override
	public SCOVChatGptReplyContent createFromParcel(Parcel source) {
		return new SCOVChatGptReplyContent(source);
	}

	@Override
	public SCOVChatGptReplyContent[] newArray(int size) {
		return new SCOVChatGptReplyContent[size];
	}
}
