/*
 * Runs as a one-argument Kotlin function on each new password. It passes that password to
 * checkPassword on the fragment's view model. It also passes the fragment's context and the text
 * currently in the confirmation field.
 */
package app.login2;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Checks the password each time it changes, against the confirmation typed so far.
 */
public final class RegPwdTextWatcher extends Lambda implements Function1 {
    public final JoinRegPwdFragment fragment;

    public RegPwdTextWatcher(JoinRegPwdFragment joinRegPwdFragment) {
        super(1);
        this.fragment = joinRegPwdFragment;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a String or the cast throws. Unit is returned only because the
        // Kotlin function type needs a result.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String password) {
        fragment.getJoinRegPwdViewModel().checkPassword(fragment.getContext(), password, String.valueOf(fragment.getBinding().regPwdConfirm.getText()));
    }
}
