/*
 * Reacts to the room-deleted broadcast by showing the vote activity's error dialog, but only when
 * the deleted room id matches MsgRoomManager's current room id.
 */
package webview;

import app.message.MsgRoomManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

public final class RoomDeletedReceiver extends BroadcastReceiver {
    public final VoteWebViewActivity activity;

    public RoomDeletedReceiver(VoteWebViewActivity voteWebViewActivity) {
        this.activity = voteWebViewActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        VoteWebViewActivity voteWebViewActivity = this.activity;
        if (intent == null) {
            return;
        }
        try {
            // Other actions are ignored, and so is a null intent above.
            if ("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED".equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra("RoomID");
                // Deletions of other rooms are ignored. equals is called on the current id, so a
                // null current id throws and lands in the catch below.
                if (!MsgRoomManager.getInstance(VoteWebViewActivity.contextOf(voteWebViewActivity)).getCurrentMsgRoomID().equals(stringExtra)) {
                    return;
                }
                VoteWebViewActivity.showErrorDialog(voteWebViewActivity, stringExtra);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
