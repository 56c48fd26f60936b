/*
 * LiveData Observer adapter that passes each change to a MoimListRefresher. Equality and hashing
 * are delegated to that function, so the same refresher counts as one observer.
 */
package app.ellavio;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class MoimListObserver implements Observer, FunctionAdapter {
    public final MoimListRefresher function;

    public MoimListObserver(MoimListRefresher function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is forwarded unchanged; MoimListRefresher casts it to String.
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
