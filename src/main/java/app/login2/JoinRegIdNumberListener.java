/*
 * Function given the entered ID text. It disables the confirm button and then asks the fragment to
 * send a request with that text. Because the button is disabled first, a second tap cannot start
 * another request at once; nothing here turns the button back on.
 */
package app.login2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class JoinRegIdNumberListener extends Lambda implements Function1 {
    public final JoinRegIdFragment fragment;

    public JoinRegIdNumberListener(JoinRegIdFragment joinRegIdFragment) {
        super(1);
        this.fragment = joinRegIdFragment;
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
