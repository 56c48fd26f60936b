/*
 * Broadcast receiver that passes a password-reset-mail result to the email activity. Only a
 * non-empty action equal to the join-phone-id response, carrying command
 * UC3PID_SEND_PWD_RESET_MAIL, reaches the activity's static handler with its RESULT_CODE; every
 * other intent is dropped silently.
 */
package phoneid.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailActivity;

public final class PhoneIdEmailResultReceiver extends BroadcastReceiver {
    public final PhoneIdEmailActivity activity;

    public PhoneIdEmailResultReceiver(final PhoneIdEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if(intent != null && intent.getAction() != null &&
                    !"".equals(intent.getAction())) {

                String action = intent.getAction();
                String command = intent.getStringExtra("ACTION_COMMAND");

                if("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)) {
                    // A null or empty command returns early, before the command is compared.
                    if(command == null || "".equals(command))
                        return;

                    if("UC3PID_SEND_PWD_RESET_MAIL".equals(command)) {
                        // An absent RESULT_CODE becomes -1.
                        int resultCode = intent.getIntExtra("RESULT_CODE", -1);

                        PhoneIdEmailActivity.handleJoinResponse(activity, resultCode);
                    }
                }
            }
        } catch(Exception e) {
            // Exceptions from reading extras or from the handler are caught here and logged only
            // when LOG_ENABLE is set.
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
