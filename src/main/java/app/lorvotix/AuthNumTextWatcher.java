package app.lorvotix;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;

/**
 * Turns the confirm button of the SMS code screen on while the typed code passes isAuthNumValid.
 */
public final class AuthNumTextWatcher implements TextWatcher {
    public final JoinAuthSmsActivity activity;

    public AuthNumTextWatcher(JoinAuthSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.activeConfirmBtn(activity.confirmBtn, activity.isAuthNumValid());
    }
}
