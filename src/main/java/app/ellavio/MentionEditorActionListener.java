/*
 * Sends the moim input text from the soft keyboard's send action and from a released Enter key.
 * Both paths trim chars with code 32 or below from each end and skip blank text. The Enter path
 * also needs the send-by-Enter setting. The method always returns false, so the editor action is
 * never marked as handled.
 */
package app.ellavio;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import app.prefs.SettingsManager;
import kotlin.jvm.internal.Intrinsics;

public final class MentionEditorActionListener implements TextView.OnEditorActionListener {
    public final SpannableMentionEditText editText;
    public final MoimWebInputLayout layout;

    public MentionEditorActionListener(SpannableMentionEditText editText, MoimWebInputLayout layout) {
        this.editText = editText;
        this.layout = layout;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int i = MoimWebInputLayout.INITIAL_VALUE;
        SpannableMentionEditText editText = this.editText;
        Intrinsics.checkNotNullParameter(editText, "$this_run");
        MoimWebInputLayout layout = this.layout;
        Intrinsics.checkNotNullParameter(layout, "this$0");
        // 4 is EditorInfo.IME_ACTION_SEND, the keyboard's send action.
        if (actionId == 4) {
            String text = editText.getText().toString();
            int length2 = text.length() - 1;
            boolean flag2 = false;
            int start = 0;
            // Same two-ended trim as the key listener. For " ok " start stops at 1 and length2 at
            // 2, giving "ok". An empty string skips the loop and yields an empty range.
            while (start <= length2) {
                boolean flag3 = Intrinsics.compare((flag2 ? text.charAt(length2) : text.charAt(start)), 32) <= 0;
                if (!flag2) {
                    if (flag3) {
                        start++;
                    } else {
                        flag2 = true;
                    }
                } else if (flag3) {
                    length2--;
                } else {
                    break;
                }
            }
            if (text.subSequence(start, length2 + 1).toString().length() == 0) {
                // Only the send action warns about blank input; the Enter path below stays silent.
                Toast.makeText(editText.getContext(), R.string.tree_alert_input_diary_content, Toast.LENGTH_SHORT).show();
            } else {
                layout.sendText();
            }
        }
        // This check runs whether or not the send action branch above ran. event is null for many
        // keyboard actions, and then this path ends here.
        if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP || !SettingsManager.getInstance(editText.getContext()).getSettings(editText.getContext()).mSendByEnter) {
            return false;
        }
        String text = editText.getText().toString();
        int length2 = text.length() - 1;
        boolean flag2 = false;
        int start = 0;
        while (start <= length2) {
            boolean flag4 = Intrinsics.compare((flag2 ? text.charAt(length2) : text.charAt(start)), 32) <= 0;
            if (!flag2) {
                if (flag4) {
                    start++;
                } else {
                    flag2 = true;
                }
            } else if (flag4) {
                length2--;
            } else {
                break;
            }
        }
        if (text.subSequence(start, length2 + 1).toString().length() == 0) {
            return false;
        }
        layout.sendText();
        return false;
    }
}
