/*
 * Supplier that builds the AuthNumberViewModel for the SMS join fragment. ViewModelProvider scopes
 * the view model to the fragment, so repeated calls while the fragment lives return the same
 * instance. The factory receives the application taken from the host activity.
 */
package app.login2;

import android.app.Application;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.join.telrovex.view.JoinAuthSmsFragment;
import telrovex.viewmodel.AuthNumberViewModel;
import telrovex.viewmodel.JoinViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class JoinAuthSmsViewModelLazy extends Lambda<AuthNumberViewModel> implements Function0<AuthNumberViewModel> {
    public final JoinAuthSmsFragment fragment;

    public JoinAuthSmsViewModelLazy(JoinAuthSmsFragment joinAuthSmsFragment) {
        super(0);
        this.fragment = joinAuthSmsFragment;
    }

    @Override
    public final AuthNumberViewModel invoke() {
        Fragment host = this.fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run only after the fragment is attached.
        Application application = host.requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
        return new ViewModelProvider(host, new JoinViewModelFactory(application)).get(AuthNumberViewModel.class);
    }
}
