/*
 * Keeps the number given at construction and repeats the SMS code request, passing "second" where
 * the phone screen's first request passes "first".
 */
package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;

/** Asks the server to send the SMS code again. */
public final class SmsResendTask extends JoinRequestTask {
	private final String countryCode;
	private final String phoneNumber;

	public SmsResendTask(JoinAuthSmsActivity activity, String countryCode, String phoneNumber) {
		super(activity);
		this.countryCode = countryCode;
		this.phoneNumber = phoneNumber;
	}

	@Override
	void request(JoinHandler handler) {
		handler.requestSMS_NUMBER("second", countryCode, phoneNumber);
	}
}
