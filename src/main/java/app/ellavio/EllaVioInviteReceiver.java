/*
 * Broadcast receiver for the invite screen that reacts only to the RESPONSE_TREE_INVT action
 * carrying the INVITE_TREE command, passing its result code to the activity's invite result
 * handler. Any failure inside is caught and logged only when logging is on.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteSelectActivity;

public final class EllaVioInviteReceiver extends BroadcastReceiver {

    public final EllaVioInviteSelectActivity activity;

    public EllaVioInviteReceiver(EllaVioInviteSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) return;
            if (LogConfig.LOG_ENABLE) {
                this.activity.logginReceiver("EllaVioInviteActivity", "TreeReceiver", intent);
            }
            BaseBundle extras = intent.getExtras();
            // An intent with no extras stops here, before its action is compared.
            if (extras == null) return;

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT".equals(action)) {
                String cmd = extras.getString("ACTION_COMMAND");
                if (cmd == null) return;
                if ("INVITE_TREE".equals(cmd)) {
                    // A missing RESULT_CODE is read as 1000.
                    int code = intent.getIntExtra("RESULT_CODE", 1000);
                    EllaVioInviteSelectActivity.handleInviteResult(this.activity, code);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
