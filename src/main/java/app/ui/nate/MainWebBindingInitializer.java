package app.ui.nate;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.WebViewBinding;

import app.util2.y_2;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

/**
 * Sets the main web layout as the activity's content view and returns its binding.
 */
public final class MainWebBindingInitializer extends y_2 implements n7.a_2 {
    public final NateMainWebActivity activity;

    public MainWebBindingInitializer(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public final WebViewBinding invoke() {
        return (WebViewBinding) DataBindingUtil.setContentView(this.activity, R.layout.nate_webview_activity_v2);
    }
}
