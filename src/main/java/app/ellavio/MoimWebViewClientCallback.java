/*
 * Forwards WebView page events to MoimWebViewActivity: menu setup, error display, page-start
 * bookkeeping and URL interception. The one decision made here is in onNewPageLoading. It opens
 * links whose page query parameter is "new" in a separate sub-moim web view and returns true, and
 * returns false for every other link.
 */
package app.ellavio;

import android.net.Uri;

import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.web.WebViewListener;
import kotlin.jvm.internal.Intrinsics;

public final class MoimWebViewClientCallback implements WebViewListener {
    public final MoimWebViewActivity activity;

    public MoimWebViewClientCallback(MoimWebViewActivity moimWebViewActivity) {
        this.activity = moimWebViewActivity;
    }

    @Override
    public void onAddMenu(String menuImgUrl, String[] menuUrlArray) {
        Intrinsics.checkNotNullParameter(menuImgUrl, "url");
        this.activity.setTitleMenuView(menuImgUrl, menuUrlArray);
    }

    @Override
    public boolean onContainParamUrlLoading(String url) {
        return false;
    }

    @Override
    public boolean onFilteredUrlLoading(String requestUrl, boolean isHocenaUrl) {
        // The isHocenaUrl flag is not consulted; the activity alone decides the result.
        Intrinsics.checkNotNullParameter(requestUrl, "url");
        return this.activity.receiveCustomUrl(requestUrl);
    }

    @Override
    public boolean onNewPageLoading(String url, boolean isUserClick) {
        Intrinsics.checkNotNullParameter(url, "url");
        Uri uri = Uri.parse(url);
        boolean isPageNew = false;
        // A URL ending in "?page=new" gives true. "?page=New", a missing page parameter or an
        // opaque URI gives false; for an opaque URI, getQueryParameter throws and the exception is
        // caught.
        try {
            isPageNew = Intrinsics.areEqual("new", uri.getQueryParameter("page"));
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e2);
            }
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.i(this.activity.getLogTag(), "[WebView] loadNewPage isUserClick=", Boolean.valueOf(isUserClick), ", isPageNew=", Boolean.valueOf(isPageNew), ", url=", url);
        }
        if (!isPageNew) {
            return false;
        }
        BrariNorUCNavi.gotoSubMoimWebView(this.activity.mContext, url);
        return true;
    }

    @Override
    public void onPageError() {
        this.activity.showErrorLayout(true);
    }

    @Override
    public void onPageFinished(Uri uri) {
        // The error layout is shown whenever the network is down at page end, even if the page
        // itself finished loading.
        if (this.activity.isNetworkConnected()) {
            this.activity.showErrorLayout(false);
        } else {
            this.activity.showErrorLayout(true);
        }
        this.activity.setTitleDivider();
    }

    @Override
    public void onPageStarted(Uri uri) {
        // Input is disabled on every start, including for null or opaque URIs, which skip the
        // page-data update and the notification cancel.
        this.activity.disableInputView();
        if (uri != null && !uri.isOpaque()) {
            this.activity.setPageStartedData(uri);
            this.activity.cancelTreeNotification();
        }
    }

    @Override
    public void onPrepareMenu() {
        this.activity.initTitleMenuView();
    }

    @Override
    public void onSetBackButton(String url) {
    }
}
