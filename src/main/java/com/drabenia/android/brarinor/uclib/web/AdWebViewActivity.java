/*
 * Shows web content in a screen that slides up and has a bottom bar with a close button. The
 * activity registers itself as its own web view listener and adds http and https URL filters.
 * Those links reach onFilteredUrlLoading, which sends them to an external ACTION_VIEW intent once
 * a page is showing. The other listener callbacks are empty or return false.
 */
package com.drabenia.android.brarinor.uclib.web;

import Uxpp.UC.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.web.WebViewListener;

public class AdWebViewActivity extends WebViewActivity implements WebViewListener {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The new screen slides up over a held previous screen.
		overridePendingTransition(R.anim.slide_up, R.anim.hold);
		
		//하단에 닫기 버튼 생성
        LinearLayout common_view = (LinearLayout) findViewById(R.id.comm_webview);
        // The bottom menu is inflated with no parent and then appended to the comm_webview
        // container, so it sits below the content already there.
        View v = getLayoutInflater().inflate(R.layout.ad_bottom_menu,null);
        
        common_view.addView(v);

		//닫기 이밴트 생성
		ImageButton ib_close_btn = (ImageButton) this.findViewById(R.id.button_close);
		// The close button comes from the inflated ad_bottom_menu, so this lookup must come after
		// addView.
		ib_close_btn.setOnClickListener( new AdCloseListener(this));
		
		hideOverlayLayout();
		
		
		setOnWebViewEventListener(this);
		
		addUrlFilter("http://");
		addUrlFilter("https://");
	}

	@Override
	public void onPageStarted(Uri url) {
		
	}

	@Override
	public boolean onFilteredUrlLoading(String url, boolean bNewActivity) {

		// While the web view has no current URL, return false without starting an intent. Once a
		// page is showing, every filtered link is opened through ACTION_VIEW and true is returned.
		if(webView.getUrl() == null) return false;
		
		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url)); 
		startActivity(i);
		return true;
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
