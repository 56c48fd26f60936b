/*
 * A WebViewClient that publishes page progress through a MutableLiveData and sends every
 * navigation, from both shouldOverrideUrlLoading overloads, through executeOverrideUrlLoading.
 * That method tries a fixed chain of checks, and subclasses join it by overriding filterForUrl and
 * overrideUrlLoading. It also resubmits forms without asking and lets only one SSL error dialog
 * show at a time.
 */
package app.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;


import web.BaseWebViewClient;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public class LoadStateWebViewClient extends BaseWebViewClient {
    /**
     * Holds PageLoadState values. setValue is used, which LiveData allows only on the main thread,
     * where WebViewClient callbacks run.
     */
    public final MutableLiveData loadState = new MutableLiveData();

    /**
     * The same object as loadState, so observers of updateUI see every state change.
     */
    public final MutableLiveData updateUI = loadState;

    /**
     * Hook for subclasses; true claims the URL and stops the chain in executeOverrideUrlLoading.
     */
    public boolean filterForUrl(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        return false;
    }

    /**
     * LOADING is posted before any check, so it is emitted even for URLs that the checks claim or
     * let through. The first true check wins: blank or hack URLs return false so WebView loads
     * them; filterForUrl and startActivityForUrl claim the URL with true; only after a user click
     * does overrideUrlLoading decide; otherwise WebView loads it.
     */
    public final boolean executeOverrideUrlLoading(WebView webView, String url) {
        this.loadState.setValue(PageLoadState.LOADING);

        if (isBlankOrHackURL(url)) {
            return false;
        }
        if (filterForUrl(webView, url)) {
            return true;
        }
        if (startActivityForUrl(webView, url)) {
            return true;
        }
        if (isUserClick(webView)) {
            return overrideUrlLoading(webView, url);
        }
        return false;
    }

    /**
     * Reached only for user clicks that no earlier check claimed; false lets WebView load the URL.
     */
    public boolean overrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        return false;
    }

    public final MutableLiveData getUpdateUI() {
        return this.updateUI;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        return executeOverrideUrlLoading(view, url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError webResourceError) {
        super.onReceivedError(view, request, webResourceError);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Together with LOADING and START, a normal load reports LOADING, then START, then
        // FINISHED; a redirect can post LOADING again.
        this.loadState.setValue(PageLoadState.FINISHED);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.loadState.setValue(PageLoadState.START);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        WebResourceRequest webResourceRequest = request;
        // The request's Uri is turned into a string so both overloads run the same chain.
        String url = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return executeOverrideUrlLoading(view, url);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(dontResend, "dontResend");
        Intrinsics.checkNotNullParameter(resend, "resend");
        // Sending resend re-posts the form data at once, with no prompt to the user.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
        Intrinsics.checkNotNullParameter(error, "error");
        // Only one SSL dialog is shown at a time. Errors arriving while the flag is set cancel
        // their handler and return here.
        if (getSslErrorDialogShow()) {
            sslErrorHandler.cancel();
            return;
        }
        showSslAlertDialog(webView, sslErrorHandler);
        // The flag is set only after the dialog is shown, and errors that arrive while it stays
        // set are cancelled by the check above.
        setSslErrorDialogShow(true);
    }
}
