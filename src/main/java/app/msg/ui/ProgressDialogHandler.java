/*
 * Handler owned by MsgRoomManager whose delayed message makes the manager's progress dialog
 * cancelable; every message has that effect, whatever its what value.
 */
package app.msg.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ProgressDialogHandler extends Handler {
    public final MsgRoomManager manager;

    public ProgressDialogHandler(MsgRoomManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    // Lets a still visible progress dialog be cancelled by the user
    @Override
    public void handleMessage(Message msg) {
        // A dialog already closed, or set to null, is left alone.
        if (this.manager.progressDialog != null && this.manager.progressDialog.isShowing()) {
            this.manager.progressDialog.setCancelable(true);
        }
    }
}
