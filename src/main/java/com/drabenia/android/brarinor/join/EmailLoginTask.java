package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;

/** Signs in to the account already made with this phone, by its e-mail and password. */
public final class EmailLoginTask extends JoinRequestTask {
	private final String requestBy;
	private final String email;
	private final String password;

	public EmailLoginTask(JoinRegUsedEmailActivity activity, String requestBy, String email, String password) {
		super(activity);
		this.requestBy = requestBy;
		this.email = email;
		this.password = password;
	}

	@Override
	void request(JoinHandler handler) {
		handler.requestAUTH_WITH_EMAIL(requestBy, email, password);
	}
}
