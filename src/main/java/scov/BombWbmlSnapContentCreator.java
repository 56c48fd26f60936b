/*
 * Rebuilds SCOVBombWbmlSnapContent objects from a Parcel and makes typed arrays for them.
 */
package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlSnapContent;

/**
 * A raw Creator that rebuilds SCOVBombWbmlSnapContent through its Parcel constructor.
 */
public final class BombWbmlSnapContentCreator implements Parcelable.Creator {
	@Override
	public SCOVBombWbmlSnapContent createFromParcel(Parcel source) {
		// The Parcel constructor must read the fields in the order the object wrote them.
		return new SCOVBombWbmlSnapContent(source);
	}

	@Override
	public SCOVBombWbmlSnapContent[] newArray(int size) {
		// The new array holds only nulls.
		return new SCOVBombWbmlSnapContent[size];
	}
}
