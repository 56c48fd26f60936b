package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVMentionContent through its Parcel constructor.
 */
public final class MentionContentCreator implements Parcelable.Creator<SCOVMentionContent> {
	@Override
	public SCOVMentionContent createFromParcel(Parcel source) {
		return new SCOVMentionContent(source);
	}

	@Override
	public SCOVMentionContent[] newArray(int size) {
		return new SCOVMentionContent[size];
	}
}
