package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVInfoContent through its Parcel constructor.
 */
public final class InfoContentCreator implements Parcelable.Creator<SCOVInfoContent> {
	@Override
	public SCOVInfoContent createFromParcel(Parcel source) {
		return new SCOVInfoContent(source);
	}

	@Override
	public SCOVInfoContent[] newArray(int size) {
		return new SCOVInfoContent[size];
	}
}
