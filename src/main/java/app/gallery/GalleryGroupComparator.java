/*
 * Orders albums by title using String.compareTo, a case-sensitive character-code comparison. Null
 * groups sort before non-null ones, and so do null titles; two nulls compare equal.
 */
package app.gallery;

import java.util.Comparator;

public class GalleryGroupComparator implements Comparator<GalleryGroup> {

    public GalleryGroupComparator() {

    }

    @Override
    public int compare(GalleryGroup aGroup01, GalleryGroup aGroup02) {
        // For example, compare(null, group) returns -1, so the null entry comes first.
        if (aGroup01 == null || aGroup02 == null) {
            if (aGroup01 == null && aGroup02 == null) {
                return 0;
            } else if (aGroup01 == null) {
                return -1;
            } else {
                return 1;
            }
        }
        String groupTitle01 = aGroup01.getGroupName();
        String groupTitle02 = aGroup02.getGroupName();
        if (groupTitle01 == null || groupTitle02 == null) {
            if (groupTitle01 == null && groupTitle02 == null) {
                return 0;
            } else if (groupTitle01 == null) {
                return -1;
            } else {
                return 1;
            }
        } else {
            // Uppercase letters sort before lowercase. "Camera" precedes "album" because 'C' is 67
            // and 'a' is 97.
            return groupTitle01.compareTo(groupTitle02);
        }
    }

}
