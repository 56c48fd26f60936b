/*
 * Handler bound to a given Looper that ignores the message content. On any message it makes the
 * owning fragment's progress dialog cancelable, so the user can then back out of it.
 */
package app.ellavio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

public final class DialogCancelHandler extends Handler {

    public final EllaVioNewMsgFragment owner;

    public DialogCancelHandler(EllaVioNewMsgFragment ellaVioNewMsgFragment, Looper looper) {
        super(looper);
        this.owner = ellaVioNewMsgFragment;
    }

    @Override
    public void handleMessage(Message message) {
        EllaVioNewMsgFragment owner = this.owner;
        try {
            // The null and isShowing checks skip a dialog that was never created or is already
            // closed. Exceptions are logged only when LOG_ENABLE is on.
            if ((owner.progressDialog != null) && owner.progressDialog.isShowing()) {
                owner.progressDialog.setCancelable(true);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
