/*
 * LiveData Observer that forwards each new value to a ScrollTopOnChange function. Its equality and
 * hash code follow that wrapped function, so two adapters around the same function count as the
 * same observer.
 */
package app.ellavio;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class EllaVioInfoObserver implements Observer, FunctionAdapter {

    public final ScrollTopOnChange observer;

    public EllaVioInfoObserver(ScrollTopOnChange observer) {
        Intrinsics.checkNotNullParameter(observer, "function");
        this.observer = observer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        // Compares delegates rather than wrapper identity. Any Observer that is also a
        // FunctionAdapter with an equal delegate is equal to this one.
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.observer;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.observer.invoke(value);
    }
}
