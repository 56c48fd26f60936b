package com.drabenia.android.brarinor.join;

/** Enables the name screen's confirm button once the name is valid. */
public final class NameTextWatcher extends JoinTextWatcher {
	private final JoinRegNameActivity activity;

	public NameTextWatcher(JoinRegNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.activeConfirmBtn(activity.confirmButton, activity.isNameValid());
	}
}
