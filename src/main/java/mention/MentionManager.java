package mention;

import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

/**
 * Holds the mention input that a mention dialog resets once it is confirmed.
 */
public class MentionManager {
    public SpannableMentionEditText listener;
}
