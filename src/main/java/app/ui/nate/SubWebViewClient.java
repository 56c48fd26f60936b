/*
 * Web view client for sub pages. It closes the activity when navigation reaches the main page, and
 * it switches to the network layout when a load error happens with no connection.
 */
package app.ui.nate;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;


import app.webview.LoadStateWebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubWebViewClient extends LoadStateWebViewClient {
    public final NateSubWebActivity activity;

    public SubWebViewClient(NateSubWebActivity nateSubWebActivity) {
        this.activity = nateSubWebActivity;
    }

    // 메인 페이지 URL 로 이동하면 화면을 닫고 로딩을 막음
    @Override
    public boolean filterForUrl(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Matches four fixed URL forms, http or https, each with and without a trailing slash,
        // ignoring case. A URL with a query string or any other path does not match and gets
        // false.
        if (StringsKt.equals("https://m.portal.example/messenger", url, true) || StringsKt.equals("https://m.portal.example/messenger/", url, true) || StringsKt.equals("http://m.portal.example/messenger", url, true) || StringsKt.equals("http://m.portal.example/messenger/", url, true)) {
            this.activity.closeSelf(false);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // The superclass handler always runs first, whatever the network state.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        NateSubWebActivity nateSubWebActivity = this.activity;
        // Errors while connected leave the layout as it is; only a missing connection swaps in the
        // network layout.
        if (nateSubWebActivity.isNetworkConnected()) {
            return;
        }
        nateSubWebActivity.changeNetworkLayout(false);
    }
}
