package com.drabenia.android.brarinor.uc3.web;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

/**
 * Web view screen for the account-info bridge pages (find ID, find password, change member info). BrariNorUCNavi opens it with the TITLE and URL extras, which
 * WebViewActivity shows as it does for every bridge page.
 */
public class NateInfoWebViewActivity extends WebViewActivity {
}
