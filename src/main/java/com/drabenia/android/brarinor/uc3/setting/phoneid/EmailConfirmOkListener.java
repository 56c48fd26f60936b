package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Closes the notice that the e-mail is already used. */
public final class EmailConfirmOkListener extends PhoneIdDialogListener {
	public EmailConfirmOkListener(PhoneIdChangeEmailActivity activity) {
		super(activity);
	}

	public EmailConfirmOkListener(PhoneIdSetEmailActivity activity) {
		super(activity);
	}
}
