/*
 * Menu item action for a link in a NateWebView: mode 0 hands the URL to the view's
 * contextMenuCallback, and any other mode passes it to the function from getCopyURL. Both branches
 * return true, so the menu treats the click as handled even when nothing opens.
 */
package app.webview;

import android.view.MenuItem;

import com.drabenia.android.brarinor.uc3.nate.webview.NateWebView;

import kotlin.jvm.internal.Intrinsics;

public final class UrlMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    // 0: open the link, any other value: copy the URL
    public final int mode;

    public final NateWebView webView;

    public final String url;

    public UrlMenuItemClickListener(NateWebView webView, String url, int mode) {
        this.mode = mode;
        this.webView = webView;
        this.url = url;
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        String url = this.url;
        NateWebView nateWebView = this.webView;
        switch (mode) {
            case 0:
                int openFlag = NateWebView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(nateWebView, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // When no listener is set, the open action does nothing, yet the click still
                // counts as handled.
                LinkListener linkListener = nateWebView.contextMenuCallback;
                if (linkListener != null) {
                    linkListener.openLink(url);
                }
                return true;
            default:
                int copyFlag = NateWebView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(nateWebView, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(menuItem, "it");
                // getCopyURL returns a function object, and invoking it with url performs the
                // copy.
                nateWebView.getCopyURL().invoke(url);
                return true;
        }
    }
}
