package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Closes the reset mail error. */
public final class ResetMailErrorOkListener extends PhoneIdDialogListener {
	public ResetMailErrorOkListener(PhoneIdChangeActivity activity) {
		super(activity);
	}
}
