package app.emoticon;

import android.text.Editable;

import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import app.mention.MentionSpan;

/**
 * Runs after a selection change in a message editor: a caret put inside a picked mention moves to
 * the mention's end, so the mention is kept or deleted whole.
 */
public final class FileBoxDeleteTask implements Runnable {
    public final SpannableMentionEditText editText;
    public final int selStart;
    public final int selEnd;

    public FileBoxDeleteTask(SpannableMentionEditText editText, int selStart, int selEnd) {
        this.editText = editText;
        this.selStart = selStart;
        this.selEnd = selEnd;
    }

    @Override
    public void run() {
        // a caret moved again since (a picked mention puts it after its space) is left where it is
        if (selStart != selEnd || editText.getSelectionStart() != selStart) {
            return;
        }
        Editable text = editText.getText();
        for (MentionSpan span : text.getSpans(selStart, selEnd, MentionSpan.class)) {
            int end = text.getSpanEnd(span);
            if (selStart > text.getSpanStart(span) && selStart < end) {
                editText.setSelection(end);
            }
        }
    }
}
