/*
 * A WebChromeClient that hands fullscreen custom views and file uploads to the ChromeCallback
 * given at construction. JavaScript alert and confirm go to a JsDialogCallback when one is set;
 * otherwise the client shows its own non-cancelable AlertDialog and resolves the JsResult through
 * JsResultClickListener. Window creation and closing go through the overridable createWindow and
 * closeWindow, and createWindow refuses new windows unless a subclass overrides it.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.dialog2.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public class CallbackChromeClient extends WebChromeClient {
    /**
     * Null until setJsDialogCallback is called, and while null the built-in dialogs are shown.
     */
    public JsDialogCallback jsDialogCallback;

    public final ChromeCallback chromeCallback;

    public static final int defaultIndex = 0;

    public CallbackChromeClient(ChromeCallback chromeClientCallback) {
        Intrinsics.checkNotNullParameter(chromeClientCallback, "chromeClientCallback");
        this.chromeCallback = chromeClientCallback;
    }


    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.chromeCallback.showCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        this.chromeCallback.openFileChooserForUpload(filePathCallback);
        // Returning true tells WebView the chooser is handled here, so the callback's owner must
        // later deliver a value to filePathCallback, null to cancel.
        return true;
    }


    @Override
    public void onHideCustomView() {
        this.chromeCallback.hideCustomView();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        try {
            // A newly created bitmap is fully transparent, so videos show a blank 10 by 10 poster.
            // If creation throws, the platform default poster is used.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        } catch (Exception e2) {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    /**
     * Subclass hook for onCloseWindow; it calls super.onCloseWindow directly, so it does not loop
     * back into onCloseWindow.
     */
    public void closeWindow(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "window");
        super.onCloseWindow(webView);
    }

    /**
     * Returning false makes WebView create no new window for the request; an override returning
     * true must hand a WebView back through resultMsg.
     */
    public boolean createWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(message, "resultMsg");
        return false;
    }

    public final void setJsDialogCallback(JsDialogCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.jsDialogCallback = callback;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        JsDialogCallback jsDialogCallback = this.jsDialogCallback;
        if (jsDialogCallback != null) {
            // The callback's return value is passed to WebView as is, so when it returns true the
            // callback must resolve result itself.
            return jsDialogCallback.jsAlert(view, url, message, result);
        }
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(view.getContext());
        builder.setTitle(url);
        builder.setMessage(message);
        // The dialog cannot be dismissed without a button, because dismissing it any other way
        // would leave result unresolved and the page's script waiting.
        builder.setCancelable(false);
        // Variant 0 makes the positive button call confirm, which ends the alert.
        builder.setPositiveButton(17039370, new JsResultClickListener(result, 0));
        builder.create().show();
        return true;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "window");
        closeWindow(webView);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(message, "resultMsg");
        return createWindow(webView, isDialog, isUserGesture, message);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        JsDialogCallback jsDialogCallback = this.jsDialogCallback;
        if (jsDialogCallback != null) {
            return jsDialogCallback.jsConfirm(view, url, message, result);
        }

        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(view.getContext());
        builder.setTitle(url);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Variant 1 confirms and variant 2 cancels, so the page's confirm() returns true for the
        // positive button and false for the negative.
        builder.setPositiveButton(17039370, new JsResultClickListener(result, 1));
        builder.setNegativeButton(17039360, new JsResultClickListener(result, 2));
        builder.create().show();

        return true;
    }
}
