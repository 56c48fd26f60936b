package app.emoticon;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

/**
 * Watches a message editor's text for mentions: each change (unless the editor is setting its own
 * text) updates the suggestions, telling whether characters were added or deleted; with no '@' before
 * the caret there is no mention to suggest.
 */
public final class CloseSocialLoginAction implements TextWatcher {
    public final SpannableMentionEditText editText;

    public CloseSocialLoginAction(SpannableMentionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.suppressTextChange && editText.hasFocus()) {
            if (SpannableMentionEditText.hasMentionBefore(s, editText.getSelectionEnd())) {
                editText.updateMentionSuggestions(start, s, count > before);
            } else {
                editText.removeMentionLayout();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
