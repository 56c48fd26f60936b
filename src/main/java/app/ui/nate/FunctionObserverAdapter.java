/*
 * LiveData observer that passes each emitted value to the wrapped SubWebReloadAction. equals and
 * hashCode are based on the wrapped function, so two adapters around the same action count as the
 * same observer, for example when one is removed.
 */
package app.ui.nate;

import androidx.lifecycle.Observer;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;

public final class FunctionObserverAdapter implements Observer, FunctionAdapter {
    public final SubWebReloadAction function;

    public FunctionObserverAdapter(SubWebReloadAction subWebReloadAction) {
        Intrinsics.checkNotNullParameter(subWebReloadAction, "function");
        this.function = subWebReloadAction;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only an object that is both an Observer and a FunctionAdapter can be equal, and it must
        // wrap an equal delegate.
        if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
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
        this.function.invoke(value);
    }
}
