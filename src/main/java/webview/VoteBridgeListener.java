/*
 * Passes WebViewListener events from the vote page's web view to VoteWebViewActivity. Only three
 * callbacks act: onAddMenu fills the option buttons, onFilteredUrlLoading turns a close URL into
 * the close action, and onPrepareMenu wires the navigate button to CloseButtonListener. The rest
 * do nothing or return false.
 */
package webview;

import android.net.Uri;

import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import app.web.WebViewListener;

public final class VoteBridgeListener implements WebViewListener {
    public final VoteWebViewActivity activity;

    public VoteBridgeListener(VoteWebViewActivity voteWebViewActivity) {
        this.activity = voteWebViewActivity;
    }

    @Override // app.web.WebViewListener
    public void onAddMenu(String title, String[] extraFilter) {
        VoteWebViewActivity voteWebViewActivity = this.activity;
        if (extraFilter == null || extraFilter.length == 0) {
            voteWebViewActivity.updateOptionButton("", "", "");
        } else if (extraFilter.length == 1) {
            voteWebViewActivity.updateOptionButton(extraFilter[0], "", "");
        } else if (extraFilter.length == 2) {
            voteWebViewActivity.updateOptionButton(extraFilter[0], extraFilter[1], "");
        } else if (extraFilter.length == 3) {
            voteWebViewActivity.updateOptionButton(extraFilter[0], extraFilter[1], extraFilter[2]);
        } else {
            voteWebViewActivity.updateOptionButton("", "", "");
        }
    }

    @Override // app.web.WebViewListener
    public boolean onContainParamUrlLoading(String url) {
        return false;
    }

    @Override // app.web.WebViewListener
    public boolean onFilteredUrlLoading(String ctx, boolean originalUrl) {
        // Only URLs with the close prefix are taken: they call dispatchAction("close") directly,
        // not confirmExit, and return true. Any other URL returns false.
        if (ctx.startsWith("mobileapp://vote/close/")) {
            String str = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
            this.activity.dispatchAction("close");
            return true;
        }
        return false;
    }

    @Override // app.web.WebViewListener
    public boolean onNewPageLoading(String url, boolean originalUrl) {
        return false;
    }

    @Override // app.web.WebViewListener
    public void onPageError() {
    }

    @Override // app.web.WebViewListener
    public void onPageFinished(Uri url) {
    }

    @Override // app.web.WebViewListener
    public void onPageStarted(Uri urls) {
        boolean isOpaque = urls.isOpaque();
    }

    @Override // app.web.WebViewListener
    public void onPrepareMenu() {
        String str = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
        VoteWebViewActivity voteWebViewActivity = this.activity;
        CloseButtonListener closeButtonListener = new CloseButtonListener(voteWebViewActivity);
        // Gives the title layout's navigate button a CloseButtonListener, so tapping it goes
        // through confirmExit("close").
        voteWebViewActivity.titleLayout.setNavigateButton(1, null, null, closeButtonListener);
    }

    @Override // app.web.WebViewListener
    public void onSetBackButton(String deepLink) {
    }
}
