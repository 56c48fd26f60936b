/*
 * Click handler for the vote page's navigate button, set up in VoteBridgeListener.onPrepareMenu;
 * it passes the action "close" to the activity's confirmExit.
 */
package webview;

import android.view.View;

import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

public final class CloseButtonListener implements View.OnClickListener {
    public final VoteWebViewActivity activity;

    public CloseButtonListener(VoteWebViewActivity voteWebViewActivity) {
        this.activity = voteWebViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
        this.activity.confirmExit("close");
    }
}
