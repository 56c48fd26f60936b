/*
 * Lets Android rebuild FileUploadResultData objects from a Parcel through their Parcel
 * constructor, and make typed arrays of them while unparceling.
 */
package app.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;

public final class FileUploadResultDataCreator implements Parcelable.Creator {
    @Override
    public FileUploadResultData createFromParcel(Parcel parcel) {
        return new FileUploadResultData(parcel);
    }

    @Override
    public FileUploadResultData[] newArray(int size) {
        return new FileUploadResultData[size];
    }
}
