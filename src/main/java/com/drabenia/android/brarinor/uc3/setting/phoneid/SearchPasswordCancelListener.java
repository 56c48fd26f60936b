/*
 * Only closes the alert; unlike the OK listener, it requests no reset mail.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

/** Declines the password search. */
public final class SearchPasswordCancelListener extends PhoneIdDialogListener {
	public SearchPasswordCancelListener(PhoneIdChangeActivity activity) {
		super(activity);
	}
}
