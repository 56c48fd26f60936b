/*
 * Handles the system back action on the social-login page: it steps back through the WebView
 * history while any remains, and otherwise closes the activity with no transition animation; it is
 * enabled from construction.
 */
package app.web;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.uclib.web.SocialLoginWebViewActivity;

public final class BackPressCallback extends OnBackPressedCallback {
   public final SocialLoginWebViewActivity activity;

   public BackPressCallback(SocialLoginWebViewActivity activity) {
      super(true);
      this.activity = activity;
   }

   @Override
   public void handleOnBackPressed() {
      WebView webView = this.activity.webView;
      WebView view = webView;
      // A null webView is an uninitialized late property, so the Kotlin intrinsic throws and the
      // null assignment never runs.
      if (webView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         view = null;
      }

      if (view.canGoBack()) {
         WebView current = this.activity.webView;
         view = current;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            view = null;
         }

         view.goBack();
      } else {
         this.activity.finish();
         // Zero enter and exit resources turn off the closing animation.
         this.activity.overridePendingTransition(0, 0);
      }
   }
}
