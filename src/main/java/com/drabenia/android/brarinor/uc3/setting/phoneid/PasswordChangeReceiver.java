/*
 * Reacts only to the set-password reply and passes its result code to the password change screen's
 * static handler, for the activity it was built with.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** The password change result for the password change screen. */
public final class PasswordChangeReceiver extends PhoneIdResponseReceiver {
	private final PhoneIdChangePwdActivity activity;

	public PasswordChangeReceiver(PhoneIdChangePwdActivity activity, byte unused) {
		super("UC3PID_SET_PASSWORD");
		this.activity = activity;
	}

	@Override
	void onResult(int resultCode) {
		PhoneIdChangePwdActivity.handlePasswordChangeResult(activity, resultCode);
	}
}
