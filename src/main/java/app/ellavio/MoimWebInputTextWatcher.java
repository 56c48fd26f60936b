/*
 * Watches the moim web input text and, after each edit, calls the layout's send-button and
 * background updates. The before and during hooks are empty, so all work happens once the Editable
 * has changed.
 */
package app.ellavio;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import kotlin.jvm.internal.Intrinsics;

public final class MoimWebInputTextWatcher implements TextWatcher {
    public final MoimWebInputLayout layout;

    public MoimWebInputTextWatcher(MoimWebInputLayout moimWebInputLayout) {
        this.layout = moimWebInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Called on every change, whatever the new text is, including a deletion down to empty.
        this.layout.enableSendButton();
        MoimWebInputLayout moimWebInputLayout = this.layout;
        SpannableMentionEditText spannableMentionEditText = moimWebInputLayout.getBinding().input;
        // Same null check and background refresh as the emoticon delete path, so typed edits and
        // emoticon deletions end in the same call.
        Intrinsics.checkNotNullExpressionValue(spannableMentionEditText, "input");
        moimWebInputLayout.setBackgroundChange(spannableMentionEditText);
    }
}
