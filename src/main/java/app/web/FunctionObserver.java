/*
 * Adapts a GiftShowEventHandler into a LiveData Observer so each emitted value goes to the
 * handler. Equality and hashing go through the wrapped handler, so two adapters around the same
 * handler compare equal and hash alike, which lets one stand in for the other when an observer is
 * looked up.
 */
package app.web;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final GiftShowEventHandler function;
    public FunctionObserver(GiftShowEventHandler giftShowEventHandler) {
        Intrinsics.checkNotNullParameter(giftShowEventHandler, "function");
        this.function = giftShowEventHandler;
    }

    @Override
    public final boolean equals(Object other) {

        // Only an object that is both an Observer and a FunctionAdapter can match; anything else,
        // null included, gives false.
        if (other instanceof Observer &&  other instanceof FunctionAdapter) {
            FunctionAdapter functionDelegate = (FunctionAdapter)other;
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
    public final void onChanged(Object value) {
        // The value is cast to OneTimeEvent in invoke, so other types throw.
        this.function.invoke(value);
    }

}
