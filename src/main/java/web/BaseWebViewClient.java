package web;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;

import app.dialog2.DialogHelper;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Base of the web screens' WebViewClients: tells a link the user tapped from a script's redirect,
 * hands intent: links to the app that handles them, leaves blank and script URLs to the WebView
 * and shows one SSL warning at a time.
 */
public class BaseWebViewClient extends WebViewClient {
    private boolean sslErrorDialogShow = false;

    /** An empty, about:blank or javascript: URL is left to the WebView. */
    public boolean isBlankOrHackURL(String url) {
        return TextUtils.isEmpty(url) || url.startsWith("about:blank") || url.startsWith("javascript:");
    }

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
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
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
        builder.setMessage(R.string.web_ssl_error);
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
