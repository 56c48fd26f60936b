/*
 * Lets a ResultEventObserver be registered as a LiveData Observer: each onChanged value goes to
 * the function's invoke, and equality and hashing follow the wrapped function, so two adapters
 * around one function count as the same observer.
 */
package app.web;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionObserverAdapter implements Observer, FunctionAdapter {
   public final ResultEventObserver function;

   public FunctionObserverAdapter(ResultEventObserver function) {
      // A null function is rejected at construction with an exception naming the parameter.
      Intrinsics.checkNotNullParameter(function, "function");
      this.function = function;
   }

   public final boolean equals(Object other) {
      boolean result;
      // Any Observer that is also a FunctionAdapter is compared by its delegate.
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         result = false;
      }

      return result;
   }

   public final Function getFunctionDelegate() {
      return this.function;
   }

   /**
    * Hashing the delegate keeps hashCode consistent with equals.
    */
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }

   public final void onChanged(Object value) {
      this.function.invoke(value);
   }
}
