/*
 * Parcelable creator that rebuilds ViewerData through its Parcel constructor and allocates typed
 * ViewerData arrays.
 */
package app.fileviewer2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class ViewerDataCreator implements Parcelable.Creator
{


	@Override
	public ViewerData createFromParcel(Parcel in) {
		return new ViewerData(in);
	}

	@Override
	public ViewerData[] newArray(int size) {
		return new ViewerData[size];
	}
}
