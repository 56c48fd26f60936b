package app.brarinor.home;

import java.util.Arrays;
import java.util.List;

/** What tapping the event popup's content does, by the event's eventType name. */
public enum EventType {
    AUTH, GENERAL;

    public static final EventTypeParser Companion = new EventTypeParser(null);

    public static List<EventType> getEntries() {
        return Arrays.asList(values());
    }

    public static EventType from(String value) {
        return Companion.from(value);
    }
}
