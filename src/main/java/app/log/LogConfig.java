/*
 * Logging switches read by AppLogger: with both flags false, its gated methods return at once.
 * LOG_TAG is the tag AppLogger writes its lines under.
 */
package app.log;

import kotlin.jvm.internal.DefaultConstructorMarker;


public final class LogConfig {
    public static final boolean FILE_LOG_ENABLE = false;
    public static final boolean LOG_ENABLE = false;
    public static final String LOG_TAG = "[BrariNorUC]";
    public static final LogConfigCompanion Companion = new LogConfigCompanion(null);

    public static final class LogConfigCompanion {
        public LogConfigCompanion(DefaultConstructorMarker marker) {
        }
    }
}
