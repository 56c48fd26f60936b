/*
 * Passes message-deletion broadcasts for the activity's room on to MsgBombActivity. A single
 * deletion forwards one sequence number, and a list deletion forwards the whole list. Broadcasts
 * for other rooms or other actions are ignored.
 */
package app.fileviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

import java.util.ArrayList;

public final class MsgBombDeleteReceiver extends BroadcastReceiver {

    public final MsgBombActivity activity;

    public MsgBombDeleteReceiver(MsgBombActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL".equals(action)) {
                String roomId = intent.getStringExtra("RoomID");
                // A missing sequence extra defaults to 0, which is still passed on.
                long deletedSeq = intent.getLongExtra("deleted_seq", 0L);
                // A missing RoomID extra makes this equals call throw; the catch below only logs
                // it, and only when logging is enabled.
                if (!roomId.equals(this.activity.roomId)) {
                    return;
                }

                MsgBombActivity.handleMsgDeleted(this.activity, deletedSeq);
                return;
            }

            if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST".equals(action)) {
                String roomId = intent.getStringExtra("RoomID");
                // The list comes back as a raw serializable ArrayList and is passed on unchecked.
                ArrayList deletedSeqList = (ArrayList) intent.getSerializableExtra("deleted_seq_list");
                if (!roomId.equals(this.activity.roomId)) {
                    return;
                }

                MsgBombActivity.handleMsgDeletedList(this.activity, deletedSeqList);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
