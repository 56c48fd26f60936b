package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Closes the password change error. */
public final class PasswordErrorOkListener extends PhoneIdDialogListener {
	public PasswordErrorOkListener(PhoneIdChangePwdActivity activity) {
		super(activity);
	}
}
