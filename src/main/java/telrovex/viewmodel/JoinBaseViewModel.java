package telrovex.viewmodel;

import android.app.Application;

import app.debounce.DebounceViewModel;


public class JoinBaseViewModel extends DebounceViewModel {
    public JoinBaseViewModel(Application application) {
        super(application);
        // Checked after super because a Java constructor must call super first.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Declared here so that Kotlin 1.9 can compile the Kotlin view models below this Java class,
     * which sits between them and the Kotlin DebounceViewModel (else: "unbound symbol" in IR).
     */
    @Override
    public <T extends Application> T getApplication() {
        return super.getApplication();
    }
}
