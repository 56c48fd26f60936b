package app.form;

import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import android.view.View;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchActivity;

/**
 * One focus listener class for several screens; mode picks the screen and target must be of that
 * screen's class. Mode 2, the message-search screen (MRoomSearchActivity): the keyboard opens
 * when its search field takes focus, as it does when the screen starts. Mode 4, the ID
 * step of the sign-up wizard, does the same. Mode 6, the moim input bar (MoimWebInputLayout),
 * and mode 7, its moim page (MoimWebViewActivity): the bar's background follows the focus, and on
 * the page the emoticon pallet closes when the field takes focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int mode;

    public FocusChangeListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 2:
                if (hasFocus) {
                    AndroidUtil.showKeyboard((MRoomSearchActivity) target, view);
                }
                break;
            case 6:
                ((MoimWebInputLayout) target).setBackgroundChange((SpannableMentionEditText) view);
                break;
            case 7:
                MoimWebViewActivity activity = (MoimWebViewActivity) target;
                if (hasFocus) {
                    activity.hideEmoticonPallet();
                }
                activity.getInputLayout().setBackgroundChange((SpannableMentionEditText) view);
                break;
            case 4:
                // the ID step of the sign-up wizard (JoinRegIdFragment)
                if (hasFocus) {
                    AndroidUtil.showKeyboard(((JoinRegIdFragment) target).getContext(), view);
                }
                break;
            default:
                break;
        }
    }
}
