/*
 * Keeps the ID and the typed name given at construction, and sends them in one phone-ID
 * registration from doInBackground, off the main thread.
 */
package com.drabenia.android.brarinor.join;

import app.join.JoinHandler;

/** Registers the phone ID under the typed name. */
public final class CheckNameTask extends JoinRequestTask {
	private final String nateId;
	private final String name;

	public CheckNameTask(JoinRegNameActivity activity, String nateId, String name) {
		super(activity);
		this.nateId = nateId;
		this.name = name;
	}

	@Override
	void request(JoinHandler handler) {
		handler.requestREGISTER_PHONEID(nateId, name);
	}
}
