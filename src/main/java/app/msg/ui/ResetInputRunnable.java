/*
 * Clears and focuses the message input, then deselects the send button and leaves send mode; as a
 * Runnable, this can be posted to run later.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class ResetInputRunnable implements Runnable {
    public final MsgListActivity activity;

    public ResetInputRunnable(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        MsgListActivity msgListActivity = this.activity;
        msgListActivity.editText.setText("");
        msgListActivity.editText.requestFocus();
        // Passing false first deselects the button. The last argument is true if mRoomInfo's room
        // flag is set or belowBtn is selected.
        msgListActivity.sendButton2.setSelected(false, msgListActivity.isFlagOn(), msgListActivity.cautionMode, msgListActivity.mRoomInfo.isChatGptRoom || msgListActivity.belowBtn.isSelected());
        msgListActivity.setSendMode(false);
    }
}
