package app.login;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public final class PhoneIdCountryResultCallback implements ActivityResultCallback<ActivityResult> {

   public final PhoneIdLoginActivity activity;

   public PhoneIdCountryResultCallback(PhoneIdLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      // A cancelled result, or one with no data, leaves the country selection unchanged.
      // mCheckForKickOut is set before the data is applied.
      if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
         activity.mCheckForKickOut = true;
         activity.setSelectedCountryCodeData(result.getData());
      }
   }
}
