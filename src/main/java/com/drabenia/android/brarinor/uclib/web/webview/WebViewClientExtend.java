/*
 * Decides, for each navigation in a WebView hosted by WebViewActivity, whether the page loads in
 * place or is handed to the activity or to another app. It also keeps a progress bar and the
 * activity in step with page start, page finish and load errors. Both shouldOverrideUrlLoading
 * overloads lead into executeOverrideUrlLoading, which runs a fixed sequence of checks and stops
 * at the first one that claims the URL. Visited history is cleared on each update until
 * visitedHistoryEnabled becomes true. That happens on the first overridden navigation or a call to
 * startUpdateVisitedHistory.
 */
package com.drabenia.android.brarinor.uclib.web.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.log.AppLogger;
import app.log.LogConfig;

import app.util3.AndroidUtil;

import web.BaseWebViewClient;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewClientExtend extends BaseWebViewClient {
	public final WebViewActivity activity;
	/**
	 * Holds the same activity as activity. Navigation decisions, errors and page callbacks go
	 * through this reference, while URL launching uses activity.
	 */
	public final WebViewActivity pageActivity;
	public final ProgressBar progressBar;
	/**
	 * When false, onPageStarted leaves the progress bar alone; hideProgress still runs on page
	 * finish and on errors.
	 */
	public final boolean showProgressOnStart;
	/**
	 * Starts false, so history entries produced before the first overridden navigation are cleared
	 * instead of recorded.
	 */
	public boolean visitedHistoryEnabled = false;

	public WebViewClientExtend(WebViewActivity activity, ProgressBar progressBar,
			boolean showProgressOnStart) {
		super();
		
		this.activity = activity;
		pageActivity = activity;
		this.progressBar = progressBar;
		this.showProgressOnStart = showProgressOnStart;
	}

	/**
	 * Returns the URL unchanged and is used only to build log messages.
	 */
	public String debuggingURL(String url) {
		String debuggingURL = url;
		
		return debuggingURL;
	}

	private boolean executeOverrideUrlLoading(WebView view, String url) {
		if (!visitedHistoryEnabled) {
			/* 처음 방문기록을 지우고 나서부터 방문기록에 저장합니다.*/
			visitedHistoryEnabled = true;
		}
		
		// isUserClick comes from the base client and is passed to both of the activity's URL
		// checks below.
		boolean isUserClick = isUserClick(view);
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("WebViewClientExtend", "[WebView] shouldOverrideUrlLoading isUserClick=", isUserClick,
					" : " + debuggingURL(url));
		}
		
		// tel:, mailto: and about: URLs never load in the WebView, and executeUrl's result is
		// returned as is; false lets WebView continue with the URL itself.
		if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("about:")) {
			return AndroidUtil.executeUrl(activity, url);
			
		}
		
		// The activity gets two chances to claim the URL, first loadNewPage and then
		// loadUrlFiletered; a true from either ends the navigation here.
		if (pageActivity.loadNewPage(url, isUserClick)) {
			return true;
		}

		if (pageActivity.loadUrlFiletered(url, isUserClick)) {
			return true;
		}

		if (url.startsWith("mobileapp://externalweb/")) {
			String newUrl = null;
			try {
				// Everything after the prefix is URL-decoded as UTF-8, for example "a%2Fb%20c"
				// becomes "a/b c". UTF-8 is always supported, so the encoding catch does not run
				// in practice.
				newUrl = URLDecoder.decode(url.substring("mobileapp://externalweb/".length()),
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				if(LogConfig.LOG_ENABLE)
					AppLogger.e(e);
			} catch (IllegalArgumentException e) {
				if(LogConfig.LOG_ENABLE)
					AppLogger.e(e);
				// A malformed percent escape makes decode throw IllegalArgumentException;
				// returning true then swallows the navigation, so nothing opens.
				return true;
			}

			return AndroidUtil.executeUrl(activity, newUrl);
		}

		// Runs after the external-web prefix check; a true from the base client's
		// startActivityForUrl stops any further checks.
		if (startActivityForUrl(view, url)) {
			return true;
		}

		// Store links, one download site and any URL ending in ".apk" are opened outside the
		// WebView rather than loaded in it.
		if (url.contains("http://market.android.com") || url.contains("https://market.android.com")
				|| url.contains("http://m.ahnlab.com/kr/site/download")
				|| url.contains("https://m.ahnlab.com/kr/site/download") || url.endsWith(".apk")) {
			return AndroidUtil.executeUrl(activity, url);
		}

		// Any http or https URL that reaches this point loads normally inside the WebView.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		
		// Any other scheme is offered to other apps; if executeUrl cannot handle it, false lets
		// WebView try the URL.
		boolean canHandlingCustomUri = AndroidUtil.executeUrl(activity, url);
		if (canHandlingCustomUri) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shared by both onReceivedError overloads. It hides the progress bar and passes the error to
	 * the activity, catching any exception so the WebView callback never throws.
	 */
	private void handleError(int errorCode, String description, String failingUrl) {
		try {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("WebViewClientExtend", "onReceivedError ", Integer.valueOf(errorCode), " (", description, ") ", failingUrl);
			}
			
			hideProgress();
			pageActivity.handleError(errorCode, description, failingUrl);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}
	
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		// While recording is off, every history update clears the back list, so the user cannot
		// navigate back to those pages.
		if (visitedHistoryEnabled) {
			super.doUpdateVisitedHistory(view, url, isReload);
		} else {
			view.clearHistory();
		}
	}

	public void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("WebViewClientExtend", "[WebView] onPageFinished : " + debuggingURL(url));
		}

		// Shows the error layout when the network is down and hides it when connected, checked on
		// every page finish whether or not the load succeeded.
		pageActivity.showErrorLayout(!pageActivity.isNetworkConnected());

		hideProgress();

		// The activity hooks run in this order: payment handling, then the finish-time URL filter,
		// then the base class.
		pageActivity.executePay(view, url);
		pageActivity.onPageFinishedUrlFilter(url);
		
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (showProgressOnStart) {
			showProgress();
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("WebViewClientExtend", "");
			AppLogger.d("WebViewClientExtend", "============================================");
			AppLogger.d("WebViewClientExtend", "[WebView] onPageStarted : " + debuggingURL(url));
		}

		// Gives the activity the starting URL before the base class runs.
		pageActivity.onPageStartedUrlFilter(url);
		
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request,
			WebResourceError error) {
		// On API 23 and above this overload also fires for failed subresources, so handleError and
		// the activity may see errors for pages that otherwise loaded.
		handleError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		handleError(errorCode, description, failingUrl);
	}
	
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return executeOverrideUrlLoading(view, url);
	}
	
	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Converts the request's Uri to a string so that both overloads share one decision path.
		return executeOverrideUrlLoading(view, request.getUrl().toString());
	}

	public void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Lets the activity switch history recording on before any overridden navigation happens.
	 */
	public void startUpdateVisitedHistory() {
		visitedHistoryEnabled = true;
	}
}
