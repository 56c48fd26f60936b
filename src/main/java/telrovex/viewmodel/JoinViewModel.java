/*
 * View model for the join flow: the constructor hands the application to JoinBaseViewModel, then
 * null-checks the application and the repository.
 */
package telrovex.viewmodel;

import android.app.Application;


import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository;

public final class JoinViewModel extends JoinBaseViewModel {
    public JoinViewModel(Application application, JoinRepository joinRepository) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(joinRepository, "joinRepository");
    }
}
