package com.drabenia.android.brarinor.uclib.web;

import android.view.View;

/**
 * The close button of the event page's bottom menu.
 */
public final class EventCloseListener implements View.OnClickListener {
    public final EventWebViewActivity activity;

    public EventCloseListener(EventWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
