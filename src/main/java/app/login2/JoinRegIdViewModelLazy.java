/*
 * Supplier that gives the ID registration fragment its RegIdViewModel. Because ViewModelProvider
 * scopes it to the fragment, repeated calls return the same instance for the fragment's life. The
 * factory gets the application from the host activity.
 */
package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment;
import telrovex.viewmodel.JoinViewModelFactory;
import telrovex.viewmodel.RegIdViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class JoinRegIdViewModelLazy extends Lambda<RegIdViewModel> implements Function0<RegIdViewModel> {
    public final JoinRegIdFragment fragment;

    public JoinRegIdViewModelLazy(JoinRegIdFragment joinRegIdFragment) {
        super(0);
        this.fragment = joinRegIdFragment;
    }

    @Override
    public final RegIdViewModel invoke() {
        Fragment host = this.fragment;
        // requireActivity throws IllegalStateException while the fragment is not attached.
        Application application = host.requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        return new ViewModelProvider(host, new JoinViewModelFactory(application)).get(RegIdViewModel.class);
    }
}
