/*
 * Callbacks a web view reports to its host: menu and back-button setup, page start, finish and
 * error, and three URL-loading hooks that return a boolean.
 */
package app.web;

import android.net.Uri;

public interface WebViewListener {
    void onAddMenu(String menuImgUrl, String[] menuUrlArray);

    void onSetBackButton(String url);

    void onPrepareMenu();

    boolean onFilteredUrlLoading(String requestUrl, boolean isHocenaUrl);

    void onPageStarted(Uri url);

    void onPageFinished(Uri url);

    void onPageError();

    boolean onContainParamUrlLoading(String url);

    boolean onNewPageLoading(String url, boolean isMainFrame);
}
