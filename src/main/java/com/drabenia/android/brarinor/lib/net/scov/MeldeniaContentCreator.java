package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVMeldeniaContent through its Parcel constructor.
 */
public final class MeldeniaContentCreator implements Parcelable.Creator<SCOVMeldeniaContent> {
	@Override
	public SCOVMeldeniaContent createFromParcel(Parcel source) {
		return new SCOVMeldeniaContent(source);
	}

	@Override
	public SCOVMeldeniaContent[] newArray(int size) {
		return new SCOVMeldeniaContent[size];
	}
}
