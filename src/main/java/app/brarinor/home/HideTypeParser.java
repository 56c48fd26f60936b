/*
 * Maps a stored hide-type string to a HideDuration by exact, case-sensitive name match, and falls
 * back to FOREVER.
 */
package app.brarinor.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class HideTypeParser {
    public HideTypeParser(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public final HideDuration from(String type) {
        Object candidate;
        Iterator it = HideDuration.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (Intrinsics.areEqual(((HideDuration) candidate).name(), type)) {
                break;
            }
        }
        HideDuration hideDuration = (HideDuration) candidate;
        // No match, including null input, yields FOREVER; e.g. "SEVEN" gives SEVEN, while "seven"
        // gives FOREVER.
        return hideDuration == null ? HideDuration.FOREVER : hideDuration;
    }
}
