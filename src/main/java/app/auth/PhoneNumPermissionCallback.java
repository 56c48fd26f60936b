/*
 * When permission is granted, fills the phone-number field with the number the activity's helper
 * reads for the activity's change mode. A denial does nothing.
 */
package app.auth;

import app.permission.PermissionListener;

import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;

/**
 * {@link AuthPhoneNumInputActivity}에서 사용되는 {@link PermissionListener} 클래스.
 *
 */
public final class PhoneNumPermissionCallback implements PermissionListener {
    public final AuthPhoneNumInputActivity activity;

    public PhoneNumPermissionCallback(AuthPhoneNumInputActivity activity) {
        this.activity = activity;
    }

    @Override public void onPermissionGranted() {
        String phoneNum = activity.phoneNumberHelper.getPhoneNumber(AuthPhoneNumInputActivity.contextOf(activity), activity.changeMode);

        if (activity.phoneNumberInput != null) {
            // A null number becomes empty text, so the field is cleared rather than keeping
            // earlier input.
            if (phoneNum== null) {
                phoneNum = "";
            }

            activity.phoneNumberInput.setText(phoneNum);
        }
    }

    @Override public void onPermissionDenied(StringBuilder deniedPermissionBuffer) { }
}
