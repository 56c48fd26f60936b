/*
 * Supplier that gives the join completion fragment its JoinViewModel. ViewModelProvider scopes the
 * view model to the fragment, so later calls during the fragment's life get the same instance. The
 * factory is built from the application of the host activity.
 */
package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinCompleteFragment;
import telrovex.viewmodel.JoinViewModel;
import telrovex.viewmodel.JoinViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class JoinCompleteViewModelLazy extends Lambda<JoinViewModel> implements Function0<JoinViewModel> {
    public final JoinCompleteFragment fragment;

    public JoinCompleteViewModelLazy(JoinCompleteFragment joinCompleteFragment) {
        super(0);
        this.fragment = joinCompleteFragment;
    }

    @Override
    public final JoinViewModel invoke() {
        Fragment host = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is not attached, so calling
        // this before attachment fails.
        Application application = host.requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        return new ViewModelProvider(host, new JoinViewModelFactory(application)).get(JoinViewModel.class);
    }
}
