/*
 * Web view client for the main screen that never loads a navigated URL in place. Each URL passed
 * to overrideUrlLoading is handed to openSubActivity, and returning true keeps the main web view
 * from loading it.
 */
package app.ui.nate;

import android.webkit.WebView;

import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;


import app.webview.LoadStateWebViewClient;
import kotlin.jvm.internal.Intrinsics;

public final class MainWebViewClient extends LoadStateWebViewClient {
    public final NateMainWebActivity activity;

    public MainWebViewClient(NateMainWebActivity nateMainWebActivity) {
        this.activity = nateMainWebActivity;
    }

    @Override
    public boolean overrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        this.activity.openSubActivity(url);
        return true;
    }
}
