package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVSnapContent through its Parcel constructor.
 */
public final class SnapContentCreator implements Parcelable.Creator<SCOVSnapContent> {
	@Override
	public SCOVSnapContent createFromParcel(Parcel source) {
		return new SCOVSnapContent(source);
	}

	@Override
	public SCOVSnapContent[] newArray(int size) {
		return new SCOVSnapContent[size];
	}
}
