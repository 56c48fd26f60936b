package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Shows the progress dialog when the consent reply has not come within the delay. */
public final class ShowPrivacyRunnable implements Runnable {
	private final PhoneIdSetEmailActivity activity;

	public ShowPrivacyRunnable(PhoneIdSetEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.pendingPrivacyAgree) {
			activity.showProgressDialog();
		}
	}
}
