package com.drabenia.android.brarinor.uclib.web;

import Uxpp.UC.R;

import android.net.Uri;
import android.os.Bundle;

public class MsgInfoWebViewActivity extends WebViewActivity implements WebViewEventListener{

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
		if(url == null)	url = "";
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
	public void onAddMenu(String menuId) {
		
	}

	@Override
	public void onSetBackButton(String url) {
		
	}

}
