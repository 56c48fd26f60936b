package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.net.URISyntaxException;

import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * The checks the app's web view clients share: blank and script URLs, intent: links started as
 * activities, whether a navigation came from a tap, and one SSL warning at a time.
 */
public class BaseWebViewClient extends WebViewClient {
    private boolean sslErrorDialogShow = false;

    /** An empty, about:blank or javascript: URL is left to the WebView. */
    public boolean isBlankOrHackURL(String url) {
        return TextUtils.isEmpty(url) || url.startsWith("about:blank") || url.startsWith("javascript:");
    }

    /** True when the page under the last touch is a link, i.e. the user tapped it. */
    public boolean isUserClick(WebView view) {
        WebView.HitTestResult result = view.getHitTestResult();
        return result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
    }

    /** Starts the activity an intent: URL names; true when the URL was such a link. */
    public boolean startActivityForUrl(WebView view, String url) {
        if (url == null || !url.startsWith("intent:")) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            view.getContext().startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return true;
    }

    public boolean getSslErrorDialogShow() {
        return sslErrorDialogShow;
    }

    public void setSslErrorDialogShow(boolean show) {
        sslErrorDialogShow = show;
    }

    /** Asks whether to go on to a page whose certificate failed; either answer settles the handler. */
    public void showSslAlertDialog(WebView view, SslErrorHandler handler) {
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(view.getContext());
        builder.setMessage(com.drabenia.android.brarinor.R.string.web_ssl_error);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            sslErrorDialogShow = false;
            handler.proceed();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            sslErrorDialogShow = false;
            handler.cancel();
        });
        builder.show();
    }

}
