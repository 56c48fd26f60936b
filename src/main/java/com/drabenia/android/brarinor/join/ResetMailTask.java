package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;
import app.lorvotix.JoinBaseActivity;

/**
 * Asks for the password reset mail: from the used-email screen's popup, or from the password
 * search screen, "join" by e-mail alone and "login" with the phone number too.
 */
public final class ResetMailTask extends JoinRequestTask {
	private final String type;
	private final String countryCode;
	private final String phoneNumber;
	private final String email;

	public ResetMailTask(JoinRegUsedEmailActivity activity, String email) {
		this(activity, null, null, null, email);
	}

	public ResetMailTask(JoinBaseActivity activity, String type, String countryCode, String phoneNumber, String email) {
		super(activity);
		this.type = type;
		this.countryCode = countryCode;
		this.phoneNumber = phoneNumber;
		this.email = email;
	}

	@Override
	void request(JoinHandler handler) {
		if (type == null) {
			handler.requestSEND_RESET_EMAIL_JOIN_POPUP("", email);
		} else if ("join".equals(type)) {
			handler.requestSEND_RESET_EMAIL_JOIN(type, email);
		} else {
			handler.requestSEND_RESET_EMAIL_LOGIN(type, countryCode, phoneNumber, email);
		}
	}
}
