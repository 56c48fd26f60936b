/*
 * Gathers several unrelated UI follow-ups into one Runnable class, so each can be posted to run
 * later. The int given at construction picks the branch that run executes against the stored
 * target. The branches move focus and the keyboard, load a web view's pending URL, scroll a web
 * view, and refresh the profile, the alarm list, the recommend view or the hidden-buddy list. Both
 * fields are final, so running the same instance again repeats the same action.
 */
package app.buddy.profile;

import android.view.View;
import android.view.Window;

import app.log.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.buddy.BuddyHiddenActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebInputLayout;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;
import com.drabenia.android.brarinor.uclib.web.webview.CustomWebView;

import app.ellavio.EllaVioNewMsgFragment;

import java.util.ArrayList;

/**
 * Runs one of several deferred actions chosen by caseId. The target must have the type its case
 * casts to, or run throws ClassCastException. Any other id does nothing.
 */
public final class DeferredActionRunnable implements Runnable {
    /**
     * Branches exist for 0, 1, 2, 4, 5, 6, 7, 13, 14 and 15. The ids 3 and 8 to 12 match no case.
     */
    public final int caseId;
    /**
     * Held as Object and cast only inside the chosen branch.
     */
    public final Object target;

    public DeferredActionRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.caseId) {
            case 0:
                BuddyProfileFragment fragment = (BuddyProfileFragment) target;
                // An exception from refreshProfile is swallowed without logging, so a failed
                // refresh does not end the posted runnable.
                try {
                    fragment.refreshProfile();
                } catch (Exception e) {
                }
                return;
            case 1:
                int requestNone = NotiTimeActivity.REQUEST_NONE;
                NotiTimeActivity notiTimeActivity = (NotiTimeActivity) target;
                // The window's decor view is passed as the view whose keyboard is hidden.
                AndroidUtil.hideKeyboard(notiTimeActivity, notiTimeActivity.getWindow().getDecorView());
                return;
            case 2:
                String webViewTitle = WebViewActivity.WEBVIEW_TITLE;
                WebViewActivity webViewActivity = (WebViewActivity) target;
                AppLogger.logDebug("WebViewActivity", "token loadWebUrl url = " + webViewActivity.pendingUrl);
                // pendingUrl is read when run executes, not when the runnable is built, so a later
                // change to it is what gets loaded.
                webViewActivity.webView.loadUrl(webViewActivity.pendingUrl);
                return;
            case 4:
                int initialValue = MoimWebInputLayout.INITIAL_VALUE;
                MoimWebInputLayout inputLayout = (MoimWebInputLayout) target;
                // checkNotNullParameter throws NullPointerException naming this$0 if the target is
                // null.
                Intrinsics.checkNotNullParameter(inputLayout, "this$0");
                // The emoticon button is set as the active input tool, then the input field takes
                // focus before the keyboard is shown for it.
                inputLayout.setInputToolResource(inputLayout.getEmotPalletBtn());
                inputLayout.getBinding().input.requestFocus();
                AndroidUtil.showKeyboard(inputLayout.getContext(), inputLayout.getBinding().input);
                return;
            case 5:
                MoimWebViewActivity.Companion companion = MoimWebViewActivity.Companion;
                CustomWebView customWebView = (CustomWebView) target;
                Intrinsics.checkNotNullParameter(customWebView, "$this_run");
                // Scrolls 20 pixels past the view's bottom edge. For a view whose bottom is at
                // 800, that means scrollTo(0, 820).
                customWebView.scrollTo(0, customWebView.getBottom() + 20);
                return;
            case 6:
                int initialFlag = EllaVioMainActivity.INITIAL_FLAG;
                EllaVioMainActivity ellaVioActivity = (EllaVioMainActivity) target;
                Intrinsics.checkNotNullParameter(ellaVioActivity, "this$0");
                Window window = ellaVioActivity.getWindow();
                // getWindow may return null, and then hideKeyboard receives a null view.
                AndroidUtil.hideKeyboard(ellaVioActivity, window != null ? window.getDecorView() : null);
                return;
            case 7:
                ((EllaVioNewMsgFragment) target).requestAlarmList(true);
                return;
            case 13:
                BuddyHiddenActivity hiddenActivity = (BuddyHiddenActivity) target;
                ArrayList hiddenBuddies = hiddenActivity.hiddenBuddies;
                // A missing or empty list clears the adapter and shows the empty view in place of
                // the info text.
                if (hiddenBuddies == null || hiddenBuddies.size() == 0) {
                    hiddenActivity.hiddenAdapter.setData(null);
                    hiddenActivity.emptyView.setVisibility(View.VISIBLE);
                    hiddenActivity.infoText.setVisibility(View.GONE);
                    return;
                } else if (hiddenActivity.hiddenBuddies == null || hiddenActivity.hiddenBuddies.size() <= 0) {
                    return;
                } else {
                    // The adapter receives the list itself, and the info text takes the empty
                    // view's place.
                    hiddenActivity.hiddenAdapter.setData(hiddenActivity.hiddenBuddies);
                    hiddenActivity.emptyView.setVisibility(View.GONE);
                    hiddenActivity.infoText.setVisibility(View.VISIBLE);
                    return;
                }
            case 14:
                byte viewRecommend = BuddyRecommendActivity.VIEW_RECOMMEND;
                BuddyRecommendActivity recommendActivity = (BuddyRecommendActivity) target;
                recommendActivity.getClass();
                AppLogger.logErrorValues("\ucd94\ucc9c\uce5c\uad6c", "updateBuddyList=============================");
                recommendActivity.updateViewMode();
                return;
            case 15:
                ((BuddySearchActivity) target).searchInput.requestFocus();
                return;
        }
    }
}
