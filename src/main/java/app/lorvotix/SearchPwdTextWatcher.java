/*
 * Enables the confirm button of JoinSearchPwdActivity based on the length of the phone field,
 * rechecked on every text change.
 */
package app.lorvotix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;

public final class SearchPwdTextWatcher implements TextWatcher {
    public final JoinSearchPwdActivity activity;

    public SearchPwdTextWatcher(JoinSearchPwdActivity searchPwdActivity) {
        this.activity = searchPwdActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        JoinSearchPwdActivity activity = this.activity;
        TextView textView = activity.confirmButton;
        boolean enabled = false;
        try {
            // For example, "010" has length 3 and enables the button, while "01" leaves it
            // disabled.
            TextView phoneView = activity.phoneEdit;
            // the confirm button becomes active from three characters on
            if (phoneView != null && phoneView.length() >= 3) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        // This runs on every change, so deleting text back below the limit disables the button
        // again.
        activity.activeConfirmBtn(textView, enabled);
    }
}
