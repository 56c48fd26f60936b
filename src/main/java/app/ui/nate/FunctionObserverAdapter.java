package app.ui.nate;

import androidx.lifecycle.Observer;

import app.util2.x_2;

import app.util2.r_2;

public final class FunctionObserverAdapter implements Observer, r_2 {
    public final SubWebReloadAction function;

    public FunctionObserverAdapter(SubWebReloadAction subWebReloadAction) {
        x_2.checkNotNullParameter(subWebReloadAction, "function");
        this.function = subWebReloadAction;
    }

    /**
     * Two adapters are equal when they wrap the same function, and hashCode follows the same
     * delegate, so both agree.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Observer && (obj instanceof r_2)) {
            return x_2.areEqual(getFunctionDelegate(), ((r_2) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Z6.b_2 getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
