package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** The e-mail belongs to another account: opens the screen that takes it over. */
public final class EmailForceChangeListener extends PhoneIdDialogListener {
	public EmailForceChangeListener(PhoneIdChangeEmailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		PhoneIdChangeEmailActivity.requestEmailChange((PhoneIdChangeEmailActivity) host);
	}
}
