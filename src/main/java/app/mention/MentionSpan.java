package app.mention;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

/**
 * Marks a picked "@name" in the message editor, in the mention colour, with the buddy it names.
 */
public class MentionSpan extends ForegroundColorSpan {
    public final Buddy buddy;

    public MentionSpan(Buddy buddy) {
        super(Color.BLUE);
        this.buddy = buddy;
    }
}
