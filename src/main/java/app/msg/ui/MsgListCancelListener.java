/*
 * When the dialog is cancelled, dismisses the secret-room dialog with the flag true and then
 * closes the message list activity, in that order.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListCancelListener implements DialogInterface.OnCancelListener {
    public final MsgListActivity activity;

    public MsgListCancelListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface d) {
        final MsgListActivity activity = this.activity;
        activity.dismissSecretRoomDialog(true);
        activity.closeActivity();
    }
}
