/*
 * Routes popup menu clicks to the activity it was built with, using type to pick the branch. Type
 * 0 is handled here: one menu item copies the web view's current URL through the web view's copy
 * callback, and another opens the URL through an ACTION_VIEW intent. The other types hand the item
 * to the activity's own handler. Every branch reports the click as consumed.
 */
package app.ui.nate;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.nate.NateSubWebActivity;
import com.drabenia.android.brarinor.uc3.nate.webview.NateWebView;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyAdminActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared popup listener, and type decides the cast: 0 needs a NateSubWebActivity, 1 a
 * EllaVioModifyAdminActivity, anything else a BuddyListActivity. A mismatched activity throws
 * ClassCastException.
 */
public final class ActivityMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Fixed at construction; it decides both the cast and the branch taken in onMenuItemClick.
     */
    public final int type;
    public final PasswordLockActivity activity;

    public ActivityMenuItemListener(PasswordLockActivity passwordLockActivity, int type) {
        this.type = type;
        this.activity = passwordLockActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        PasswordLockActivity passwordLockActivity = this.activity;
        switch (this.type) {
            case 0: {
                NateSubWebActivity nateSubWebActivity = (NateSubWebActivity) passwordLockActivity;
                Intrinsics.checkNotNullParameter(nateSubWebActivity, "this$0");
                if (menuItem != null) {
                    int itemId = menuItem.getItemId();
                    // An item ID other than the two tested here takes no action but is still
                    // reported as handled.
                    if (itemId != 2131297303) {
                        // 현재 URL 을 외부 브라우저로 열기
                        if (itemId == 2131297305) {
                            WebView webView = nateSubWebActivity.getWebView();
                            if (webView != null) {
                                String url = webView.getUrl();
                                if (url != null) {
                                    // This is an implicit VIEW intent, so the system chooses the
                                    // app that handles the URL's scheme.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    nateSubWebActivity.startActivity(intent);
                                }
                            }
                        }
                    } else {
                        // 현재 URL 복사
                        WebView webView = nateSubWebActivity.getWebView();
                        if (webView != null) {
                            String url = webView.getUrl();
                            if (url != null) {
                                NateWebView nateWebView = nateSubWebActivity.getWebView();
                                Intrinsics.checkNotNull(nateWebView);
                                // The copy action is a one-argument function supplied by the web
                                // view itself, and it receives the current URL.
                                Function1 copyURL = nateWebView.getCopyURL();
                                Intrinsics.checkNotNull(url);
                                copyURL.invoke(url);
                            }
                        }
                    }
                }
                // This is also reached when menuItem is null, so a null item is consumed rather
                // than passed on.
                return true;
            }
            case 1:
                ((EllaVioModifyAdminActivity) passwordLockActivity).handleMenuItem(menuItem);
                return true;
            default:
                ((BuddyListActivity) passwordLockActivity).onPopupMenuItemClick(menuItem);
                return true;
        }
    }
}
