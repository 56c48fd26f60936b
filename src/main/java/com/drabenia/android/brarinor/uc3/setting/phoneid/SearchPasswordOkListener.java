/*
 * Closes the alert, then asks the account screen for the password reset mail; the cast holds
 * because only that screen type is accepted.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** Confirms the password search: the reset mail is requested. */
public final class SearchPasswordOkListener extends PhoneIdDialogListener {
	public SearchPasswordOkListener(PhoneIdChangeActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		PhoneIdChangeActivity.requestPasswordResetMail((PhoneIdChangeActivity) host);
	}
}
