/*
 * Dialog listener that hands its MsgData to the adapter's contentClickListener for resending. It
 * ignores which button was pressed and does nothing when no listener is set.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class ResendClickListener implements DialogInterface.OnClickListener {
    public final MsgData data;
    public final MsgListAdapter owner;

    public ResendClickListener(MsgListAdapter owner, MsgData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.contentClickListener != null) {
            owner.contentClickListener.onResendMsgData(this.data);
        }
    }
}
