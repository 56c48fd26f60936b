/*
 * Dialog button handler that closes the message list activity whichever button was pressed,
 * because the which argument is never read.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListExitClickListener implements DialogInterface.OnClickListener {
    public final MsgListActivity activity;

    public MsgListExitClickListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.closeActivity();
    }
}
