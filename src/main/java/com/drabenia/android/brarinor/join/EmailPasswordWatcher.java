package com.drabenia.android.brarinor.join;

/** Enables the used-email screen's confirm button once both the e-mail and the password are valid. */
public final class EmailPasswordWatcher extends JoinTextWatcher {
	private final JoinRegUsedEmailActivity activity;

	public EmailPasswordWatcher(JoinRegUsedEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.activeConfirmBtn(activity.confirmButton, activity.isInputValid());
	}
}
