package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyContent;

/**
 * A raw Creator that rebuilds SCOVReplyContent through its Parcel constructor.
 */
public final class ReplyContentCreator implements Parcelable.Creator {
	@Override
	public SCOVReplyContent createFromParcel(Parcel source) {
		return new SCOVReplyContent(source);
	}

	@Override
	public SCOVReplyContent[] newArray(int size) {
		return new SCOVReplyContent[size];
	}
}
