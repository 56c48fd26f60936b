package app.login2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;

/**
 * Editor action of the password step: field 0 (the password) moves on to the confirmation, field 1
 * (the confirmation) presses confirm when it is enabled.
 */
public final class RegPwdEditorActionListener implements TextView.OnEditorActionListener {
    public final JoinRegPwdFragment fragment;
    public final int field;

    public RegPwdEditorActionListener(JoinRegPwdFragment joinRegPwdFragment, int field) {
        this.fragment = joinRegPwdFragment;
        this.field = field;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (field == 0) {
            fragment.getBinding().regPwdConfirm.requestFocus();
            return true;
        }
        if (actionId == 6 && fragment.getBinding().btnConfirm.isEnabled()) {
            fragment.getBinding().btnConfirm.performClick();
        }
        return false;
    }
}
