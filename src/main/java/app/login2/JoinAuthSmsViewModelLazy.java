package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.J0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import telrovex.viewmodel.AuthNumberViewModel;
import telrovex.viewmodel.JoinViewModelFactory;
import function.NoArgFunction;

/**
 * Gets the AuthNumberViewModel for this fragment through a JoinViewModelFactory built on the
 * application.
 */
public final class JoinAuthSmsViewModelLazy extends Lambda implements NoArgFunction {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsViewModelLazy(JoinAuthSmsFragment joinAuthSmsFragment) {
        super(0);
        this.fragment = joinAuthSmsFragment;
    }

    @Override
    public final AuthNumberViewModel invoke() {
        Fragment host = this.fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only run while it is attached.
        Application application = host.requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        return J0_2.of(host, new JoinViewModelFactory(application)).get(AuthNumberViewModel.class);
    }
}
