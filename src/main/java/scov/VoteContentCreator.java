package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVVoteContent;

/**
 * A raw Creator that rebuilds SCOVVoteContent through its Parcel constructor.
 */
public final class VoteContentCreator implements Parcelable.Creator {
	@Override
	public SCOVVoteContent createFromParcel(Parcel source) {
		return new SCOVVoteContent(source);
	}

	@Override
	public SCOVVoteContent[] newArray(int size) {
		return new SCOVVoteContent[size];
	}
}
