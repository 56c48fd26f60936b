package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Closes the notice that the reset mail was sent. */
public final class ResetMailSentOkListener extends PhoneIdDialogListener {
	public ResetMailSentOkListener(PhoneIdChangeActivity activity) {
		super(activity);
	}
}
