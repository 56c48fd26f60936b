/*
 * Supplier that gives the name registration fragment its RegNameViewModel. ViewModelProvider
 * scopes it to the fragment, so calls during the fragment's life return the same instance. The
 * factory receives the application of the host activity.
 */
package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment;
import telrovex.viewmodel.JoinViewModelFactory;
import telrovex.viewmodel.RegNameViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class JoinRegNameViewModelLazy extends Lambda<RegNameViewModel> implements Function0<RegNameViewModel> {
    public final JoinRegNameFragment fragment;

    public JoinRegNameViewModelLazy(JoinRegNameFragment joinRegNameFragment) {
        super(0);
        this.fragment = joinRegNameFragment;
    }

    @Override
    public final RegNameViewModel invoke() {
        Fragment host = this.fragment;
        // requireActivity throws IllegalStateException when the fragment is detached.
        Application application = host.requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        return new ViewModelProvider(host, new JoinViewModelFactory(application)).get(RegNameViewModel.class);
    }
}
