package app.buddy;

import android.app.Application;

import app.debounce.DebounceViewModel;
import app.util2.KotlinIntrinsics;

public final class ApplicationViewModel extends DebounceViewModel {
   /**
    * The application must be non-null. It is checked after the superclass constructor runs.
    */
   public ApplicationViewModel(Application application) {
      super(application);
      KotlinIntrinsics.checkNotNullParameter(application, "application");
   }
}
