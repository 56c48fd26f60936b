package app.ellavio;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;

/**
 * Enables the create button of the team room creation screen as the name is typed.
 */
public final class NameTextWatcher implements TextWatcher {
    public final EllaVioCreateActivity activity;

    public NameTextWatcher(EllaVioCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateButtonState(activity.confirmButton);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
