/*
 * Background task that sends a direct-auth request through JoinHandler, using the country code,
 * phone number, email, auth type and extra captured at construction. A progress dialog is shown
 * before the work starts and is closed if the task is cancelled. doInBackground returns null, so
 * the task itself hands no result back to the activity.
 */
package app.login;

import app.async.CoroutineAsyncTask;
import app.join.JoinHandler;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class RequestAuthDirectlyTask extends CoroutineAsyncTask {

   public final PhoneIdLoginActivity activity;

   public final String countryCode;

   public final String phoneNumber;

   public final String email;

   public final String authType;

   public final String extra;

   public RequestAuthDirectlyTask(PhoneIdLoginActivity activity, String countryCode,
                                  String phoneNumber, String email, String authType, String extra) {
      this.activity = activity;
      this.countryCode = countryCode;
      this.phoneNumber = phoneNumber;
      this.email = email;
      this.authType = authType;
      this.extra = extra;
   }

   @Override
   public void onCancelled() {
      activity.closeProgressDialog();
   }

   @Override
   public final void onPreExecute() {
      activity.showProgressDialog();
   }

   @Override
   public final Object doInBackground(Object[] args) {
      if (LogConfig.LOG_ENABLE) {
         // The logged line includes the phone number and email, and it is written only when
         // logging is enabled.
         LoginFragmentActivity.logDebug("requestAUTH_DIRECTLY countryCode=" + this.countryCode + ", phone=" + this.phoneNumber + ", email=" + this.email);
      }

      // The argument order differs from the constructor's: authType comes first here.
      JoinHandler.getInstance(activity.selfActivity)
              .requestAUTH_DIRECTLY(authType, countryCode, phoneNumber, email, extra);
      return null;
   }

   @Override
   public final void onPostExecute(Object value) {
      Integer result = (Integer) value;
   }
}
