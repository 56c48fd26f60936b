/*
 * Builds a PendingIntent that opens the system downloads screen via
 * DownloadManager.ACTION_VIEW_DOWNLOADS, with request code 0 and flags from PendingIntentFlags.
 */
package app.file.share;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class DownloadPendingIntentFactory {

    public final PendingIntent makeWebDownloadPendingIntent(Context ctx) {
        return PendingIntent.getActivity(ctx,
                0,
                new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }
}
