package scov;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.scov.SCOVMentionContent;

/**
 * A raw Creator that rebuilds SCOVMentionContent through its Parcel constructor.
 */
public final class MentionContentCreator implements Parcelable.Creator {
	@Override
	public SCOVMentionContent createFromParcel(Parcel source) {
		return new SCOVMentionContent(source);
	}

	@Override
	public SCOVMentionContent[] newArray(int size) {
		return new SCOVMentionContent[size];
	}
}
