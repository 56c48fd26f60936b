/*
 * Copies the country chosen on a picker screen into JoinSearchPwdActivity when that screen
 * returns. The extras "COUNTRY_CODE", "COUNTRY_NAME" and "COUNTRY_KEY_VALUE" go into countryName,
 * countryDisplayName and countryCode. The first two are then shown in their text views. Nothing is
 * touched unless the result is RESULT_OK and carries data.
 */
package app.lorvotix;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;
import android.app.Activity;

public final class CountryPickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final JoinSearchPwdActivity activity;

    public CountryPickResultCallback(JoinSearchPwdActivity searchPwdActivity) {
        this.activity = searchPwdActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        // A cancelled pick or a result without data leaves the current country unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            Intent data = activityResult.getData();
            int initial = JoinSearchPwdActivity.initialValue;
            JoinSearchPwdActivity activity = this.activity;
            // Throws NullPointerException here if the activity reference is null, before any field
            // is written.
            activity.getClass();
            // All three fields are overwritten even when an extra is absent, because
            // getStringExtra returns null for a missing key.
            activity.countryName = data.getStringExtra("COUNTRY_CODE");
            activity.countryDisplayName = data.getStringExtra("COUNTRY_NAME");
            activity.countryCode = data.getStringExtra("COUNTRY_KEY_VALUE");
            String name = activity.countryName;
            String displayName = activity.countryDisplayName;
            // A null value leaves the view showing its old text even though the field is now null.
            if (name != null) {
                TextView nameView = activity.countryNameView;
                if (nameView != null) {
                    nameView.setText(name);
                }
            }
            if (displayName != null) {
                TextView displayView = activity.countryDisplayView;
                if (displayView != null) {
                    displayView.setText(displayName);
                }
            }
        }
    }
}
