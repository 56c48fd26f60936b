/*
 * Replaces the input's current selection with the given text, or inserts it at the cursor when the
 * selection is empty. It then calls replaceAllMention on the field.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

public final class InsertTextRunnable implements Runnable {
    public final MsgListActivity activity;
    public final String text;

    public InsertTextRunnable(MsgListActivity msgListActivity, String text) {
        this.activity = msgListActivity;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public void run() {
        MsgListActivity msgListActivity = this.activity;
        SpannableMentionEditText spannableMentionEditText = msgListActivity.editText;
        int selStart = msgListActivity.editText.getSelectionStart();
        int selEnd = msgListActivity.editText.getSelectionEnd();
        // min and max order the bounds, so a backwards selection works: start 7 and end 3 replace
        // the range 3 to 7. The outer max clamps a selection of -1 to 0, which inserts at the
        // start.
        spannableMentionEditText.getText().replace(Math.max(0, Math.min(selStart, selEnd)), Math.max(0, Math.max(selStart, selEnd)), this.text);
        spannableMentionEditText.replaceAllMention();
    }
}
