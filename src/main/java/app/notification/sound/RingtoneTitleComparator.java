/*
 * Compares maps by their ringtoneTitle strings with String.compareTo, so "Alarm" sorts before
 * "Bell" and uppercase before lowercase. A missing title sorts first, and two missing titles or a
 * null map compare as equal. The raw compare casts both arguments to HashMap and delegates.
 */
package app.notification.sound;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders ringtone entries by their "ringtoneTitle".
 */
public final class RingtoneTitleComparator implements Comparator {

    public int compare(HashMap<String, Object> first, HashMap<String, Object> second) {
        if (first != null && second != null) {
            String ta = (String) first.get("ringtoneTitle");
            String tb = (String) second.get("ringtoneTitle");
            if (ta != null && tb != null) {
                return ta.compareTo(tb);
            } else if (ta != null && tb == null) {
                return 1;
            } else if (ta == null && tb != null) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((HashMap<String, Object>) first, (HashMap<String, Object>) second);
    }
}
