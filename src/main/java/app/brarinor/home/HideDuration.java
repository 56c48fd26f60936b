package app.brarinor.home;

import java.util.Arrays;
import java.util.List;

/**
 * How long the event popup stays hidden after "don't show again", by the event's hideType name.
 */
public enum HideDuration {
    Hour24, Hour48, SEVEN, FOREVER;

    public static final HideTypeParser Companion = new HideTypeParser(null);

    public static List<HideDuration> getEntries() {
        return Arrays.asList(values());
    }

    public static HideDuration from(String type) {
        return Companion.from(type);
    }
}
