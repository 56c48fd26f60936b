/*
 * Receives the fullscreen and file upload events that CallbackChromeClient forwards from WebView.
 */
package app.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface ChromeCallback {
    void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

    boolean hideCustomView();

    void openFileChooserForUpload(ValueCallback<Uri[]> valueCallback);
}
