/*
 * Dialog click listener that, for any button, calls closeActivity on the message list activity;
 * neither the dialog nor the button index is consulted.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListDismissClickListener implements DialogInterface.OnClickListener {
    public final MsgListActivity activity;

    public MsgListDismissClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.closeActivity();
    }
}
