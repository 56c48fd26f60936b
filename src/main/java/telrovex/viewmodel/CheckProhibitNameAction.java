/*
 * One-argument callback that, when invoked with a non-null Unit, asks the RegistManager for the
 * captured context to check the captured id and domain against prohibited names; all three values
 * are fixed at construction.
 */
package telrovex.viewmodel;


import android.content.Context;

import app.join.RegistManager;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CheckProhibitNameAction extends kotlin.jvm.internal.Lambda implements Function1 {
    public final Context context;
    public final String idValue;
    public final String domainValue;

    public CheckProhibitNameAction(Context context, String idValue, String domainValue) {
        super(1);
        this.context = context;
        this.idValue = idValue;
        this.domainValue = domainValue;
    }

    @Override
    public Object invoke(Object value) {
        // Casts to Unit, so any other argument type throws ClassCastException before any request
        // is made.
        invoke((Unit) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Unit it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        RegistManager.getInstance(this.context).requestUC3PID_CHECK_PROHIBIT_NAME(this.context,  this.idValue,  this.domainValue);
    }
}
