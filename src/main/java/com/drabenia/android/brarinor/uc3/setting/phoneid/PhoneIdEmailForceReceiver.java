package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** The result of taking the e-mail over from the other account. */
public final class PhoneIdEmailForceReceiver extends PhoneIdResponseReceiver {
	private final PhoneIdSetEmailForceActivity activity;

	public PhoneIdEmailForceReceiver(PhoneIdSetEmailForceActivity activity) {
		super("UC3PID_TAKE_OTHER_EMAIL");
		this.activity = activity;
	}

	@Override
	void onResult(int resultCode) {
		PhoneIdSetEmailForceActivity.showTakeEmailResult(activity, resultCode);
	}
}
