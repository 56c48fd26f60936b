/*
 * Dialog button listener that calls PhoneIdLoginActivity.requestPasswordReset for its activity and
 * then dismisses the clicked dialog, the same steps as PhoneIdConfirmListener.
 */
package app.login;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdRetryListener implements DialogInterface.OnClickListener {

   public final PhoneIdLoginActivity activity;

   public PhoneIdRetryListener(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PhoneIdLoginActivity.requestPasswordReset(activity);
      dialog.dismiss();
   }
}
