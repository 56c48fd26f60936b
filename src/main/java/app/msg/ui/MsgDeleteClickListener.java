/*
 * Dialog button handler bound to one message. Action type 0 re-runs the delete check with toasts
 * and, if it passes, sends a delete request with the room id, sequences and time. Any other type
 * requests a board registration for the message.
 */
package app.msg.ui;

import android.content.DialogInterface;

import app.message.MsgRequestSender;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgDeleteClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final MsgListActivity activity;
    public final MsgData msgData;

    public MsgDeleteClickListener(MsgListActivity m, MsgData msgData, int actionType) {
        this.actionType = actionType;
        this.activity = m;
        this.msgData = msgData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0:
                // The helper is created lazily so that delete checks and their toasts have an
                // instance to run on.
                if (activity.mSelectedMsg == null) {
                    activity.mSelectedMsg = new MsgActionHelper();
                }

                if (activity.mSelectedMsg.canDelete(activity, activity.mRoomInfo, msgData, true)) {
                    // The last request argument is "Y" only for content type 84 and "N" for all
                    // others.
                    String flag = "N";
                    if (msgData.getContentType() == 84) {
                        flag = "Y";
                    }

                    MsgRequestSender.getInstance().requestWB_DEL_MESSAGE(activity, activity.mRoomInfo.roomIDStr, msgData.getMsgSeq(), msgData.getdbColumnSeq(), msgData.getUTCTime(), flag);
                }
                break;

            default:
                MsgListBaseActivity.requestBoardRegist(activity, msgData);
                break;
        }
    }
}
