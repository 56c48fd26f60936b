package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVSnapContent;

/**
 * A raw Creator that rebuilds SCOVSnapContent through its Parcel constructor.
 */
public final class SnapContentCreator implements Parcelable.Creator {
	@Override
	public SCOVSnapContent createFromParcel(Parcel source) {
		return new SCOVSnapContent(source);
	}

	@Override
	public SCOVSnapContent[] newArray(int size) {
		return new SCOVSnapContent[size];
	}
}
