package app.login;

import android.view.View;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

/**
 * View click listener that forwards a click to the phone-id login activity's onBackPressed, so an
 * on-screen back control behaves like the system back key.
 */
public final class PhoneIdBackClickListener implements View.OnClickListener {

   public final PhoneIdLoginActivity activity;

   public PhoneIdBackClickListener(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onBackPressed();
   }
}
