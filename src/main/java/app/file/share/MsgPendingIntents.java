/*
 * Builds activity PendingIntents for message notifications: one from an Intent the caller
 * supplies, and one that opens a saved item through a view Intent for its URI and MIME type. The
 * static methods only forward to the Companion factory, and both builders use the immutable flag
 * from PendingIntentFlags.
 */
package app.file.share;

import app.util3.AndroidUtil;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MsgPendingIntents {
    public static final MsgPendingIntentFactory Companion = new MsgPendingIntentFactory(null);

    public static final class MsgPendingIntentFactory {
        /**
         * The marker argument is ignored; Companion is built with null.
         */
        public MsgPendingIntentFactory(DefaultConstructorMarker constructorMarker) {
        }

        public final PendingIntent makeNotiPendingIntent(Context context, int requestCode, Intent intent) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
            return pendingIntent;
        }

        /**
         * Matching view Intents with the same requestCode resolve to one PendingIntent, so
         * distinct codes keep saved items apart.
         */
        public final PendingIntent makeMsgSavePendingIntent(Context context, Uri uri, String mimeType, int requestCode) {
            Intent intent = AndroidUtil.getActionViewIntent(uri, mimeType);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
            return pendingIntent;
        }
    }

    public static final PendingIntent makeMsgSavePendingIntent(Context context, Uri uri, String mimeType, int requestCode) {
        return Companion.makeMsgSavePendingIntent(context, uri, mimeType, requestCode);
    }

    public static final PendingIntent makeNotiPendingIntent(Context context, int requestCode, Intent intent) {
        return Companion.makeNotiPendingIntent(context, requestCode, intent);
    }
}
