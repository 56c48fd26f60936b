/*
 * No-argument callback that calls changeNetworkLayout(true) on the main web activity, for code
 * that expects a Kotlin Function0.
 */
package app.ui.nate;


import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class MainNetworkLayoutAction extends Lambda<Unit> implements Function0<Unit> {
    public final NateMainWebActivity activity;

    public MainNetworkLayoutAction(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public Unit invoke() {
        // The Function0 entry point delegates to invoke_2 and returns Unit.INSTANCE, because the
        // function has no result of its own.
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.activity.changeNetworkLayout(true);
    }
}
