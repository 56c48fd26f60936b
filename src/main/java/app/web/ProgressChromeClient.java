/*
 * Hides the social-login loading indicator once the WebView reports full progress; lower values
 * are ignored, and this client never shows the indicator.
 */
package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;

public final class ProgressChromeClient extends WebChromeClient {
   public final SocialLoginWebViewActivity activity;

   public ProgressChromeClient(SocialLoginWebViewActivity activity) {
      this.activity = activity;
   }

   public void onProgressChanged(WebView view, int newProgress) {
      // Using >= instead of == also covers any reported value above 100.
      if (newProgress >= 100) {
         this.activity.hideLoading();
      }

   }
}
