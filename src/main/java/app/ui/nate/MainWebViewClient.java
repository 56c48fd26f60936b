package app.ui.nate;

import android.webkit.WebView;

import com.drabenia.android.brarinor.uc3.nate.NateMainWebActivity;

import app.util2.x_2;

import app.webview.LoadStateWebViewClient;

public final class MainWebViewClient extends LoadStateWebViewClient {
    public final NateMainWebActivity activity;

    public MainWebViewClient(NateMainWebActivity nateMainWebActivity) {
        this.activity = nateMainWebActivity;
    }

    @Override
    public boolean overrideUrlLoading(WebView webView, String str) {
        x_2.checkNotNullParameter(webView, "view");
        x_2.checkNotNullParameter(str, "url");
        // Every URL is passed to a sub activity. The true result reports it as handled by this
        // client.
        NateMainWebActivity._access$openSubActivity(this.activity, str);
        return true;
    }
}
