/*
 * Shows a message-info page in a slide-up screen. It watches http and https links and closes when
 * one contains the fragment #dest=brarinor&act=close. The other listener callbacks are empty or
 * return false.
 */
package com.drabenia.android.brarinor.uclib.web;

import Uxpp.UC.R;

import android.net.Uri;
import android.os.Bundle;

import app.web.WebViewListener;

public class MsgInfoWebViewActivity extends WebViewActivity implements WebViewListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_up, R.anim.hold);
		
		setOnWebViewEventListener(this);
		
		addUrlFilter("http://");
		addUrlFilter("https://");
	}

	@Override
	public void onPageStarted(Uri url) {

	}

	@Override
	public boolean onFilteredUrlLoading(String url, boolean bNewActivity) {
		String fragmentExpr = "#dest=brarinor&act=close";
		// A null URL is treated as empty so that contains cannot throw; it then returns false.
		if(url == null)	url = "";
		// Matched anywhere in the URL; for example, a page URL ending in
		// #dest=brarinor&act=close&x=1 also closes the screen.
		if(url.contains(fragmentExpr)){
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPrepareMenu() {
		
	}

	@Override
	public void onAddMenu(String menuId, String[] menuUrls) {
		
	}

	@Override
	public void onSetBackButton(String url) {
		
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
