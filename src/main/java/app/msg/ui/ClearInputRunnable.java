/*
 * Empties the message input, gives it focus, turns the send button off and leaves send mode; as a
 * Runnable, the reset can be posted to run later.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class ClearInputRunnable implements Runnable {
    public final MsgListActivity activity;

    public ClearInputRunnable(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        MsgListActivity msgListActivity = this.activity;
        msgListActivity.editText.setText("");
        msgListActivity.editText.requestFocus();
        // The last argument is true when mRoomInfo's room flag is set or belowBtn is selected.
        msgListActivity.sendButton2.setSelected(false, msgListActivity.isFlagOn(), msgListActivity.cautionMode, msgListActivity.mRoomInfo.isChatGptRoom || msgListActivity.belowBtn.isSelected());
        msgListActivity.setSendMode(false);
    }
}
