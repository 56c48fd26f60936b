package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVVoteContent through its Parcel constructor.
 */
public final class VoteContentCreator implements Parcelable.Creator<SCOVVoteContent> {
	@Override
	public SCOVVoteContent createFromParcel(Parcel source) {
		return new SCOVVoteContent(source);
	}

	@Override
	public SCOVVoteContent[] newArray(int size) {
		return new SCOVVoteContent[size];
	}
}
