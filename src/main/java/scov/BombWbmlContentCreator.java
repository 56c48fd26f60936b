package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlContent;

/**
 * A raw Creator that rebuilds SCOVBombWbmlContent through its Parcel constructor.
 */
public final class BombWbmlContentCreator implements Parcelable.Creator {
	@Override
	public SCOVBombWbmlContent createFromParcel(Parcel source) {
		return new SCOVBombWbmlContent(source);
	}

	@Override
	public SCOVBombWbmlContent[] newArray(int size) {
		return new SCOVBombWbmlContent[size];
	}
}
