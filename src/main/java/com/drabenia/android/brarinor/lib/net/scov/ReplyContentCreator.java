package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVReplyContent through its Parcel constructor.
 */
public final class ReplyContentCreator implements Parcelable.Creator<SCOVReplyContent> {
	@Override
	public SCOVReplyContent createFromParcel(Parcel source) {
		return new SCOVReplyContent(source);
	}

	@Override
	public SCOVReplyContent[] newArray(int size) {
		return new SCOVReplyContent[size];
	}
}
