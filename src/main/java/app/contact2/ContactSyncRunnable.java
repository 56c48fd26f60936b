/*
 * Throttles contact-sync requests. Each run reads the last request time from preferences and
 * broadcasts a new sync only if more than six hours have passed since then. When it does
 * broadcast, it stores the current time so that later runs inside the window do nothing.
 */
package app.contact2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.log.LogConfig;
import app.prefs.PrefManager;

public final class ContactSyncRunnable implements Runnable {
    public final ContactSync syncer;
    public final Context context;


    public ContactSyncRunnable(@NonNull ContactSync t, @NonNull Context context) {
        this.syncer = t;
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        ContactSync syncer = this.syncer;
        long lastRequestTime = PrefManager.getInstance().getContactSyncRequestTime(context);
        long currentTime = System.currentTimeMillis() / 1000;
        // Both values are in seconds, so 21600 is six hours. With a stored time of 1000, a run at
        // 22600 does not request (not strictly greater) and a run at 22601 does.
        boolean isRequest = currentTime > (lastRequestTime + 21600);// 60 * 60 * 6

        if (LogConfig.LOG_ENABLE)
            syncer.log(context, "startSyncContact....isRequest=" + isRequest);

        if (isRequest) {
            ContactSync.broadcastSyncContact2(context);
            PrefManager.getInstance().saveContactSyncRequestTime(context, currentTime);
        }

    }
}
