/*
 * Refreshes an open room. It attaches the activity's broadcast filter for the room's member CMN
 * list, then requests joiner info, read sequence info and a board refresh, in that order, but only
 * when the room ID is valid. Rooms that are not open are left untouched.
 */
package app.msg.ui;

import app.buddy3.BuddyManager;
import app.message.MsgRoomRequests;
import app.message.MsgRequestSender;
import app.message.MsgUtil;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class RoomOpenRefresher implements Runnable {
    public final MsgListActivity activity;

    public RoomOpenRefresher(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MsgListActivity activity = this.activity;
        ChatRoomInfo roomInfo = activity.mRoomInfo;
        if (roomInfo.isOpenRoom) {
            // The filter is attached even when the room ID turns out to be invalid.
            BuddyManager.getInstance(MsgListActivity.contextOf(activity)).attachFilter(activity.broadcastFilter, activity.mRoomInfo.refCmnList);
            if (MsgUtil.isValidRoomId(activity.mRoomInfo.roomIDStr)) {
                MsgRoomRequests.getInstance().requestWB_GET_JOINER_INFO_02(MsgListActivity.contextOf(activity), activity.mRoomInfo.roomIDStr);
                MsgRequestSender.getInstance().requestSendMsgReadSeqInfo(MsgListActivity.contextOf(activity), activity.mRoomInfo.roomIDStr);
                MsgRoomRequests.getInstance().refreshRoomBoardSuccess(MsgListActivity.contextOf(activity), activity.mRoomInfo.roomIDStr);
            }
        }
    }
}
