/*
 * Dialog button listener for the phone-id password search screen that dismisses its mAlertDialog
 * and, for dialogType 0 only, also leaves the screen through onBackPressed.
 */
package app.login;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

public final class SearchPwdDialogListener implements DialogInterface.OnClickListener {

   public final int dialogType;

   public final PhoneIdSearchPwdActivity activity;

   public SearchPwdDialogListener(PhoneIdSearchPwdActivity activity, int dialogType) {
      this.dialogType = dialogType;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.dialogType) {
         case 0:
            int flagValue = PhoneIdSearchPwdActivity.DEFAULT_MODE;
            // The dialog is dismissed before onBackPressed, so it is not left attached to a screen
            // that is closing.
            this.activity.mAlertDialog.dismiss();
            this.activity.onBackPressed();
            return;

         default:
            flagValue = PhoneIdSearchPwdActivity.DEFAULT_MODE;
            this.activity.mAlertDialog.dismiss();
      }
   }
}
