/*
 * Maps a stored event-type string to an EventType by exact, case-sensitive name match, and falls
 * back to GENERAL.
 */
package app.brarinor.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class EventTypeParser {
    public EventTypeParser(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public final EventType from(String value) {
        Object candidate;
        Iterator it = EventType.getEntries().iterator();
        // Linear scan over every entry; candidate ends up null only when no name matched.
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (Intrinsics.areEqual(((EventType) candidate).name(), value)) {
                break;
            }
        }
        EventType eventType = (EventType) candidate;
        // Unknown or null input yields GENERAL, e.g. "AUTH" gives AUTH but "auth" gives GENERAL.
        return eventType == null ? EventType.GENERAL : eventType;
    }
}
