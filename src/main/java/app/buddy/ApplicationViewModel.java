/*
 * Application-scoped view model that passes the Application to its debounce base class and throws
 * if the argument is null.
 */
package app.buddy;

import android.app.Application;

import app.debounce.DebounceViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ApplicationViewModel extends DebounceViewModel {
   public ApplicationViewModel(Application application) {
      super(application);
      Intrinsics.checkNotNullParameter(application, "application");
   }
}
