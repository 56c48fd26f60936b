package com.drabenia.android.brarinor.join;

/** Enables the SMS screen's confirm button once the code is long enough. */
public final class SmsTextWatcher extends JoinTextWatcher {
	private final JoinAuthSmsActivity activity;

	public SmsTextWatcher(JoinAuthSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.activeConfirmBtn(activity.confirmBtn, activity.isSmsNumValid());
	}
}
