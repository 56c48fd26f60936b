/*
 * TextWatcher that switches the activity to edit-mode buttons before each change. After each
 * change, it hands the edited text to a new ButtonStateUpdater on the UI thread.
 */
package app.msg.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SearchInputWatcher implements TextWatcher {
    public final MsgListActivity activity;

    public SearchInputWatcher(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.setEditModeButtons(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // runOnUiThread runs the updater at once when already on the UI thread and queues it
        // otherwise.
        this.activity.runOnUiThread(new ButtonStateUpdater(this, s));
    }
}
