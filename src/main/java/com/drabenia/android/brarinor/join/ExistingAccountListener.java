package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

import app.lorvotix.PhoneIdNavigator;

/** Confirms a new sign-up although an ID was already verified with this phone: on to the name step. */
public final class ExistingAccountListener extends JoinDialogListener {
	public ExistingAccountListener(JoinAuthSmsActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		PhoneIdNavigator.gotoActivity(host, JoinRegNameActivity.class);
	}
}
