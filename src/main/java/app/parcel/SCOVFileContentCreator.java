package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;

/**
 * A raw Creator that rebuilds SCOVFileContent through its Parcel constructor.
 */
public final class SCOVFileContentCreator implements Parcelable.Creator {
	@Override
	public SCOVFileContent createFromParcel(Parcel source) {
		return new SCOVFileContent(source);
	}

	@Override
	public SCOVFileContent[] newArray(int size) {
		return new SCOVFileContent[size];
	}
}
