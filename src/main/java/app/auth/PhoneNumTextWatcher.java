/*
 * Enables the send button only while the phone-number text passes the helper's validity check, and
 * rechecks this on every text change.
 */
package app.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;

/**
 * {@link AuthPhoneNumInputActivity}에서 사용되는 TextWatcher 클래스.
 *
 */
public final class PhoneNumTextWatcher implements TextWatcher {
    public final AuthPhoneNumInputActivity activity;

    public PhoneNumTextWatcher(AuthPhoneNumInputActivity activity) {
        this.activity = activity;
    }

    @Override public void beforeTextChanged(CharSequence value, int start, int count, int after) {}
    @Override public void afterTextChanged(Editable strEditable) {}

    @Override public void onTextChanged(CharSequence value, int start, int before, int count) {
        int zeroValue = AuthPhoneNumInputActivity.DEFAULT_VALUE;

        boolean active = false;
        try {
            if (activity.phoneNumberInput != null) {
                // Reads the whole field rather than the changed slice, so the check always sees
                // the full number.
                String phoneNum = activity.phoneNumberInput.getText().toString();
                active = activity.phoneNumberHelper.isActivePhoneNum(phoneNum);
            }
        } catch (Exception exception) {
            // Any exception from reading or validating counts as an invalid number, so the button
            // is disabled and nothing is thrown out of the text callback.
            active = false;
        }

        if (activity.sendButton != null) {
            activity.sendButton.setEnabled(active);
        }
    }
}
