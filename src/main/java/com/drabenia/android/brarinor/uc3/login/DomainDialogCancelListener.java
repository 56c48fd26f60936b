/*
 * A dialog button handler tied to one MemberLoginOTPActivity; onClick ignores which dialog and
 * button fired and only calls finish on that activity.
 */
package com.drabenia.android.brarinor.uc3.login;

import android.content.DialogInterface;

/** Confirms cancelling the OTP login: the screen closes. */
public final class DomainDialogCancelListener implements DialogInterface.OnClickListener {
	private final MemberLoginOTPActivity activity;

	public DomainDialogCancelListener(MemberLoginOTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
