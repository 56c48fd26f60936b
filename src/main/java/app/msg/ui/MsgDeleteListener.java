/*
 * Handles a message deletion from the list screen. It removes the message from storage, then drops
 * the whole room when no messages remain. Otherwise it records the deletion against the room by
 * message ID.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgDeleteListener implements OnDeleteMsgDataListener {
    public final MsgListActivity activity;

    public MsgDeleteListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteMsgData(MsgData receivedData) {
        MsgListActivity activity = this.activity;
        MsgListActivity.deleteMsgFromDb(activity, receivedData);
        // The size is checked after the delete call. An empty list removes the room, resets
        // roomIDNo to 0 and skips the per-message room update below.
        if (activity.msgList.size() == 0) {
            MsgRoomManager.getInstance(MsgListActivity.contextOf(activity)).removeMsgRoom(this.activity.mRoomInfo.roomIDStr);
            this.activity.mRoomInfo.roomIDNo = 0;
            return;
        }
        MsgRoomManager.getInstance(MsgListActivity.contextOf(activity)).updateMsgRoomLocalDeletedMsgData(MsgListActivity.contextOf(activity), this.activity.mRoomInfo.roomIDNo, this.activity.mRoomInfo.roomIDStr, this.activity.mRoomInfo.isOpenRoom, receivedData.getMessageID());
    }
}
