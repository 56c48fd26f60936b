/*
 * Dismiss listener set on the manager's progress dialog. It holds the manager but does nothing
 * when the dialog closes.
 */
package app.msg.ui;

import android.content.DialogInterface;

public final class RoomDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MsgRoomManager manager;

    public RoomDialogDismissListener(MsgRoomManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
