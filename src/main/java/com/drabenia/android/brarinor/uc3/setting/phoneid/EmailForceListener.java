package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** The e-mail belongs to another account: opens the screen that takes it over. */
public final class EmailForceListener extends PhoneIdDialogListener {
	public EmailForceListener(PhoneIdSetEmailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		((PhoneIdSetEmailActivity) host).rememberEmail();
	}
}
