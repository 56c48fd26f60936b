/*
 * One click listener class serves several buttons of MyProfileNickEditActivity, told apart by the
 * constructor mode. Mode 0 closes the activity, 1 clears the nickname field, and 2 toggles between
 * keyboard and emoticon pallet with a 300 ms delay. Any other value saves the nickname.
 */
package app.buddy.profile;

import android.view.View;

import com.drabenia.android.brarinor.uc3.profile.MyProfileNickEditActivity;
import com.drabenia.android.brarinor.uclib.extchar.SpannableEditText;

import app.buddy.ActionRunnable;
import app.ui.listener.ViewActionRunnable;

public final class NickEditClickListener implements View.OnClickListener {
    private final int mode;
    private final MyProfileNickEditActivity activity;
    
    public NickEditClickListener(MyProfileNickEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MyProfileNickEditActivity.closeActivity2(activity);
                return;
            case 1:
                activity.nickEditText.setText("");
                return;
            case 2:
                // When the toggle icon's tag equals 2131232312, ActionRunnable with code 29 is
                // posted. Otherwise the pallet is hidden at once and a ViewActionRunnable for the
                // nickname field is posted. Both are posted on uiHandler after 300 ms.
                if (activity.keyboardToggleIcon != null && 
                    (Integer) activity.keyboardToggleIcon.getTag() == 2131232312) {
                    
                    ActionRunnable runnable = new ActionRunnable(activity, 29);
                    activity.uiHandler.postDelayed(runnable, 300L);
                } else {
                    activity.hideEmoticonPallet();
                    SpannableEditText editText = activity.nickEditText;
                    ViewActionRunnable runnable = new ViewActionRunnable(activity, editText, false);
                    activity.uiHandler.postDelayed(runnable, 300L);
                }
                return;
            default:
                MyProfileNickEditActivity.saveNickName(activity);
                return;
        }
    }
}
