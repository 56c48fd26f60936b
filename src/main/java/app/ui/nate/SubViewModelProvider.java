/*
 * Lazy factory that returns SubViewModel from a ViewModelProvider scoped to the sub web activity,
 * so the same instance comes back while that activity's ViewModel store lives.
 */
package app.ui.nate;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubViewModelProvider extends Lambda<SubViewModel> implements Function0<SubViewModel> {
    public final NateSubWebActivity activity;

    public SubViewModelProvider(NateSubWebActivity nateSubWebActivity) {
        super(0);
        this.activity = nateSubWebActivity;
    }

    @Override
    public final SubViewModel invoke() {
        return new ViewModelProvider(this.activity).get(SubViewModel.class);
    }
}
