/*
 * Lazy factory that returns HeaderTimeViewModel through a ViewModelProvider scoped to the main web
 * activity, so repeated calls within the lifetime of that activity's ViewModel store get the same
 * instance.
 */
package app.ui.nate;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainViewModelProvider extends Lambda<HeaderTimeViewModel> implements Function0<HeaderTimeViewModel> {
    public final NateMainWebActivity activity;

    public MainViewModelProvider(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public final HeaderTimeViewModel invoke() {
        return new ViewModelProvider(this.activity).get(HeaderTimeViewModel.class);
    }
}
