/*
 * Applies a country picked on another screen to the phone-number input activity. On an OK result
 * that carries data, it copies the code, name and ISO extras into the activity's fields. It then
 * shows the code in the activity's code view.
 */
package app.auth;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import android.app.Activity;

/**
 * {@link AuthPhoneNumInputActivity}의 국가 선택 화면에서 리턴될 때 호출하는 콜백 클래스.
 *
 */
public final class CountryPickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AuthPhoneNumInputActivity activity;

    public CountryPickResultCallback(AuthPhoneNumInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        // A cancelled result, or one without data, leaves the country fields unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            Intent data = activityResult.getData();
            int zeroValue = AuthPhoneNumInputActivity.DEFAULT_VALUE;

            // Each extra is assigned even if it is absent, and a missing key sets that field to
            // null. The view is only updated when the code is non-null, so otherwise it keeps its
            // earlier text.
            activity.countryCode = data.getStringExtra("COUNTRY_CODE");
            activity.countryName = data.getStringExtra("COUNTRY_NAME");
            activity.countryIso = data.getStringExtra("COUNTRY_KEY_VALUE");

            if (activity.countryCode != null && activity.countryCodeView != null) {
                activity.countryCodeView.setText(activity.countryCode);
            }
        }
    }
}
