/*
 * View click handler for the unregister screen whose behavior is chosen by a fixed mode. Mode 0
 * toggles the clicked view's selected state, while any other mode reads a static value and
 * returns, leaving the view unchanged.
 */
package phoneid.listeners;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdUnregistActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

public final class PhoneIdUnregistClickListener implements View.OnClickListener {
    /** 클릭 시 실행할 동작을 고르는 값 */
    public final int mode;

    /**
     * 모드에 따른 클릭 시 동작
     *
     * @param mode 모드
     */
    public PhoneIdUnregistClickListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(final View v) {
        switch(mode) {
            case 0:
                int defaultValue = PhoneIdUnregistActivity.defaultValue;
                // Selection flips on each click, so two clicks restore the starting state: false
                // becomes true, then false again.
                v.setSelected(!v.isSelected());
                return;
            case 1:
                MoimWebViewActivity.Companion companion = MoimWebViewActivity.Companion;
                return;
            default:
                String scriptFileChoose = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
                return;
        }
    }
}
