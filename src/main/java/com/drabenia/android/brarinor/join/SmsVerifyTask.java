package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;

/** Sends the typed SMS code to the server to be checked. */
public final class SmsVerifyTask extends JoinRequestTask {
	private final String smsNumber;

	public SmsVerifyTask(JoinAuthSmsActivity activity, String smsNumber) {
		super(activity);
		this.smsNumber = smsNumber;
	}

	@Override
	void request(JoinHandler handler) {
		handler.requestVERIFY_SMS_NUMBER("", smsNumber);
	}
}
