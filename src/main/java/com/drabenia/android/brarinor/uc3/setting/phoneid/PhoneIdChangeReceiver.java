package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** The password reset mail result for the account management screen. */
public final class PhoneIdChangeReceiver extends PhoneIdResponseReceiver {
	private final PhoneIdChangeActivity activity;

	public PhoneIdChangeReceiver(PhoneIdChangeActivity activity, byte unused) {
		super("UC3PID_SEND_PWD_RESET_MAIL");
		this.activity = activity;
	}

	@Override
	void onResult(int resultCode) {
		PhoneIdChangeActivity.handlePasswordResetResult(activity, resultCode);
	}
}
