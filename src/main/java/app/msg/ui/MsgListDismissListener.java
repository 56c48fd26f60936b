/*
 * Resets the activity's bombMsgSeq to 0 whenever the dialog this listener is attached to is
 * dismissed.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListDismissListener implements DialogInterface.OnDismissListener {
    public final MsgListActivity activity;

    public MsgListDismissListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Zero is the cleared value, whichever way the dialog was closed.
        this.activity.bombMsgSeq = 0L;
    }
}
