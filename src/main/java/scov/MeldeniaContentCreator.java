package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;

/**
 * A raw Creator that rebuilds SCOVMeldeniaContent through its Parcel constructor.
 */
public final class MeldeniaContentCreator implements Parcelable.Creator {
	@Override
	public SCOVMeldeniaContent createFromParcel(Parcel source) {
		return new SCOVMeldeniaContent(source);
	}

	@Override
	public SCOVMeldeniaContent[] newArray(int size) {
		return new SCOVMeldeniaContent[size];
	}
}
