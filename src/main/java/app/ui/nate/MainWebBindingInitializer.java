/*
 * Sets the main web activity's content view to the nate_webview_activity_v2 layout and returns its
 * generated binding; each call replaces the activity's current content view.
 */
package app.ui.nate;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.WebViewBinding;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainWebBindingInitializer extends Lambda<WebViewBinding> implements Function0<WebViewBinding> {
    public final NateMainWebActivity activity;

    public MainWebBindingInitializer(NateMainWebActivity nateMainWebActivity) {
        super(0);
        this.activity = nateMainWebActivity;
    }

    @Override
    public final WebViewBinding invoke() {
        // The cast relies on the layout's generated binding being a WebViewBinding; a different
        // layout would throw ClassCastException.
        return (WebViewBinding) DataBindingUtil.setContentView(this.activity, R.layout.nate_webview_activity_v2);
    }
}
