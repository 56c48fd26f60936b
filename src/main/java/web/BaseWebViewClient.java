package web;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Base of the web screens' WebViewClients: tells a link the user tapped from a script's redirect,
 * and hands intent: links to the app that handles them.
 */
public class BaseWebViewClient extends WebViewClient {

    /**
     * A redirect made by script leaves no hit-test result; a tapped link does.
     */
    public boolean isUserClick(WebView view) {
        WebView.HitTestResult result = view.getHitTestResult();
        return result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
    }

    public boolean startActivityForUrl(WebView view, String url) {
        if (url == null || !url.startsWith("intent:")) {
            return false;
        }
        try {
            view.getContext().startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return true;
    }
}
