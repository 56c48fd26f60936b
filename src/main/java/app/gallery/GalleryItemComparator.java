/*
 * Orders gallery items by id in descending order, so items with larger ids come first. Null items
 * sort before non-null ones, and two nulls compare equal.
 */
package app.gallery;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

import java.util.Comparator;

public class GalleryItemComparator implements Comparator<GalleryItemData> {

    public GalleryItemComparator() {

    }

    @Override
    public int compare(GalleryItemData aItem01, GalleryItemData aItem02) {
        if (aItem01 == null || aItem02 == null) {
            if (aItem01 == null && aItem02 == null) {
                return 0;
            } else if (aItem01 == null) {
                return -1;
            } else {
                return 1;
            }
        }
        // With ids 10 and 7 this returns -1, placing 10 first. The explicit comparisons avoid the
        // int overflow that returning a difference of two longs could cause.
        long cursorId01 = aItem01.id;
        long cursorId02 = aItem02.id;
        if (cursorId01 > cursorId02) {
            return -1;
        }
        if (cursorId01 < cursorId02) {
            return 1;
        }
        return 0;

    }

}
