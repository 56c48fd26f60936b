/*
 * Sets the sub web activity's content view to the webview_activity_v3 layout and returns its
 * generated binding; each call replaces the current content view.
 */
package app.ui.nate;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.WebviewBinding;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubWebBindingInitializer extends Lambda<WebviewBinding> implements Function0<WebviewBinding> {
    public final NateSubWebActivity activity;

    public SubWebBindingInitializer(NateSubWebActivity nateSubWebActivity) {
        super(0);
        this.activity = nateSubWebActivity;
    }

    @Override
    public final WebviewBinding invoke() {
        // The cast relies on the layout's generated binding being a WebviewBinding; a different
        // layout would throw ClassCastException.
        return (WebviewBinding) DataBindingUtil.setContentView(this.activity, R.layout.webview_activity_v3);
    }
}
