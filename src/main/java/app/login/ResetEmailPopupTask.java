/*
 * The activity's mIsSending flag is raised before the request and lowered when the task finishes
 * or is cancelled. The progress dialog opened in onPreExecute is closed here only on cancel; after
 * a normal finish it stays open.
 */
package app.login;

import app.async.CoroutineAsyncTask;
import app.join.JoinHandler;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

/**
 * Asks for the password-reset mail from the phone-ID login screen's popup, off the UI thread. The
 * reply comes back as UC3PID_SEND_PWD_RESET_MAIL_LOGIN_POPUP.
 */
public final class ResetEmailPopupTask extends CoroutineAsyncTask {

   public final PhoneIdLoginActivity activity;
   public final String countryCode;
   public final String phoneNumber;
   public final String email;

   public ResetEmailPopupTask(PhoneIdLoginActivity activity, String countryCode, String phoneNumber, String email) {
      this.activity = activity;
      this.countryCode = countryCode;
      this.phoneNumber = phoneNumber;
      this.email = email;
   }

   @Override
   public final void onPreExecute() {
      activity.mIsSending = true;
      activity.showProgressDialog();
   }

   @Override
   public final Object doInBackground(Object[] args) {
      // The request's outcome is not returned from this call, so doInBackground yields null and
      // onPostExecute receives null.
      JoinHandler.getInstance(activity.selfActivity).requestSEND_RESET_EMAIL_LOGIN_POPUP("login", countryCode, phoneNumber, email);
      return null;
   }

   @Override
   public final void onPostExecute(Object value) {
      activity.mIsSending = false;
   }

   @Override
   public void onCancelled() {
      activity.mIsSending = false;
      activity.closeProgressDialog();
   }
}
