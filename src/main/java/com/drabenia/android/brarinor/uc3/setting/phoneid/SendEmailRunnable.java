package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Shows the progress dialog when the consent save reply has not come within the delay. */
public final class SendEmailRunnable implements Runnable {
	private final PhoneIdSetEmailActivity activity;

	public SendEmailRunnable(PhoneIdSetEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.pendingPrivacyAgree) {
			activity.showProgressDialog();
		}
	}
}
