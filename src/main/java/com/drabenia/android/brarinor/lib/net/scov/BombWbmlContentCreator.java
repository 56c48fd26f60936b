package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SCOVBombWbmlContent through its Parcel constructor.
 */
public final class BombWbmlContentCreator implements Parcelable.Creator<SCOVBombWbmlContent> {
	@Override
	public SCOVBombWbmlContent createFromParcel(Parcel source) {
		return new SCOVBombWbmlContent(source);
	}

	@Override
	public SCOVBombWbmlContent[] newArray(int size) {
		return new SCOVBombWbmlContent[size];
	}
}
