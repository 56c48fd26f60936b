package app.ui.nate;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;

import app.util2.y_2;

public final class SubViewModelProvider extends y_2 implements n7.a_2 {
    public final NateSubWebActivity activity;

    public SubViewModelProvider(NateSubWebActivity nateSubWebActivity) {
        super(0);
        this.activity = nateSubWebActivity;
    }

    @Override
    public final SubViewModel invoke() {
        // The instance is activity-scoped, so repeated calls share one SubViewModel.
        return (SubViewModel) new ViewModelProvider(this.activity).get(SubViewModel.class);
    }
}
