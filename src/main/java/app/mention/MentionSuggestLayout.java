package app.mention;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import java.util.ArrayList;

/**
 * The room's mention suggestions above the message input: one row for each joiner whose name
 * matches the "@..." word being typed; a tap puts that joiner into the input as a mention.
 */
public final class MentionSuggestLayout implements FileViewHolder {
    public final SpannableMentionEditText editText;
    public final ViewGroup layout;

    public MentionSuggestLayout(SpannableMentionEditText editText, ViewGroup layout) {
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public void setMentionBuddyList(ArrayList buddies, String mention) {
        layout.removeAllViews();
        for (Object item : buddies) {
            Buddy buddy = (Buddy) item;
            TextView row = new TextView(layout.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, layout.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(0xFF202020);
            row.setText(buddy.name);
            row.setOnClickListener(v -> pick(buddy));
            layout.addView(row);
        }
        layout.setVisibility(View.VISIBLE);
    }

    /** Replaces the "@..." word before the caret with the joiner's mention. */
    public void pick(Buddy buddy) {
        int start = editText.findMentionStart(editText.getText());
        if (start >= 0) {
            editText.buildSpannableByMention(start, editText.getSelectionEnd(), buddy, editText.getText());
        }
        removeMentionLayout();
    }

    @Override
    public void removeMentionLayout() {
        layout.setVisibility(View.GONE);
        layout.removeAllViews();
    }
}
