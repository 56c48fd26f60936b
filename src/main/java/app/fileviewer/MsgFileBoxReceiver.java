/*
 * Reloads the file box list when a broadcast says it may have changed. A refresh broadcast reloads
 * for any room. The two message-deletion broadcasts reload only when their RoomID matches the
 * activity's room. Each reload runs loadItems, then notifyDataSetChanged, then updateEmptyView, in
 * that order.
 */
package app.fileviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgFileBoxActivity;

public final class MsgFileBoxReceiver extends BroadcastReceiver {

    public final MsgFileBoxActivity activity;

    public MsgFileBoxReceiver(MsgFileBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH".equals(action)) {
                // The list is read again, and updateEmptyView runs after it.
                this.activity.fileBoxAdapter.loadItems();
                this.activity.fileBoxAdapter.notifyDataSetChanged();
                this.activity.updateEmptyView();
                return;
            }

            if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL".equals(action)) {
                String roomId = intent.getStringExtra("RoomID");
                // A missing RoomID extra makes equals return false, so the broadcast is ignored; a
                // null activity roomId throws and is logged by the catch.
                if (!this.activity.roomId.equals(roomId)) {
                    return;
                }

                this.activity.fileBoxAdapter.loadItems();
                this.activity.fileBoxAdapter.notifyDataSetChanged();
                this.activity.updateEmptyView();
                return;
            }

            if ("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST".equals(action)) {
                String roomId = intent.getStringExtra("RoomID");
                if (!this.activity.roomId.equals(roomId)) {
                    return;
                }

                // The list deletion does the same full reload as the single deletion; the deleted
                // sequences themselves are not read.
                this.activity.fileBoxAdapter.loadItems();
                this.activity.fileBoxAdapter.notifyDataSetChanged();
                this.activity.updateEmptyView();
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
