/*
 * Chooses the flag set for every PendingIntent built in these files. Apps targeting Android S must
 * state whether each PendingIntent is mutable, so on S and later the check adds FLAG_IMMUTABLE or
 * FLAG_MUTABLE. Older versions get FLAG_UPDATE_CURRENT alone.
 */
package app.file.share;

import android.app.PendingIntent;

import app.util3.AndroidUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PendingIntentFlags {
    public static final String TAG = "PendingIntent\uc54c\ub9bc";

    /**
     * Shared factory; callers reach both flag getters through PendingIntentFlags.Companion.
     */
    public static final PendingIntentFlagsFactory Companion = new PendingIntentFlagsFactory(null);

    public static final class PendingIntentFlagsFactory {
        public PendingIntentFlagsFactory(DefaultConstructorMarker constructorMarker) {
        }

        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on Android S and later, otherwise FLAG_UPDATE_CURRENT
        public final int getImmutablePendingIntentFlag() {
            return AndroidUtil.hasAndroidS() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // FLAG_MUTABLE | FLAG_UPDATE_CURRENT on Android S and later, otherwise FLAG_UPDATE_CURRENT
        public final int getMutablePendingIntentFlag() {
            return AndroidUtil.hasAndroidS() ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }
}
