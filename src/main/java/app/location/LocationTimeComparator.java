/*
 * Sorts login location records by their login UTC time, so that a sorted list puts the most recent
 * login first.
 */
package app.location;

import com.drabenia.android.brarinor.lib.data.setting.LocationInfo;

import java.util.Comparator;

public class LocationTimeComparator implements Comparator<LocationInfo> {
    @Override
    public int compare(LocationInfo o1, LocationInfo o2) {
        // Orders newest login first. Equal times give 0.
        return o1.mLoginUTCTime > o2.mLoginUTCTime ? -1 : (o1.mLoginUTCTime < o2.mLoginUTCTime ? 1 : 0);
    }
}
