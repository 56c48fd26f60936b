package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;

/** Asks the server to call the phone and read the code in the chosen language. */
public final class VoiceCallRequestTask extends JoinRequestTask {
	private final String languageCode;

	public VoiceCallRequestTask(JoinAuthVoiceCallActivity activity, String languageCode) {
		super(activity);
		this.languageCode = languageCode;
	}

	@Override
	void request(JoinHandler handler) {
		handler.requestVCALL_NUMBER("", languageCode);
	}
}
