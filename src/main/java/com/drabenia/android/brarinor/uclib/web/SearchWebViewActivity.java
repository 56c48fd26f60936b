package com.drabenia.android.brarinor.uclib.web;

import Uxpp.UC.R;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.drabenia.android.brarinor.lib.util.CalendarUtil;
import com.drabenia.android.brarinor.lib.util.UrlUtil;
import com.drabenia.android.brarinor.uclib.service.data.AccountInfo;

import java.net.URLEncoder;

public class SearchWebViewActivity extends WebViewActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Extra 값 추출
		Bundle bundle = getIntent().getExtras();
		String keyword = null;
		if(bundle != null){
			keyword = bundle.getString("KEYWORD");	//전달 받은 결과값이 존재 할 경우
		}
		
		String mParam = null;
		// The keyword is URL-encoded into a q parameter, e.g. "a b" gives "&q=a+b". With no
		// keyword mParam stays null.
		if(keyword != null) mParam = "&q=" + URLEncoder.encode(keyword) ;
		
		String userNo = null;
        // Guest mode sends no user number.
        if (CalendarUtil.isGuestMode(this) == false) {
                userNo = AccountInfo.getUserNo(this);
        }
		
		setTitle(getString(R.string.tab_search));
		loadUrl(UrlUtil.buildUrl("A072", mParam, userNo));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(menu != null)	getMenuInflater().inflate(R.menu.menu_search_web, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Relies on the first two items of menu_search_web being back and forward.
		menu.getItem(0).setEnabled(canGoBack());
		menu.getItem(1).setEnabled(canGoForward());
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item != null){
			switch(item.getItemId()){
				case R.id.menu_back:
					goBack();
					break;
				case R.id.menu_forward:
					goForward();
					break;
				case R.id.menu_close:
					SearchWebViewActivity.this.finish();
					break;
				default:
					break;
			}
		}
		// Returns true for every item, including unknown ids.
		return true;
	}
}
