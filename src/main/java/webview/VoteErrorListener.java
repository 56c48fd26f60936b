/*
 * Treats an uncaught page error whose message contains the back marker as a back request and calls
 * the activity's onBackPressedSuper.
 */
package webview;

import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import web.UncaughtErrorListener;

public final class VoteErrorListener implements UncaughtErrorListener {
    public final VoteWebViewActivity activity;

    public VoteErrorListener(VoteWebViewActivity voteWebViewActivity) {
        this.activity = voteWebViewActivity;
    }

    @Override // web.UncaughtErrorListener
    public void onError(String message) {
        if (message.contains("mobileapp_back")) {
            VoteWebViewActivity voteWebViewActivity = this.activity;
            // Acts only once the page is fully loaded (progress 100 on the 0 to 100 scale). While
            // loading, the request is dropped rather than deferred, and messages without the
            // marker are ignored.
            if (voteWebViewActivity.webView.getProgress() == 100) {
                VoteWebViewActivity.onBackPressedSuper(voteWebViewActivity);
            }
        }
    }
}
