/*
 * Enables the confirm button once the SMS code field holds at least four characters, and disables
 * it otherwise, rechecking on every change.
 */
package app.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.auth.AuthSmsNumInputActivity;

/**
 * {@link AuthSmsNumInputActivity}에서 사용되는 {@link TextWatcher} 클래스.
 *
 */
public final class SmsNumTextWatcher implements TextWatcher {
    public final AuthSmsNumInputActivity activity;

    public SmsNumTextWatcher(AuthSmsNumInputActivity activity) {
        this.activity  = activity;
    }

    @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
    @Override public void afterTextChanged(Editable strEditable){ }

    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        boolean activeValue = false;
        // Uses the field's full length, not the changed text. For example, 3 characters keeps the
        // button disabled, while 4 or more enables it.
        if (activity.authNumberInput.length() >= 4)
            activeValue = true;

        if (activity.confirmButton != null)
            activity.confirmButton.setEnabled(activeValue);

    }
}
