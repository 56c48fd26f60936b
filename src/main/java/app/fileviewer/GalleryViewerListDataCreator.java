/*
 * Rebuilds GalleryViewerListData from a Parcel. Fields are read in a fixed order (parentPosition,
 * id, path, name, size), which must match the order they were written; all other fields keep their
 * defaults.
 */
package app.fileviewer;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListData;

public final class GalleryViewerListDataCreator implements Parcelable.Creator {
  public GalleryViewerListData createFromParcel(Parcel parcel)
  {
    GalleryViewerListData data = new GalleryViewerListData();
    data.parentPosition = parcel.readInt();
    data.id = parcel.readLong();
    data.path = parcel.readString();
    data.name = parcel.readString();
    data.size = parcel.readLong();
    return data;
  }

  public GalleryViewerListData[] newArray(int size)
  {
    GalleryViewerListData[] arrayOfGalleryViewerListData = new GalleryViewerListData[size];
    return arrayOfGalleryViewerListData;
  }
}
