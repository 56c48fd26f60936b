package com.drabenia.android.brarinor.uc3.giftbox;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;
import com.drabenia.android.brarinor.uclib.web.webview.CustomWebView;

import app.dialog2.DialogHelper;
import app.util3.AndroidUtil;
import app.web.WebViewListener;

/**
 * Web page base of the gift shop screens: a subclass posts its shop page in gotoHome, a page may
 * ask that back run one of its own script functions instead of going back (the GiftApp script
 * bridge), and an error is shown in a dialog that closes the screen.
 */
public class GiftWebViewActivity extends WebViewActivity implements WebViewListener {

	public boolean mShowMenuCancel = false;

	public CustomWebView mWebView = null;

	/** While set, back calls historyBackFuncName in the page instead of going back. */
	public boolean isNotHistoryBack = false;
	public String historyBackFuncName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = webView;
		// The listener also creates the URL filter list that subclasses add to.
		setOnWebViewEventListener(this);
		mWebView.addJavascriptInterface(new HistoryBackBridge(), "GiftApp");
	}

	/** Opens the shop's first page with the given web session; each shop posts its own page. */
	protected void gotoHome(String wwwSession) {
	}

	public void postUrl(String url, byte[] postData) {
		mWebView.postUrl(url, postData);
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	/** Shows the message; its only button closes the screen. */
	public void showError(int messageId) {
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(mContext);
		builder.setMessage(messageId);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			/**
			 * Dialog button handler. It hides the keyboard of the focused view before finishing
			 * the activity.
			 */
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AndroidUtil.hideKeyboard(GiftWebViewActivity.this.mContext, GiftWebViewActivity.this.getCurrentFocus());
				GiftWebViewActivity.this.finish();
			}
		});
		if (!isFinishing()) {
			builder.show();
		}
	}

	@Override
	public void onBackPressed() {
		if (isNotHistoryBack) {
			mWebView.loadUrl("javascript:" + historyBackFuncName + "()");
			return;
		}
		super.onBackPressed();
	}

	/** Lets the page take over back; the changes run on the main thread. */
	class HistoryBackBridge {
		@JavascriptInterface
		public void setHistoryBack(final String funcName) {
			handler.post(new Runnable() {
				/**
				 * Sets the flag and the function name together, so the two always match.
				 */
				@Override
				public void run() {
					GiftWebViewActivity.this.isNotHistoryBack = true;
					GiftWebViewActivity.this.historyBackFuncName = funcName;
				}
			});
		}

		@JavascriptInterface
		public void clearHistoryBack() {
			handler.post(new Runnable() {
				/**
				 * Undoes both fields, resetting the name to an empty string and the flag to false.
				 */
				@Override
				public void run() {
					GiftWebViewActivity.this.isNotHistoryBack = false;
					GiftWebViewActivity.this.historyBackFuncName = "";
				}
			});
		}
	}

	@Override
	public void onAddMenu(String menuImgUrl, String[] menuUrlArray) {
	}

	@Override
	public void onSetBackButton(String url) {
	}

	@Override
	public void onPrepareMenu() {
	}

	@Override
	public boolean onFilteredUrlLoading(String requestUrl, boolean isHocenaUrl) {
		return false;
	}

	@Override
	public void onPageStarted(Uri url) {
	}

	@Override
	public void onPageFinished(Uri url) {
	}

	@Override
	public void onPageError() {
	}

	@Override
	public boolean onContainParamUrlLoading(String url) {
		return false;
	}

	@Override
	public boolean onNewPageLoading(String url, boolean isMainFrame) {
		return false;
	}
}
