package app.ui.nate;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

import app.util2.y_2;

public final class MainViewModelProvider extends y_2 implements n7.a_2 {
    public final NateMainWebActivity activity;

    public MainViewModelProvider(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public final HeaderTimeViewModel invoke() {
        // The instance is activity-scoped, so repeated calls return the same HeaderTimeViewModel.
        return (HeaderTimeViewModel) new ViewModelProvider(this.activity).get(HeaderTimeViewModel.class);
    }
}
