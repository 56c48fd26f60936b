/*
 * Supplies, as a zero-argument Kotlin function, the RegPwdViewModel that belongs to the given
 * fragment. A JoinViewModelFactory built on the hosting activity's Application creates it the
 * first time it is asked for.
 */
package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import telrovex.viewmodel.JoinViewModelFactory;
import telrovex.viewmodel.RegPwdViewModel;

/**
 * Gets the RegPwdViewModel of the password step through a JoinViewModelFactory built on the
 * application.
 */
public final class RegPwdViewModelFactory extends Lambda<RegPwdViewModel> implements Function0<RegPwdViewModel> {
    public final JoinRegPwdFragment fragment;

    public RegPwdViewModelFactory(JoinRegPwdFragment joinRegPwdFragment) {
        super(0);
        this.fragment = joinRegPwdFragment;
    }

    @Override
    public final RegPwdViewModel invoke() {
        Fragment host = this.fragment;
        // Call only while the fragment is attached, since requireActivity throws an
        // IllegalStateException otherwise.
        Application application = host.requireActivity().getApplication();
        // ViewModelProvider keyed on the fragment returns the same instance on later calls while
        // the fragment's ViewModel store lives. The factory only runs when no instance exists yet.
        return new ViewModelProvider(host, new JoinViewModelFactory(application)).get(RegPwdViewModel.class);
    }
}
