/*
 * Listens for message response broadcasts in the room close list and acts only on room delete and
 * quit commands. For those, it closes the activity's progress dialog and stops if the result is
 * 1006. Otherwise it reloads the room list and shows a failure dialog unless the result is 100.
 * Any exception while handling is caught and only logged.
 */
package app.msg.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog2.DialogUtils;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomCloseListActivity;

public final class MsgRoomCloseResponseReceiver extends BroadcastReceiver {
    public final MRoomCloseListActivity activity;

    public MsgRoomCloseResponseReceiver(MRoomCloseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action != null) {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG".equals(action)) {
                    String action_command = intent.getStringExtra("ACTION_COMMAND");
                    // A missing or empty command is ignored.
                    if (action_command != null && !"".equals(action_command)) {
                        int result = intent.getIntExtra("RESULT_CODE", -1);
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logDebug("MsgRoomCloseListActivity", "MsgRoomCloseListActivity action_command=", action_command + ", result=", result);
                        }
                        // Other commands return before the progress dialog is touched.
                        if (!"MESSAGE_ROOM_DELETE".equals(action_command) && !"MESSAGE_ROOM_QUIT".equals(action_command)) {
                            return;
                        }
                        // Reads the same extra again, so it equals result.
                        int result2 = intent.getIntExtra("RESULT_CODE", -1);
                        if (this.activity.loader != null) {
                            this.activity.loader.closeProgressDialog();
                        }
                        // 1006 is also the code MsgRoomManager broadcasts when a room is not
                        // deleted because a translation is running. That case ends with the dialog
                        // closed but no reload.
                        if (result2 == 1006) {
                            return;
                        }
                        this.activity.loadRoomList();
                        // 100 is the code sendMsgRoomDelResult uses by default. Any other value
                        // reloads and then shows the failure dialog; for example -1, when
                        // RESULT_CODE is absent.
                        if (result == 100) {
                            return;
                        }
                        DialogUtils.show(this.activity, this.activity.getString(com.drabenia.android.brarinor.R.string.action_logo), this.activity.getString(com.drabenia.android.brarinor.R.string.msg_room_close_delete_fail));
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
