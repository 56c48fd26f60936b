/*
 * Receiver that passes phone-id join responses to the phone-id login activity. It handles only
 * RESPONSE_JOIN_PHONEID broadcasts that carry a non-empty ACTION_COMMAND. UC3PID_AUTH_DIRECTLY
 * goes to handleAUTHDIRECTLYResponse and the password-reset-mail popup command goes to
 * handleJoinWaitEamilResponse, each with the RESULT_CODE extra. Any exception is caught and logged
 * only when logging is on.
 */
package app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdBroadcastReceiver extends BroadcastReceiver {

   public final PhoneIdLoginActivity activity;

   public PhoneIdBroadcastReceiver(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         // Null intents, null actions and empty actions are ignored without logging.
         if (intent != null && intent.getAction() != null && !"".equals(intent.getAction())) {
            String action = intent.getAction();
            if (LogConfig.LOG_ENABLE) {
               LoginFragmentActivity.logDebug("onPhoneIdBroadcastReceive action=" + action);
            }

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)) {
               String actionCommand = intent.getStringExtra("ACTION_COMMAND");
               // Any other command, and an absent or empty ACTION_COMMAND, falls through with no
               // effect.
               if (actionCommand != null && !"".equals(actionCommand)) {
                  if (LogConfig.LOG_ENABLE) {
                     LoginFragmentActivity.logDebug("onPhoneIdBroadcastReceive actionCommand=".concat(actionCommand));
                  }

                  if ("UC3PID_AUTH_DIRECTLY".equals(actionCommand)) {
                     // A missing RESULT_CODE reads as -1 here, not the 0 default that
                     // LoginFragmentActivity uses.
                     activity.handleAUTHDIRECTLYResponse(intent.getIntExtra("RESULT_CODE", -1));
                  } else if ("UC3PID_SEND_PWD_RESET_MAIL_LOGIN_POPUP".equals(actionCommand)) {
                     int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                     if (LogConfig.LOG_ENABLE) {
                        LoginFragmentActivity.logDebug("onPhoneIdBroadcastReceive resultCode=" + resultCode);
                     }

                     activity.handleJoinWaitEamilResponse(resultCode);
                  }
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
