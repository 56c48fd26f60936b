/*
 * Dialog button listener that dismisses whatever dialog the phone-id login activity holds in
 * mAlertDialog at the moment of the click.
 */
package app.login;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdLoginCancelListener implements DialogInterface.OnClickListener {

   public final PhoneIdLoginActivity activity;

   public PhoneIdLoginCancelListener(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.mAlertDialog.dismiss();
   }
}
