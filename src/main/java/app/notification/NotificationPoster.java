/*
 * Callback that shows a built notification through the service's NotificationManager and then
 * drops the pending entry for its id from fileNotis.
 */
package app.notification;

import android.app.Notification;

import app.util.CrashReporter;
import app.log.AppLogger;
import app.log.LogConfig;

public final class NotificationPoster implements NotifyResultListener {
    public final MsgNotiManager service;

    public NotificationPoster(MsgNotiManager service) {
        this.service = service;
    }

    @Override
    public void onResult(Notification notification, int id) {
        if (notification != null) {
            try {
                // The id is shifted by 20 before notify, so any later update or cancel must apply
                // the same offset.
                this.service.notificationManager.notify(id + 20, notification);
            } catch (Exception exception) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(exception);
                CrashReporter.sendNonFatalCrash(exception);
            }
        }
        // Runs whether the notification was null, shown or failed, so the pending entry is removed
        // in every case.
        this.service.fileNotis.remove(id);
    }
}
