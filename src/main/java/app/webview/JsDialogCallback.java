/*
 * Lets callers replace CallbackChromeClient's built-in alert and confirm dialogs.
 */
package app.webview;

import android.webkit.JsResult;
import android.webkit.WebView;

public interface JsDialogCallback {
    boolean jsAlert(WebView view, String url, String message, JsResult result);

    boolean jsConfirm(WebView view, String url, String message, JsResult result);
}
