/*
 * Dialog button listener that sends a reset-email request with a captured login id, country code,
 * phone number and email. dialogType picks the receiving screen: 0 casts the activity to
 * PhoneIdSearchPwdActivity, and any other value casts it to JoinSearchPwdActivity;
 * requestRESET_EMAIL is then called on it. The activity passed in must match the chosen type, or
 * the cast throws ClassCastException at click time.
 */
package app.login;

import android.content.DialogInterface;

import app.lorvotix.JoinBaseActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

public final class ResetEmailDialogListener implements DialogInterface.OnClickListener{

   /**
    * 0 selects the phone-id password search screen; every other value selects the join password
    * search screen.
    */
   public final int dialogType;

   public final JoinBaseActivity activity;

   public final String loginId;

   public final String countryCode;

   public final String phoneNumber;

   public final String email;

   public ResetEmailDialogListener(JoinBaseActivity activity, String loginId,
                                   String countryCode, String phoneNumber, String email, int dialogType) {
      this.dialogType = dialogType;
      this.activity = activity;
      this.loginId = loginId;
      this.countryCode = countryCode;
      this.phoneNumber = phoneNumber;
      this.email = email;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog and the clicked button are not read, so the same request goes out whichever
      // button this listener is attached to.
      switch (this.dialogType) {
         case 0:
            JoinBaseActivity activity = this.activity;
            String loginId = this.loginId;
            String countryCode = this.countryCode;
            String phoneNumber = this.phoneNumber;
            String email = this.email;
            int i = PhoneIdSearchPwdActivity.DEFAULT_MODE;
            ((PhoneIdSearchPwdActivity) activity).requestRESET_EMAIL(loginId, countryCode, phoneNumber, email);
            return;

         default:
            activity = this.activity;
            loginId = this.loginId;
            countryCode = this.countryCode;
            phoneNumber = this.phoneNumber;
            email = this.email;
            i = JoinSearchPwdActivity.initialValue;
            ((JoinSearchPwdActivity) activity).requestRESET_EMAIL(loginId, countryCode, phoneNumber, email);
      }
   }
}
