package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Updates the confirm button of the PhoneIdChangeEmail screen as the user types. */
public final class EmailTextWatcher extends PhoneIdTextWatcher {
	private final PhoneIdChangeEmailActivity activity;

	public EmailTextWatcher(PhoneIdChangeEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.setConfirmEnabled(activity.isEmailValid());
	}
}
