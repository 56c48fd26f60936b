/*
 * Rebuilds SCOVHeader.RefInfo objects from a Parcel through the RefInfo Parcel constructor, and
 * allocates typed RefInfo arrays for unmarshalling.
 */
package com.drabenia.android.brarinor.lib.net.scov;

import android.os.Parcel;
import android.os.Parcelable;

public final class RefInfoCreator implements Parcelable.Creator {
	@Override
	public SCOVHeader.RefInfo createFromParcel(Parcel source) {
		return new SCOVHeader.RefInfo(source);
	}
	
	@Override
	public SCOVHeader.RefInfo[] newArray(int size) {
		return new SCOVHeader.RefInfo[size];
	}
}
