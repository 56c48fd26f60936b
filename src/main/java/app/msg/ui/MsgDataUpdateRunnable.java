/*
 * Runnable that pushes a new MsgData into the activity. It stores the data on the selected
 * message, if there is one, and then resets and shows that data.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgDataUpdateRunnable implements Runnable {
    public final MsgListActivity activity;
    public final MsgData data;

    public MsgDataUpdateRunnable(MsgListActivity activity, MsgData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // With no selected message, only the reset-and-show step runs.
        if (this.activity.mSelectedMsg != null) {
            this.activity.mSelectedMsg.msgData = this.data;
        }
        MsgListActivity.resetAndShowMsg(this.activity, this.data);
    }
}
