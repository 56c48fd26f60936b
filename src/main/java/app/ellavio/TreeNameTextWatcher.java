/*
 * Limits a tree name to 20 chars by restoring the last accepted text in activity.originalText.
 * Text of 1 to 20 chars is accepted and saved. Longer text is undone only when the saved text is
 * shorter: with 20 saved chars, pasting to 25 clears the field and puts the 20 back. That restore
 * fires afterTextChanged again and saves the same 20 chars.
 */
package app.ellavio;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.tree.TreeActivity;

public final class TreeNameTextWatcher implements TextWatcher {
    public final TreeActivity activity;

    public TreeNameTextWatcher(TreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int length2 = text.length();
        TreeActivity activity = this.activity;
        try {
            if (length2 > 20) {
                String originalText = activity.originalText;
                // With nothing saved yet, or saved text at least as long, text over 20 chars is
                // kept and becomes the saved text.
                if (originalText != null && originalText.length() < length2) {
                    editable.clear();
                    editable.append(activity.originalText);
                } else {
                    activity.originalText = text;
                }
            } else if (length2 != 0) {
                activity.originalText = text;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
