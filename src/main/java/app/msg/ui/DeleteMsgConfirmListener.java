/*
 * On any dialog button press, passes the bound message to the adapter's current delete listener,
 * or does nothing when that listener is null.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class DeleteMsgConfirmListener implements DialogInterface.OnClickListener {
    public final MsgListAdapter host;
    public final MsgData msgData;

    public DeleteMsgConfirmListener(MsgListAdapter msgListAdapter, MsgData msgData) {
        this.host = msgListAdapter;
        this.msgData = msgData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The listener is looked up on each click, so a listener set after the dialog was built
        // still receives the message.
        MsgDeleteListener msgDeleteListener = this.host.viewClickListener;
        if (msgDeleteListener != null) {
            msgDeleteListener.onDeleteMsgData(this.msgData);
        }
    }
}
