/*
 * Runs only for a room that is not an open room and has a valid ID. If the last known sequence is
 * already held by the activity, it requests the read sequence, and only when unread messages
 * exist. Otherwise, or when no sequence is known, it fetches messages from the server if the
 * network is connected.
 */
package app.msg.ui;

import app.message.MsgRequestSender;
import app.message.MsgUtil;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class RoomMsgLoader implements Runnable {
    public final MsgListActivity activity;

    public RoomMsgLoader(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatRoomInfo roomInfo = this.activity.mRoomInfo;
        if (!roomInfo.isOpenRoom && MsgUtil.isValidRoomId(roomInfo.roomIDStr)) {
            MsgListActivity activity = this.activity;
            long reqSeq = activity.mLastMsgSeq;
            // A sequence of 0 or less counts as none known; for example, 0 goes straight to the
            // network fetch below.
            if (reqSeq > 0) {
                if (activity.hasMsgSeq(reqSeq)) {
                    MsgListActivity activityLocalVar = this.activity;
                    // An already-held sequence with no unread messages does nothing at all.
                    if (activityLocalVar.mUnreadCount > 0) {
                        activityLocalVar.requestReadSeq(-1);
                    }
                } else if (AndroidUtil.isNetworkConnected(MsgListActivity.contextOf(this.activity))) {
                    MsgRequestSender.getInstance().requestWB_GET_MSG(MsgListActivity.contextOf(this.activity), this.activity.mRoomInfo.roomIDStr);
                }
            } else if (AndroidUtil.isNetworkConnected(MsgListActivity.contextOf(this.activity))) {
                MsgRequestSender.getInstance().requestWB_GET_MSG(MsgListActivity.contextOf(this.activity), this.activity.mRoomInfo.roomIDStr);
            }
        }
    }
}
