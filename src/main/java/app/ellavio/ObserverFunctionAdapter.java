/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes each new value to it.
 * Equality and hash code follow the wrapped function, so two adapters around the same function
 * count as the same observer. This lets removeObserver find an observer that was registered
 * through a different adapter instance.
 */
package app.ellavio;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// LiveData 바인딩 어댑터

public final class ObserverFunctionAdapter implements Observer, FunctionAdapter {
    public final Lambda function;

    public ObserverFunctionAdapter(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        // The function must be a Kotlin Lambda subclass; any other Function1 makes this cast throw
        // ClassCastException.
        this.function = (Lambda) function1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects that are both Observer and FunctionAdapter can be equal; a plain Observer
        // never equals this one.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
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
