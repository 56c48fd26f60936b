/*
 * Handler bound to the given looper whose only action is hiding the activity's bottom sheet for
 * messages whose what is 0.
 */
package app.msg.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListHandler extends Handler {
    public final MsgListActivity activity;

    public MsgListHandler(MsgListActivity msgListActivity, Looper looper) {
        super(looper);
        this.activity = msgListActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.mBottomSheetManager.hide();
        }
        // Every message, including one whose what is 0, still reaches the base Handler handling.
        super.handleMessage(message);
    }
}
