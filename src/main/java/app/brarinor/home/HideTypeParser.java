package app.brarinor.home;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class HideTypeParser {
    public HideTypeParser(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Matches the enum name exactly, with case counted; null or an unknown type yields FOREVER, so
     * unknown hide types hide permanently.
     */
    public final HideDuration from(String type) {
        Object obj;
        Iterator it = HideDuration.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((HideDuration) obj).name(), type)) {
                break;
            }
        }
        HideDuration hideDuration = (HideDuration) obj;
        return hideDuration == null ? HideDuration.FOREVER : hideDuration;
    }
}
