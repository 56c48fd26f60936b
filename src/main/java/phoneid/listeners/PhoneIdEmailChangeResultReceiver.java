/*
 * Broadcast receiver that forwards a verify-email send result to the email-change activity. It
 * ignores intents with a null or empty action and accepts only the join-phone-id response action
 * whose ACTION_COMMAND is UC3PID_SEND_VERIFY_EMAIL. That intent's RESULT_CODE goes to the
 * activity's static handler together with the activity held since construction.
 */
package phoneid.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;

public final class PhoneIdEmailChangeResultReceiver extends BroadcastReceiver {
    public final PhoneIdEmailChangeActivity activity;

    public PhoneIdEmailChangeResultReceiver(final PhoneIdEmailChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any exception thrown while reading the intent or inside the handler is caught, so a
        // failure never propagates out of onReceive.
        try {
            if(intent != null && intent.getAction() != null &&
                    !"".equals(intent.getAction())) {

                String action = intent.getAction();
                String command = intent.getStringExtra("ACTION_COMMAND");

                if("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)) {
                    // A missing or empty command ends handling before any command comparison.
                    if(command == null || "".equals(command))
                        return;

                    if("UC3PID_SEND_VERIFY_EMAIL".equals(command)) {
                        // RESULT_CODE defaults to -1 when the extra is absent, so the handler
                        // receives -1 rather than nothing.
                        int resultCode = intent.getIntExtra(
                            "RESULT_CODE", -1
                        );

                        PhoneIdEmailChangeActivity.handleJoinResponse(activity, resultCode);
                    }
                }
            }
        } catch(Exception e) {
            // Logging is gated by LOG_ENABLE; with it off the exception is dropped without a
            // trace.
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
