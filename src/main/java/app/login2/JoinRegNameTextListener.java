/*
 * Function given the entered name text. It disables the confirm button before asking the fragment
 * to send a request with that text. This keeps a second tap from starting another request at once;
 * this class never turns the button back on.
 */
package app.login2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class JoinRegNameTextListener extends Lambda implements Function1 {
    public final JoinRegNameFragment fragment;

    public JoinRegNameTextListener(JoinRegNameFragment joinRegNameFragment) {
        super(1);
        this.fragment = joinRegNameFragment;
    }

    @Override
    public Object invoke(Object o) {
        // The cast to String throws ClassCastException for any other type. Unit is returned to
        // meet the function type.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String text) {
        Intrinsics.checkNotNullParameter(text, "it");
        this.fragment.getBinding().btnConfirm.setEnabled(false);
        this.fragment.request(text);
    }
}
