package app.ui.nate;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.WebviewBinding;

import app.util2.y_2;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;

/**
 * Sets the sub web layout as the activity's content view and returns its binding.
 */
public final class SubWebBindingInitializer extends y_2 implements n7.a_2 {
    public final NateSubWebActivity activity;

    public SubWebBindingInitializer(NateSubWebActivity nateSubWebActivity) {
        super(0);
        this.activity = nateSubWebActivity;
    }

    @Override
    public final WebviewBinding invoke() {
        return (WebviewBinding) DataBindingUtil.setContentView(this.activity, R.layout.webview_activity_v3);
    }
}
