/*
 * Shows event web content in a slide-up screen with a bottom menu and a close button. An optional
 * EVENT_CODE extra is stored on start. http and https links are filtered, and those requested for
 * a new activity go to an external ACTION_VIEW intent. The other listener callbacks are empty or
 * return false.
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

public class EventWebViewActivity extends WebViewActivity implements WebViewListener {

	/**
	 * Stays null when the intent has no extras; otherwise it holds the EVENT_CODE string, which
	 * can itself be null.
	 */
	String eventCode = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_up, R.anim.hold);
		
		//이벤트 코드 값 가져오기
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// getString returns null when the key is missing, so eventCode can still be null here.
			eventCode = bundle.getString("EVENT_CODE");	//전달 받은 결과값이 존재 할 경우
		}
		
		setOnWebViewEventListener(this);
		
		addUrlFilter("http://");
		addUrlFilter("https://");
		
		hideOverlayLayout();

		//하단 메뉴 생성
        LinearLayout common_view = (LinearLayout) findViewById(R.id.comm_webview);
        // The bottom menu is appended to comm_webview; the button_close lookup below depends on it
        // having been added first.
        View v = getLayoutInflater().inflate(R.layout.event_bottom_menu,null);        
        common_view.addView(v);
		
		//닫기 이밴트 생성
		ImageButton ib_close_btn = (ImageButton) this.findViewById(R.id.button_close);
		ib_close_btn.setOnClickListener( new EventCloseListener(this));

	}
	
	@Override
	public void onPageStarted(Uri url) {

	}

	@Override
	public boolean onFilteredUrlLoading(String url, boolean bNewActivity) {
		
		
		// Only links flagged for a new activity leave the app. For example, (url, false) returns
		// false and no intent is started; (url, true) starts ACTION_VIEW and returns true.
		if(url != null && bNewActivity == true){

			Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url)); 
			startActivity(i);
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
