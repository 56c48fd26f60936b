/*
 * Broadcast receiver that keeps the snap-collection screen in step with message deletions for its
 * room. A single-deletion broadcast removes one item and rebuilds the pager near the current page.
 * A list broadcast hands the deleted sequences to MsgSnapCollectActivity.removeSnapsByIds.
 * Broadcasts for other rooms or other actions are ignored.
 */
package app.snap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public final class SnapMsgDeleteReceiver extends BroadcastReceiver {

    public SnapMsgDeleteReceiver(MsgSnapCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();

            if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL".equals(action)) {
                String actRoom = intent.getStringExtra("RoomID");
                long lineSeq = intent.getLongExtra("deleted_seq", 0L);
                // Only a positive sequence counts, since a missing extra reads as 0.
                if ((this.activity.roomId.equals(actRoom)) && (lineSeq > 0L)) {
                    this.activity.removeSnapItem(lineSeq);
                    // The current page index is turned into an item position, so page 2 with 9
                    // items per page reopens the pager at item 18.
                    this.activity.setupPager(this.activity.viewPager.getCurrentItem() * this.activity.itemsPerPage);
                    return;
                }
            } else {
                if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST".equals(action)) {
                    String actRoom = intent.getStringExtra("RoomID");
                    if (!this.activity.roomId.equals(actRoom)) {
                        return;
                    }
                    ArrayList arrayList = (ArrayList) intent.getSerializableExtra("deleted_seq_list");
                    MsgSnapCollectActivity.removeSnapsByIds(this.activity, arrayList);
                }
            }
        } catch (Exception exc) {
            // Any exception is swallowed here, and it is logged only when logging is enabled.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(exc);
            }
        }
    }

    public final MsgSnapCollectActivity activity;
}
