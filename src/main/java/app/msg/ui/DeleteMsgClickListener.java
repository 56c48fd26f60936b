/*
 * Dialog button handler that hands the bound message to the adapter's delete listener.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class DeleteMsgClickListener implements DialogInterface.OnClickListener {
    public final MsgListAdapter host;
    public final MsgData msgData;

    public DeleteMsgClickListener(MsgListAdapter msgListAdapter, MsgData msgData) {
        this.host = msgListAdapter;
        this.msgData = msgData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        MsgListAdapter msgListAdapter = this.host;
        MsgData msgData = this.msgData;
        // The listener is read from the adapter at click time, not at construction. When it is
        // null the click is ignored, and the pressed button index is not used.
        MsgDeleteListener msgDeleteListener = msgListAdapter.viewClickListener;
        if (msgDeleteListener != null) {
            msgDeleteListener.onDeleteMsgData(msgData);
        }
    }
}
