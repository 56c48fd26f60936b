/*
 * Message handler, bound to the given Looper, that makes the fragment's progress dialog cancelable
 * whenever any message arrives; the message contents are not read.
 */
package app.ellavio;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

public final class DialogHandler extends Handler {

    public final TreeInvNewsAlarmFragment presenter;

    public DialogHandler(TreeInvNewsAlarmFragment presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        TreeInvNewsAlarmFragment p = presenter;
        try {
            Dialog d = p.progressDialog;
            // Only a dialog that exists and is showing is changed; any exception is caught and
            // logged only when logging is on.
            boolean showing = d != null && d.isShowing();
            if (showing) {
                p.progressDialog.setCancelable(true);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
