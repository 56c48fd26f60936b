/*
 * Works only after each edit: afterTextChanged hands the rename screen's name field to the
 * screen's static text-size update, and the other two callbacks do nothing. The field is read from
 * the activity on every call, so it must exist before the first edit.
 */
package app.ellavio;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyNameActivity;

/**
 * Resizes the rename screen's name text as it is typed.
 */
public final class ModifyNameTextWatcher implements TextWatcher {
    public final EllaVioModifyNameActivity activity;

    public ModifyNameTextWatcher(EllaVioModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EllaVioModifyNameActivity.updateTextSize(activity.nameEdit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
