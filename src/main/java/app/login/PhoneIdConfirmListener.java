/*
 * Dialog button listener that asks the phone-id login activity to request a password reset and
 * then dismisses the dialog that was clicked.
 */
package app.login;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdConfirmListener implements DialogInterface.OnClickListener{

   public final PhoneIdLoginActivity activity;

   public PhoneIdConfirmListener(PhoneIdLoginActivity phoneIdLoginActivity) {
      this.activity = phoneIdLoginActivity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PhoneIdLoginActivity.requestPasswordReset(this.activity);
      dialog.dismiss();
   }
}
