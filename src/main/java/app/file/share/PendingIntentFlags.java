package app.file.share;

import android.app.PendingIntent;

import app.util3.AndroidUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * From Android S on, a PendingIntent needs an explicit mutability flag. Both getters also carry
 * FLAG_UPDATE_CURRENT, so a reused PendingIntent takes the newest extras.
 */
public final class PendingIntentFlags {
    public static final String TAG = "PendingIntent\uc54c\ub9bc";

    public static final PendingIntentFlagsFactory Companion = new PendingIntentFlagsFactory(null);

    public static final class PendingIntentFlagsFactory {
        public PendingIntentFlagsFactory(DefaultConstructorMarker constructorMarker) {
        }

        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on Android S and later, otherwise FLAG_UPDATE_CURRENT
        public final int getImmutablePendingIntentFlag() {
            return AndroidUtil.hasAndroidS() ? 201326592 : 134217728;
        }

        // FLAG_MUTABLE | FLAG_UPDATE_CURRENT on Android S and later, otherwise FLAG_UPDATE_CURRENT
        public final int getMutablePendingIntentFlag() {
            return AndroidUtil.hasAndroidS() ? 167772160 : 134217728;
        }
    }
}
