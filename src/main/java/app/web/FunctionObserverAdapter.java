package app.web;

import androidx.lifecycle.Observer;

import app.lang.BaseFunction;
import app.util2.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts ResultEventObserver to a lifecycle Observer. Equality and hash follow the wrapped
 * function, so two adapters around one function are equal.
 */
public final class FunctionObserverAdapter implements Observer, FunctionBase {
   public final ResultEventObserver function;

   public FunctionObserverAdapter(ResultEventObserver function) {
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   public final boolean equals(Object other) {
      boolean result;
      // Any Observer that is also a FunctionBase is compared by its delegate.
      if (other instanceof Observer && other instanceof FunctionBase) {
         result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionBase)other).getFunctionDelegate());
      } else {
         result = false;
      }

      return result;
   }

   public final BaseFunction getFunctionDelegate() {
      return this.function;
   }

   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }

   public final void onChanged(Object value) {
      this.function.invoke(value);
   }
}
