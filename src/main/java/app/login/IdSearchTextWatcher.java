/*
 * Enables the phone search screen's confirm button once the phone number field holds at least
 * three characters, checked again on every text change.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;

public final class IdSearchTextWatcher implements TextWatcher {
    public final PhoneIdSearchPwdActivity activity;

    public IdSearchTextWatcher(PhoneIdSearchPwdActivity phoneIdSearchPwdActivity) {
        this.activity = phoneIdSearchPwdActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        boolean enabled;
        PhoneIdSearchPwdActivity phoneIdSearchPwdActivity = this.activity;
        TextView confirmButton = phoneIdSearchPwdActivity.mConfirmButton;
        try {
            // A missing field, or any exception while reading it, disables the button; for
            // example, "01" keeps it off and "010" turns it on.
            TextView phoneNumberEdit = phoneIdSearchPwdActivity.mPhoneNumberEdit;
            if (phoneNumberEdit != null && phoneNumberEdit.length() >= 3) {
                enabled = true;
            } else {
                enabled = false;
            }
        } catch (Exception e) {
            enabled = false;
        }
        phoneIdSearchPwdActivity.activeConfirmBtn(confirmButton, enabled);
    }
}
