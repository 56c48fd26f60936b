/*
 * Connects the platform's TextWatcher callbacks to BuddyInvokeActivity, acting only after an edit
 * has been applied.
 */
package app.buddy.invite;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInvokeActivity;

/**
 * Re-checks the submit button whenever either invoke input changes.
 */
public final class InviteTextWatcher implements TextWatcher {
    public final BuddyInvokeActivity activity;

    public InviteTextWatcher(BuddyInvokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The Editable is not passed on, so one watcher can serve both inputs without knowing
        // which one changed.
        activity.updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
