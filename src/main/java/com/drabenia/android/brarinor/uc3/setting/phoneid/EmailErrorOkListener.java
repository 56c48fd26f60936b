/*
 * Adds no behaviour: its button only closes the host screen's alert, for either e-mail screen.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Closes the e-mail error. */
public final class EmailErrorOkListener extends PhoneIdDialogListener {
	public EmailErrorOkListener(PhoneIdChangeEmailActivity activity) {
		super(activity);
	}

	public EmailErrorOkListener(PhoneIdSetEmailActivity activity) {
		super(activity);
	}
}
