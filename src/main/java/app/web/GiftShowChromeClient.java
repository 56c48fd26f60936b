/*
 * Hides the gift-show activity's loading indicator once the page reports full progress; values
 * below 100 leave it shown.
 */
package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity;

public final class GiftShowChromeClient extends WebChromeClient {
    public final GiftShowWebViewActivity activity;
    public GiftShowChromeClient(GiftShowWebViewActivity giftShowWebViewActivity) {
        super();
        this.activity = giftShowWebViewActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (i >= 100) {
            GiftShowWebViewActivity activity = this.activity;
            activity.hideLoading();
        }

    }
}
