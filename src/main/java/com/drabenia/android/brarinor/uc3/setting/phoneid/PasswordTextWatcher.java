package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Updates the confirm button of the PhoneIdChangePwd screen as the user types. */
public final class PasswordTextWatcher extends PhoneIdTextWatcher {
	private final PhoneIdChangePwdActivity activity;

	public PasswordTextWatcher(PhoneIdChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateConfirmButton();
	}
}
