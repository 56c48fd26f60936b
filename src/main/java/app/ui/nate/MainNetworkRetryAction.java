/*
 * No-argument callback that calls changeNetworkLayout(true) on the main web activity and returns
 * Unit, for code that expects a Kotlin Function0.
 */
package app.ui.nate;


import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class MainNetworkRetryAction extends Lambda<Unit> implements Function0<Unit> {
    public final NateMainWebActivity activity;

    public MainNetworkRetryAction(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public Unit invoke() {
        // invoke_2 does the work; Unit.INSTANCE is returned because Function0 must return an
        // object.
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.activity.changeNetworkLayout(true);
    }
}
