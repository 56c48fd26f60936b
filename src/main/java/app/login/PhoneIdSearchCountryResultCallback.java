/*
 * Result callback for a country-picker launch from the password search screen. It copies the
 * chosen calling code, name and key value into the activity's fields and shows the first two in
 * its text views.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

public final class PhoneIdSearchCountryResultCallback implements ActivityResultCallback<ActivityResult> {

   public final PhoneIdSearchPwdActivity activity;

   public PhoneIdSearchCountryResultCallback(PhoneIdSearchPwdActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      int flagValue;
      // A cancelled result, or a result without data, leaves all three fields and both views
      // unchanged.
      if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
         Intent data = result.getData();
         flagValue = PhoneIdSearchPwdActivity.DEFAULT_MODE;

         // The fields are assigned even when an extra is missing, which sets that field to null.
         // The text views update only for non-null values and views, so they can keep showing the
         // previous choice.
         activity.mCountryCallingCode = data.getStringExtra("COUNTRY_CODE");
         activity.mCountryName = data.getStringExtra("COUNTRY_NAME");
         activity.mCountryIsoCode = data.getStringExtra("COUNTRY_KEY_VALUE");
         String code = activity.mCountryCallingCode;
         String name = activity.mCountryName;

         if (code != null && activity.mCountryCallingCodeText != null) {
            activity.mCountryCallingCodeText.setText(code);
         }

         if (name != null && activity.mCountryNameText != null) {
            activity.mCountryNameText.setText(name);
         }
      }
   }
}
