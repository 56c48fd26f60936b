/*
 * Closes the alert through the base listener first, then finishes the host password change
 * activity.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** The password was changed: the screen closes. */
public final class PasswordChangedOkListener extends PhoneIdDialogListener {
	public PasswordChangedOkListener(PhoneIdChangePwdActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		host.finish();
	}
}
