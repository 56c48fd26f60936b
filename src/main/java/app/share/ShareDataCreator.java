/*
 * Rebuilds ShareData objects from a Parcel and allocates ShareData arrays of a given size, acting
 * as the Parcelable.Creator for that type.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.share.data.ShareData;

public final class ShareDataCreator implements Parcelable.Creator {
    public ShareDataCreator() {
    }

    @Override
    public ShareData createFromParcel(Parcel parcel) {
        return new ShareData(parcel);
    }

    @Override
    public ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
