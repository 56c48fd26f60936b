package com.drabenia.android.brarinor.join;

import android.os.AsyncTask;

import app.join.JoinHandler;
import app.lorvotix.JoinBaseActivity;

/**
 * The join screens' request tasks: a progress dialog while one request goes to the server through
 * JoinHandler. The reply comes back as a RESPONSE_JOIN_PHONEID broadcast to the screen.
 */
abstract class JoinRequestTask extends AsyncTask<Integer, Void, Void> {
	final JoinBaseActivity host;

	JoinRequestTask(JoinBaseActivity host) {
		this.host = host;
	}

	/** Sends the request. */
	abstract void request(JoinHandler handler);

	@Override
	protected void onPreExecute() {
		host.showProgressDialog();
	}

	@Override
	protected Void doInBackground(Integer... params) {
		request(JoinHandler.getInstance(host.activity));
		return null;
	}

	@Override
	protected void onCancelled() {
		host.closeProgressDialog();
	}
}
