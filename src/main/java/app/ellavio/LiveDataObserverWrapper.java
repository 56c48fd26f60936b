/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, with onChanged passing each value
 * straight to that function. equals and hashCode go by the wrapped function, so two wrappers
 * around the same function compare equal and hash alike.
 */
package app.ellavio;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LiveDataObserverWrapper implements Observer, FunctionAdapter {
    public final Lambda function;

    public LiveDataObserverWrapper(Function1 function) {
        // A null function is rejected at construction.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = (Lambda) function;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Observer && o instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)o).getFunctionDelegate()) : false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        ((Function1)function).invoke(value);
    }
}
