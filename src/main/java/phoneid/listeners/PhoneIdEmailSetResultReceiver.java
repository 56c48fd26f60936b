/*
 * Broadcast receiver that routes three kinds of response to the email-set activity by action. The
 * join-phone-id response with command UC3PID_SEND_VERIFY_EMAIL goes to the static
 * handleJoinResponse. Privacy get-agree and set-agree responses, each needing its matching command
 * and SERVICE_SUB equal to 00013, go to the activity's instance methods. Intents with a null or
 * empty action, or any other combination of action, command and service, are ignored.
 */
package phoneid.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;

public final class PhoneIdEmailSetResultReceiver extends BroadcastReceiver {
    public final PhoneIdEmailSetActivity activity;

    public PhoneIdEmailSetResultReceiver(final PhoneIdEmailSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // A null or empty action falls into this empty branch, so nothing further is read from
            // the intent.
            if(intent == null || intent.getAction() == null ||
                    "".equals(intent.getAction())) {

                /* DO NOTHING */
            }
            else {
                String action = intent.getAction();
                String command = intent.getStringExtra("ACTION_COMMAND");

                if("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)) {
                    // A null or empty command returns before any command match.
                    if(command == null || "".equals(command))
                        return;

                    if("UC3PID_SEND_VERIFY_EMAIL".equals(command)) {
                        int resultCode = intent.getIntExtra(
                            "RESULT_CODE",
                            -1);

                        String duplicated = intent.getStringExtra(
                            "MASKED_DUP_PHONEID");

                        PhoneIdEmailSetActivity.handleJoinResponse(activity, resultCode);
                    }
                    else return;
                }
                else if("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE".equals(action)) {
                    // The command is compared directly here, so a null command simply fails the
                    // equals check and returns.
                    if(!"PRIVACY_GET_AGREE".equals(command)) return;

                    int resultCode = intent.getIntExtra(
                        "RESULT_CODE",
                        -1);
                    String service = intent.getStringExtra("SERVICE_SUB");

                    // A null SERVICE_SUB is rejected before equals, and any other value, such as
                    // 00012, returns without calling the activity.
                    if(service != null && service.equals("00013")) {
                        activity.responseEmailPrivacyGetAgree(resultCode);
                    }
                    else return;
                }
                else if("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE".equals(action)) {
                    // The set-agree branch applies the same command and SERVICE_SUB checks as the
                    // get-agree branch, reporting to responseEmailPrivacySetAgree instead.
                    if(!"PRIVACY_SET_AGREE".equals(command)) return;

                    int resultCode = intent.getIntExtra(
                        "RESULT_CODE",
                        -1);
                    String service = intent.getStringExtra("SERVICE_SUB");

                    if(service != null && service.equals("00013")) {
                        activity.responseEmailPrivacySetAgree(resultCode);
                    }
                }
            }
        } catch(Exception e) {
            // Any exception in reading extras or in the activity calls is caught and logged only
            // when LOG_ENABLE is set.
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
