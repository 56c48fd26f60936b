/*
 * Supplier that gives the registration options fragment a RegPwdViewModel. ViewModelProvider
 * scopes it to the fragment, so repeated calls return the same instance while the fragment lives.
 * The factory is built from the application of the host activity.
 */
package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegOptFragment;
import telrovex.viewmodel.JoinViewModelFactory;
import telrovex.viewmodel.RegPwdViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class JoinRegOptViewModelLazy extends Lambda<RegPwdViewModel> implements Function0<RegPwdViewModel> {
    public final JoinRegOptFragment fragment;

    public JoinRegOptViewModelLazy(JoinRegOptFragment joinRegOptFragment) {
        super(0);
        this.fragment = joinRegOptFragment;
    }

    @Override
    public final RegPwdViewModel invoke() {
        Fragment host = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is not attached when this
        // runs.
        Application application = host.requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        return new ViewModelProvider(host, new JoinViewModelFactory(application)).get(RegPwdViewModel.class);
    }
}
