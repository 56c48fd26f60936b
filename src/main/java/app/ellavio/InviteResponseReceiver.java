/*
 * Forwards the invite command's result to the invite screen, and both checks must hold. Other
 * commands on the same action, such as the accept and refuse answers, go past. A missing
 * RESULT_CODE reads as 1000. An exception from the handler is only logged, and only when logging
 * is on.
 */
package app.ellavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInviteActivity;

/**
 * Passes the result of an INVITE_TREE command on RESPONSE_TREE_INVT to {@link EllaVioInviteActivity}.
 */
public final class InviteResponseReceiver extends BroadcastReceiver {
    public final EllaVioInviteActivity activity;

    public InviteResponseReceiver(EllaVioInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT".equals(intent.getAction())
                    && "INVITE_TREE".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                EllaVioInviteActivity.handleInviteResult(activity, intent.getIntExtra("RESULT_CODE", 1000));
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
