/*
 * Drives the social-login screen from WebView events: page start shows the loading indicator and
 * page finish hides it, while a network or HTTP error on the main frame hides it, shows a toast
 * and closes the activity without animation. An SSL error cancels the load and hands off to
 * showErrorAndFinish, and navigation requests are only logged, with the WebView always loading
 * them itself.
 */
package app.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.AppLogger;

import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;

public final class LoginWebViewClient extends WebViewClient {
   public final SocialLoginWebViewActivity activity;

   public LoginWebViewClient(SocialLoginWebViewActivity activity) {
      this.activity = activity;
   }

   public void onPageFinished(WebView view, String url) {
      this.activity.hideLoading();
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      this.activity.showLoading();
   }

   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Failures of subresources such as images or scripts are ignored; only a failing main-frame
      // request ends the screen.
      if (request != null && request.isForMainFrame()) {
         this.activity.hideLoading();
         this.activity.showToast(2131953480);
         this.activity.finish();
         this.activity.overridePendingTransition(0, 0);
      }

   }

   /**
    * HTTP error statuses end the screen exactly as network errors do.
    */
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      if (request != null && request.isForMainFrame()) {
         this.activity.hideLoading();
         this.activity.showToast(2131953480);
         this.activity.finish();
         this.activity.overridePendingTransition(0, 0);
      }

   }

   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      if (handler != null) {
         // Cancelling refuses the certificate, so the page is not loaded.
         handler.cancel();
      }

      this.activity.hideLoading();
      this.activity.showErrorAndFinish(true);
   }

   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      StringBuilder builder = new StringBuilder("shouldOverrideUrlLoading url=");
      Uri url;
      if (request != null) {
         url = request.getUrl();
      } else {
         url = null;
      }

      // With a null request both the URL and the main-frame flag are logged as the text null.
      String message = builder.append(url).toString();
      AppLogger.logDebug("WebView", message);
      builder = new StringBuilder("isMainFrame=");
      Boolean isMainFrame = null;
      if (request != null) {
         isMainFrame = request.isForMainFrame();
      }

      builder.append(isMainFrame);
      AppLogger.logDebug("WebView", builder.toString());
      // Returning false lets the WebView load every URL itself.
      return false;
   }
}
