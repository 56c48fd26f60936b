package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Updates the confirm button of the PhoneIdSetEmail screen as the user types. */
public final class PhoneIdEmailTextWatcher extends PhoneIdTextWatcher {
	private final PhoneIdSetEmailActivity activity;

	public PhoneIdEmailTextWatcher(PhoneIdSetEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateConfirmButton();
	}
}
