/*
 * Caps an EditText's content at 256 bytes in EUC-KR. It remembers the last accepted text and puts
 * it back after an edit that pushes the content past the cap.
 */
package app.buddy.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class ByteLimitTextWatcher implements TextWatcher {
    public String lastValidText;

    public ByteLimitTextWatcher(EditText edittext) {
        this.lastValidText = edittext.getText().toString();
    }

    // Restores the last accepted text when the input grows beyond 256 bytes in EUC-KR.
    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        try {
            byte[] bytes = text.getBytes("euc-kr");
            if (bytes.length > 256) {
                String previousText = this.lastValidText;
                // The text is rolled back only if it grew longer. An over-limit text no longer
                // than before, such as a same-length replacement, is accepted as the new fallback.
                if (previousText != null && previousText.length() < text.length()) {
                    editable.clear();
                    editable.append(this.lastValidText);
                } else {
                    this.lastValidText = text;
                }
            } else if (bytes.length != 0) {
                // Reached only for non-empty text within the limit, so clearing the field never
                // replaces the earlier non-empty fallback.
                this.lastValidText = text;
            }
        } catch (Exception e3) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
