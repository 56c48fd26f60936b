package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Updates the confirm button of the PhoneIdSetEmailForce screen as the user types. */
public final class PhoneIdEmailForceTextWatcher extends PhoneIdTextWatcher {
	private final PhoneIdSetEmailForceActivity activity;

	public PhoneIdEmailForceTextWatcher(PhoneIdSetEmailForceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateConfirmButton();
	}
}
