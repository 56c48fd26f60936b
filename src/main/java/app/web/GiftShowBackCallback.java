/*
 * Back-press handler that steps back through the gift-show web view's history and closes the
 * activity only when there is no earlier page. Being created enabled, it intercepts back presses
 * as soon as it is registered.
 */
package app.web;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftShowBackCallback extends OnBackPressedCallback {
    public final GiftShowWebViewActivity activity;
    public GiftShowBackCallback(GiftShowWebViewActivity giftShowWebViewActivity) {
        super(true);
        this.activity = giftShowWebViewActivity;
    }

    @Override
    public void handleOnBackPressed() {
        WebView giftShowWebViewActivity;
        GiftShowWebViewActivity giftShowActivity;
        giftShowActivity = this.activity;

        giftShowWebViewActivity = giftShowActivity.webView;

        // A null webView means the field was never set; the Kotlin helper throws, so the null
        // assignment after it is never reached.
        if (giftShowWebViewActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            giftShowWebViewActivity = null;
        }
        if (giftShowWebViewActivity.canGoBack()) {
            giftShowWebViewActivity = giftShowActivity.webView;
            if (giftShowWebViewActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                giftShowWebViewActivity = null;
            }
            giftShowWebViewActivity.goBack();
            return;
        }
        // Passing 0 for both animations closes the screen with no transition.
        giftShowActivity.finish();
        giftShowActivity.overridePendingTransition(0, 0);
    }
}
