package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;

/**
 * A raw Creator that rebuilds SCOVHeader through its Parcel constructor.
 */
public final class SCOVHeaderCreator implements Parcelable.Creator {
	@Override
	public SCOVHeader createFromParcel(Parcel source) {
		return new SCOVHeader(source);
	}

	@Override
	public SCOVHeader[] newArray(int size) {
		return new SCOVHeader[size];
	}
}
