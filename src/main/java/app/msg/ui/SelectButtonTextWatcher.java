/*
 * TextWatcher that sets edit-mode buttons before each change and, after each change, runs a
 * SearchSelectUpdater for the edited text on the UI thread; onTextChanged has no body.
 */
package app.msg.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SelectButtonTextWatcher implements TextWatcher {
	public final MsgListActivity activity;
	
	public SelectButtonTextWatcher(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.setEditModeButtons(true);
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.runOnUiThread(new SearchSelectUpdater(this, s));
	}
}
