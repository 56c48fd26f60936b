package app.web;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * LiveData observer that passes each value to the wrapped handler.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final GiftShowEventHandler function;
    public FunctionObserver(GiftShowEventHandler giftShowEventHandler) {
        Intrinsics.checkNotNullParameter(giftShowEventHandler, "function");
        this.function = giftShowEventHandler;
    }

    @Override
    public final boolean equals(Object obj) {

        // Two wrappers of equal handlers compare equal. hashCode also follows the handler, to stay
        // consistent with this.
        if (obj instanceof Observer &&  obj instanceof FunctionAdapter) {
            FunctionAdapter functionDelegate = (FunctionAdapter)obj;
            return Intrinsics.areEqual(this.getFunctionDelegate(), functionDelegate.getFunctionDelegate());
        }

        return false;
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
    public final void onChanged(Object obj) {
        // The value is cast to Event2 in invoke, so other types throw.
        this.function.invoke(obj);
    }

}
