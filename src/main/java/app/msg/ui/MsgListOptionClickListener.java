/*
 * Dialog button handler whose action depends on the activity's keyRequestState at the moment of
 * the click, not when the listener was built.
 */
package app.msg.ui;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListOptionClickListener implements DialogInterface.OnClickListener {
    public final MsgListActivity activity;

    public MsgListOptionClickListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final MsgListActivity activity = this.activity;
        final int state = activity.keyRequestState;
        // State 1 requests the secret room info and state 2 requests the room's public key. Any
        // other value, including 0, makes the click do nothing.
        if (state == 1) {
            activity.requestSecretRoomInfo();
        } else if (state == 2) {
            activity.requestPublicKeyForRoom();
        }
    }
}
