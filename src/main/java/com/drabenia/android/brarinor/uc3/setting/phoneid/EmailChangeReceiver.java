/*
 * Reacts only to the send-verify-email reply and passes its result code to the change-e-mail
 * screen's static handler, for the activity it was built with.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** The verify mail result for the e-mail change screen. */
public final class EmailChangeReceiver extends PhoneIdResponseReceiver {
	private final PhoneIdChangeEmailActivity activity;

	public EmailChangeReceiver(PhoneIdChangeEmailActivity activity, byte unused) {
		super("UC3PID_SEND_VERIFY_EMAIL");
		this.activity = activity;
	}

	@Override
	void onResult(int resultCode) {
		PhoneIdChangeEmailActivity.handleEmailChangeResult(activity, resultCode);
	}
}
