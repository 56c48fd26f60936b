package telrovex.viewmodel;

import android.app.Application;

import app.util2.Intrinsics;

import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository;

public final class JoinViewModel extends JoinBaseViewModel {
    /**
     * The repository is null-checked but not kept. Only the application reaches the base class.
     */
    public JoinViewModel(Application application, JoinRepository joinRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(joinRepository, "joinRepository");
    }
}
