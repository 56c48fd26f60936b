package com.drabenia.android.brarinor.uc3.web;

import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

/**
 * Web view screen for the e-mail sign-up bridge page. BrariNorUCNavi opens it with the TITLE and URL extras, which
 * WebViewActivity shows as it does for every bridge page.
 */
public class NateRegisterWebViewActivity extends WebViewActivity {
}
