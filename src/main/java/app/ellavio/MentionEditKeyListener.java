/*
 * Sends the typed text when Enter is released, but only if the user's send-by-Enter setting is on
 * and the text is not blank after trimming. Other keys, key-down events and the setting turned off
 * return false at once.
 */
package app.ellavio;

import android.view.KeyEvent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import app.prefs.SettingsManager;
import kotlin.jvm.internal.Intrinsics;

public final class MentionEditKeyListener implements View.OnKeyListener {
    public final SpannableMentionEditText editText;
    public final MoimWebInputLayout layout;

    public MentionEditKeyListener(SpannableMentionEditText editText, MoimWebInputLayout layout) {
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int i = MoimWebInputLayout.INITIAL_VALUE;
        SpannableMentionEditText editText = this.editText;
        Intrinsics.checkNotNullParameter(editText, "$this_run");
        MoimWebInputLayout layout = this.layout;
        Intrinsics.checkNotNullParameter(layout, "this$0");
        // Only the key release counts, so one press sends once.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP || !SettingsManager.getInstance(editText.getContext()).getSettings(editText.getContext()).mSendByEnter) {
            return false;
        }
        String text = editText.getText().toString();
        int length2 = text.length() - 1;
        boolean flag = false;
        int start = 0;
        // Trims every char with code 32 or below from both ends: start moves right, then length2
        // moves left. For "  hi " start ends at 2 and length2 at 3, giving "hi". For "   " start
        // passes length2, leaving an empty range, so nothing is sent.
        while (start <= length2) {
            boolean flag2 = Intrinsics.compare((flag ? text.charAt(length2) : text.charAt(start)), 32) <= 0;
            if (!flag) {
                if (flag2) {
                    start++;
                } else {
                    flag = true;
                }
            } else if (flag2) {
                length2--;
            } else {
                break;
            }
        }
        if (text.subSequence(start, length2 + 1).toString().length() == 0) {
            return false;
        }
        layout.sendText();
        // Always returns false, even after sending, so the key event is never consumed and still
        // reaches the view's own handling.
        return false;
    }
}
