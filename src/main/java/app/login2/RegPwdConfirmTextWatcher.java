/*
 * A one-argument Kotlin function object, called with the confirmation field's new text; it reads
 * the password field's current text and passes both to the view model's checkPassword.
 */
package app.login2;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Checks the confirmation each time it changes, against the password above it.
 */
public final class RegPwdConfirmTextWatcher extends Lambda implements Function1 {
    public final JoinRegPwdFragment fragment;

    public RegPwdConfirmTextWatcher(JoinRegPwdFragment joinRegPwdFragment) {
        super(1);
        this.fragment = joinRegPwdFragment;
    }

    @Override
    public Object invoke(Object o) {
        // Casts the argument to String, so anything else throws ClassCastException, then returns
        // Unit as Kotlin expects.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String passwordConfirm) {
        fragment.getJoinRegPwdViewModel().checkPassword(fragment.getContext(), String.valueOf(fragment.getBinding().regPwd.getText()), passwordConfirm);
    }
}
