/*
 * Loads a search page through a bridge URL built from an optional KEYWORD extra and the stored
 * login ticket and type. An options menu moves back or forward in the web view's history or closes
 * the screen.
 */
package com.drabenia.android.brarinor.uclib.web;

import Uxpp.UC.R;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.bridge.BridgeUrls;
import app.prefs.LoginUtils;

public class SearchWebViewActivity extends WebViewActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Extra 값 추출
		Bundle bundle = getIntent().getExtras();
		// Stays null when there are no extras or no KEYWORD; it is passed to getSearchParams as
		// is.
		String keyword = null;
		if(bundle != null){
			keyword = bundle.getString("KEYWORD");	//전달 받은 결과값이 존재 할 경우
		}
		
		String mParam = BridgeUrls.getSearchParams(this, keyword);
		
		setTitle(getString(R.string.tab_search));
		// The load is requested through loadUrlDelayed, with the search code, the parameters, and
		// the current login ticket and type.
		loadUrlDelayed(BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_SEARCH, mParam, LoginUtils.getLoginTicket(this),
				LoginUtils.getLoginType(this)));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Options come from menu_search_web, inflated only into a non-null menu.
		if(menu != null)	getMenuInflater().inflate(R.menu.menu_search_web, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Items 0 and 1 are enabled from the web view's history each time the menu is shown, so
		// the item order in menu_search_web matters.
		menu.getItem(0).setEnabled(webView.canGoBack());
		menu.getItem(1).setEnabled(webView.canGoForward());
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item != null){
			switch(item.getItemId()){
				case R.id.menu_back:
					webView.goBack();
					break;
				case R.id.menu_forward:
					webView.goForward();
					break;
				case R.id.menu_close:
					SearchWebViewActivity.this.finish();
					break;
				default:
					break;
			}
		}
		// Returns true for every item, including unknown IDs, without calling super.
		return true;
	}
}
