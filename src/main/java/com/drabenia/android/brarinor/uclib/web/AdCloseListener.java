package com.drabenia.android.brarinor.uclib.web;

import android.view.View;

/**
 * The close button of the ad page's bottom menu.
 */
public final class AdCloseListener implements View.OnClickListener {
    public final AdWebViewActivity activity;

    public AdCloseListener(AdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
