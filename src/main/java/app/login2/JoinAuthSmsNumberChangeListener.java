/*
 * Function that passes each change of the typed authentication code on to the fragment's view
 * model through authNumberDataChanged.
 */
package app.login2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class JoinAuthSmsNumberChangeListener extends Lambda implements Function1 {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsNumberChangeListener(JoinAuthSmsFragment joinAuthSmsFragment) {
        super(1);
        this.fragment = joinAuthSmsFragment;
    }

    @Override
    public Object invoke(Object o) {
        // The generic entry point casts its argument to String, so a value of any other type
        // throws ClassCastException. It returns Unit to meet the one-argument function type.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String text) {
        // A null text fails here, before it reaches the view model.
        Intrinsics.checkNotNullParameter(text, "it");
        this.fragment.getJoinAuthSmsViewModel().authNumberDataChanged(text);
    }
}
