/*
 * No-argument callback that calls changeNetworkLayout(true) on the sub web activity;
 * SubWebClickListener schedules it on the main dispatcher after a reload.
 */
package app.ui.nate;


import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SubNetworkLayoutAction extends Lambda<Unit> implements Function0<Unit> {
    public final NateSubWebActivity activity;

    public SubNetworkLayoutAction(NateSubWebActivity nateSubWebActivity) {
        super(0);
        this.activity = nateSubWebActivity;
    }

    @Override
    public Unit invoke() {
        // invoke_2 does the work; Unit.INSTANCE satisfies the Function0 return type.
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this.activity.changeNetworkLayout(true);
    }
}
