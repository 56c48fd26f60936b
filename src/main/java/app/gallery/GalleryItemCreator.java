/*
 * Rebuilds a GalleryItemData from a Parcel. It reads id, path, size and position in that fixed
 * order, which must match the order in which they were written.
 */
package app.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

public final class GalleryItemCreator implements Parcelable.Creator
    {
        @Override
        public GalleryItemData createFromParcel(Parcel parcel) {
            GalleryItemData item = new GalleryItemData();
            // These defaults are set first; sequence is never read from the parcel, so it stays
            // -1.
            item.path = "";
            item.size = 0L;
            item.position = -1;
            item.sequence = -1;
            item.id = parcel.readLong();
            item.path = parcel.readString();
            item.size = parcel.readLong();
            item.position = parcel.readInt();
            return item;
        }

        @Override
        public GalleryItemData[] newArray(int aSize) {
            return new GalleryItemData[aSize];
        }
    }
