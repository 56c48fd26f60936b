package telrovex.viewmodel;

import android.app.Application;

import app.debounce.DebounceViewModel;

import app.util2.Intrinsics;

public class JoinBaseViewModel extends DebounceViewModel {
    public JoinBaseViewModel(Application application) {
        super(application);
        // Checked after super because a Java constructor must call super first.
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
