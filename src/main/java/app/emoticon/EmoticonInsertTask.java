package app.emoticon;

import android.widget.EditText;

import com.drabenia.android.brarinor.uc3.profile.ProfileChangeCommentActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

/**
 * One deferred task class for several screens; mode picks the screen, and target and arg must be
 * of that screen's classes. Mode 24, the moim input bar (MoimWebInputLayout): puts the picked
 * emoticon text at the cursor, replacing any selection. Mode 20, the comment screen
 * (ProfileChangeCommentActivity): the keyboard opens on its field, the cursor at the end. The
 * other screens add their cases with those screens.
 */
public final class EmoticonInsertTask implements Runnable {
    public final Object target;
    public final Object arg;
    public final int mode;

    public EmoticonInsertTask(Object target, Object arg, int mode) {
        this.target = target;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 20:
                ProfileChangeCommentActivity.showCommentKeyboard((ProfileChangeCommentActivity) target, (EditText) arg);
                break;
            case 24: {
                SpannableMentionEditText input = ((MoimWebInputLayout) target).binding.input;
                input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), (String) arg);
                input.replaceAllMention();
                break;
            }
            default:
                break;
        }
    }
}
