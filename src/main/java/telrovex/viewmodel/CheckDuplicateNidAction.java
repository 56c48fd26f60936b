package telrovex.viewmodel;


import android.content.Context;

import app.join.RegistManager;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Callback that checks the captured id and domain for duplicates. The argument only has to be a
 * non-null Unit.
 */
public final class CheckDuplicateNidAction extends kotlin.jvm.internal.Lambda implements Function1 {
    public final Context context;
    public final String idValue;
    public final String domainValue;

    public CheckDuplicateNidAction(Context context, String idValue, String domainValue) {
        super(1);
        this.context = context;
        this.idValue = idValue;
        this.domainValue = domainValue;
    }

    @Override
    public Object invoke(Object value) {
        // The untyped entry casts to Unit, so any other argument type throws
        // ClassCastException.
        invoke((Unit) value);
        return Unit.INSTANCE;
    }

    public final void invoke(Unit it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        RegistManager.getInstance(this.context).requestUC3PID_CHECK_FOR_DUPLICATE_NID(this.context,  this.idValue,  this.domainValue);
    }
}
