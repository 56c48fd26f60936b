/*
 * Points the selected-message helper, if one exists, at the given message, then resets and shows
 * that message through the activity.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgDataRefreshRunnable implements Runnable {
    public final MsgListActivity activity;
    public final MsgData msgData;

    public MsgDataRefreshRunnable(MsgListActivity msgListActivity, MsgData msgData) {
        this.activity = msgListActivity;
        this.msgData = msgData;
    }

    @Override // java.lang.Runnable
    public void run() {
        MsgListActivity msgListActivity = this.activity;
        MsgActionHelper msgActionHelper = msgListActivity.mSelectedMsg;
        MsgData msgData = this.msgData;
        // The helper is updated first, so it already refers to the new data when resetAndShowMsg
        // runs. With no helper, the message is still shown.
        if (msgActionHelper != null) {
            msgActionHelper.msgData = msgData;
        }
        MsgListActivity.resetAndShowMsg(msgListActivity, msgData);
    }
}
