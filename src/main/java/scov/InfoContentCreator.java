package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;

/**
 * A raw Creator that rebuilds SCOVInfoContent through its Parcel constructor.
 */
public final class InfoContentCreator implements Parcelable.Creator {
	@Override
	public SCOVInfoContent createFromParcel(Parcel source) {
		return new SCOVInfoContent(source);
	}

	@Override
	public SCOVInfoContent[] newArray(int size) {
		return new SCOVInfoContent[size];
	}
}
