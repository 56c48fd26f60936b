package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

import app.lorvotix.JoinBaseActivity;

/** The join screens' dialog buttons: by default a button just closes the screen's alert. */
class JoinDialogListener implements DialogInterface.OnClickListener {
	final JoinBaseActivity host;

	JoinDialogListener(JoinBaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.closeAlertDialog();
	}
}
