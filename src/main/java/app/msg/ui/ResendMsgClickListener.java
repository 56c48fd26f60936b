/*
 * Dialog button handler that resends the bound message through the adapter's resend listener.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class ResendMsgClickListener implements DialogInterface.OnClickListener {
    public final MsgListAdapter host;
    public final MsgData msgData;

    public ResendMsgClickListener(MsgListAdapter msgListAdapter, MsgData msgData) {
        this.host = msgListAdapter;
        this.msgData = msgData;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        MsgListAdapter msgListAdapter = this.host;
        MsgData msgData = this.msgData;
        // Only messages carrying file data are passed on. Other messages do nothing, and neither
        // does any click while the listener is null. The pressed button index is not used.
        if (msgData.getFileData() != null) {
            MsgResendListener msgResendListener = msgListAdapter.contentClickListener;
            if (msgResendListener != null) {
                msgResendListener.onResendMsgData(msgData);
            }
        }
    }
}
