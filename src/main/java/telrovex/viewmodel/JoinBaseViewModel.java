package telrovex.viewmodel;

import android.app.Application;

import app.debounce.DebounceViewModel;


public class JoinBaseViewModel extends DebounceViewModel {
    public JoinBaseViewModel(Application application) {
        super(application);
        // Checked after super because a Java constructor must call super first.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    }
}
