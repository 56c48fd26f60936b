package app.fileviewer;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListData;

/**
 * Parcel reads are positional. Fields must be read in exactly the order the writer wrote them, or
 * every later field shifts.
 */
public final class GalleryViewerListDataCreator implements Parcelable.Creator {
  public GalleryViewerListData createFromParcel(Parcel paramParcel)
  {
    GalleryViewerListData localGalleryViewerListData = new GalleryViewerListData();
    localGalleryViewerListData.parentPosition = paramParcel.readInt();
    localGalleryViewerListData.id = paramParcel.readLong();
    localGalleryViewerListData.path = paramParcel.readString();
    localGalleryViewerListData.name = paramParcel.readString();
    localGalleryViewerListData.size = paramParcel.readLong();
    return localGalleryViewerListData;
  }

  /**
   * Returns an array of nulls of the requested length.
   */
  public GalleryViewerListData[] newArray(int paramInt)
  {
    GalleryViewerListData[] arrayOfGalleryViewerListData = new GalleryViewerListData[paramInt];
    return arrayOfGalleryViewerListData;
  }
}
