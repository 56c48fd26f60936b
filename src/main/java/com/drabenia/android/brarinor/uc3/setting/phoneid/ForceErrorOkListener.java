package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Closes the error of taking the e-mail over. */
public final class ForceErrorOkListener extends PhoneIdDialogListener {
	public ForceErrorOkListener(PhoneIdSetEmailForceActivity activity) {
		super(activity);
	}
}
