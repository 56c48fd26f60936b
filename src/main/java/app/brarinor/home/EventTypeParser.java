package app.brarinor.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class EventTypeParser {
    public EventTypeParser(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Matches the enum name exactly, with case counted; null or an unknown value yields GENERAL,
     * never null.
     */
    public final EventType from(String value) {
        Object obj;
        Iterator it = EventType.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((EventType) obj).name(), value)) {
                break;
            }
        }
        EventType eventType = (EventType) obj;
        return eventType == null ? EventType.GENERAL : eventType;
    }
}
