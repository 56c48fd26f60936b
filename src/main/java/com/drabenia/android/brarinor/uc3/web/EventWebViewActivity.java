/*
 * Shows an event page in the inherited web view, sliding the screen in from below and reading an
 * optional event code from the intent extras. It registers itself as the web view listener and
 * adds http and https as URL filters; a filtered URL flagged as internal is opened with an
 * ACTION_VIEW intent. Most other listener callbacks do nothing and return false.
 */
package com.drabenia.android.brarinor.uc3.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.log.AppLogger;
import app.log.LogConfig;

import app.web.WebViewListener;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import webview.CloseClickListener;

public class EventWebViewActivity extends WebViewActivity implements WebViewListener {
    public static final String WEBVIEW_EVENT_CODE = "EVENT_CODE";
    public String eventCode = null;

    @Override
    public boolean onContainParamUrlLoading(String url) {
        return false;
    }

    @Override
    public void onPageError() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new screen slides up while the one beneath stays in place.
        overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // eventCode stays null when there are no extras or the key is absent.
            this.eventCode = extras.getString(WEBVIEW_EVENT_CODE);
        }

        setOnWebViewEventListener(this);
        // Both web schemes are registered as filters, so ordinary page links reach
        // onFilteredUrlLoading below.
        addUrlFilter("http://");
        addUrlFilter("https://");

        hideOverlayLayout();

        ViewGroup mainContainerView = (ViewGroup) findViewById(R.id.main_content_container_layout);
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent means the included layout's root layout parameters are not
        // resolved against the container.
        mainContainerView.addView(inflater.inflate(R.layout.include_event_webview_layout, null));

        // The close button lives in the layout inflated just above, so this lookup has to come
        // after addView.
        ImageButton closeButton = (ImageButton) findViewById(R.id.bn_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public boolean onNewPageLoading(String url, boolean popup) {
        return false;
    }

    // Filtered URLs are handed to an external app
    @Override
    public boolean onFilteredUrlLoading(String url, boolean internal) {
        // Null or non-internal URLs are not handled here and false is returned.
        if(url == null || !internal) {
            return false;
        } else {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("EventWebViewActivity", "[External URL] ", url);
            }
            // Returning true after starting the intent reports the URL as handled.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }
    }

    @Override
    public void onAddMenu(String menu, String[] items) {
    }

    @Override
    public void onPageFinished(Uri uri) {
    }

    @Override
    public void onPageStarted(Uri uri) {
    }

    @Override
    public void onPrepareMenu() {
    }

    @Override
    public void onSetBackButton(String title) {
    }
}
