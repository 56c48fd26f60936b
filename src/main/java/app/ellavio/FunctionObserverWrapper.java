/*
 * Adapts a Kotlin one-argument function into an androidx Observer, so every onChanged value is
 * handed to that function. Equality and hashCode come from the wrapped function, so two wrappers
 * around the same function are equal and hash alike.
 */
package app.ellavio;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FunctionObserverWrapper implements Observer, FunctionAdapter {
    public final Lambda function;

    public FunctionObserverWrapper(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        // The cast throws ClassCastException for any Function1 that is not a Kotlin Lambda.
        this.function = (Lambda) function1;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Only objects that are both an Observer and a FunctionAdapter can be equal; for those,
        // the two delegates are compared with areEqual.
        if (obj != null && (obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        ((Function1) this.function).invoke(value);
    }
}
