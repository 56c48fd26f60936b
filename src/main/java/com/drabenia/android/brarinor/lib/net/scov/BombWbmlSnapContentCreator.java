package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVBombWbmlSnapContent through its Parcel constructor.
 */
public final class BombWbmlSnapContentCreator implements Parcelable.Creator<SCOVBombWbmlSnapContent> {
	@Override
	public SCOVBombWbmlSnapContent createFromParcel(Parcel source) {
		return new SCOVBombWbmlSnapContent(source);
	}

	@Override
	public SCOVBombWbmlSnapContent[] newArray(int size) {
		return new SCOVBombWbmlSnapContent[size];
	}
}
