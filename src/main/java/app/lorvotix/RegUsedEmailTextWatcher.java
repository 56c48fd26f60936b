/*
 * Re-evaluates the submit button of JoinRegUsedEmailActivity after every text change. The button
 * is enabled only when both the email and password fields exist and joinManager accepts both
 * values.
 */
package app.lorvotix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

public final class RegUsedEmailTextWatcher implements TextWatcher {
    public final JoinRegUsedEmailActivity activity;

    public RegUsedEmailTextWatcher(JoinRegUsedEmailActivity joinRegUsedEmailActivity) {
        this.activity = joinRegUsedEmailActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TextView textView = activity.submitButton;
        activity.getClass();
        boolean enabled = false;
        // Any exception during validation leaves the button disabled, but activeConfirmBtn is
        // still called.
        try {
            EditText editText = activity.emailEdit;
            // The password is checked only after the email passes, because && short-circuits.
            if (editText != null && activity.passwordEdit != null && activity.joinManager.isActiveEmail(editText.getText().toString()) && activity.joinManager.isActiveOldPassword(activity.passwordEdit.getText().toString())) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        activity.activeConfirmBtn(textView, enabled);
    }
}
