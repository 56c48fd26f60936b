package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVBombFileContent;

/**
 * A raw Creator that rebuilds SCOVBombFileContent through its Parcel constructor.
 */
public final class BombFileContentCreator implements Parcelable.Creator {
	@Override
	public SCOVBombFileContent createFromParcel(Parcel source) {
		return new SCOVBombFileContent(source);
	}

	@Override
	public SCOVBombFileContent[] newArray(int size) {
		return new SCOVBombFileContent[size];
	}
}
