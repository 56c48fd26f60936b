package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;

/** Asks the server to send the SMS code to the number typed on the phone screen. */
public final class PhoneRequestTask extends JoinRequestTask {
	private final String countryCode;
	private final String phoneNumber;

	public PhoneRequestTask(JoinAuthPhoneActivity activity, String countryCode, String phoneNumber) {
		super(activity);
		this.countryCode = countryCode;
		this.phoneNumber = phoneNumber;
	}

	@Override
	void request(JoinHandler handler) {
		handler.requestSMS_NUMBER("first", countryCode, phoneNumber);
	}
}
