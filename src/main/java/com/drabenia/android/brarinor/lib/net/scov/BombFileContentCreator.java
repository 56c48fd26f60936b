package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVBombFileContent through its Parcel constructor.
 */
public final class BombFileContentCreator implements Parcelable.Creator<SCOVBombFileContent> {
	@Override
	public SCOVBombFileContent createFromParcel(Parcel source) {
		return new SCOVBombFileContent(source);
	}

	@Override
	public SCOVBombFileContent[] newArray(int size) {
		return new SCOVBombFileContent[size];
	}
}
