/*
 * Close handler for the event web page: it may record that this event should not be shown again,
 * then closes the page.
 */
package webview;

import app.meldenia.EventDbManager;

import android.view.View;
import android.widget.CheckBox;

import com.drabenia.android.brarinor.uc3.web.EventWebViewActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final EventWebViewActivity activity;

    public CloseClickListener(EventWebViewActivity eventWebViewActivity) {
        this.activity = eventWebViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EventWebViewActivity eventWebViewActivity = this.activity;
        // Records against the activity's eventCode only when the checkbox is ticked; when
        // unticked, the page just closes.
        if (((CheckBox) eventWebViewActivity.findViewById(2131296585)).isChecked()) {
            EventDbManager.getInstance(eventWebViewActivity).updateDontShowStatus(eventWebViewActivity.eventCode);
        }
        eventWebViewActivity.finish();
        // Called right after finish so that these enter and exit animations apply to this closing.
        eventWebViewActivity.overridePendingTransition(2130772008, 2130772034);
    }
}
