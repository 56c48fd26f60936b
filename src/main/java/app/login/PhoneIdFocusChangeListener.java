/*
 * Focus listener that re-runs updateCountryCodeSelected with the phone-number field on every focus
 * change, whether the view gains or loses focus.
 */
package app.login;

import android.view.View;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdFocusChangeListener implements View.OnFocusChangeListener {

   public final PhoneIdLoginActivity activity;

   public PhoneIdFocusChangeListener(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      PhoneIdLoginActivity.updateCountryCodeSelected(activity, activity.phoneNumEdit);
   }
}
