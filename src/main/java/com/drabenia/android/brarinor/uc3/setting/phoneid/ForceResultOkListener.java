/*
 * Closes the alert, then moves the host force screen on to the profile; the cast holds because
 * only that screen type can be passed in.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** The e-mail was taken over: on to the profile. */
public final class ForceResultOkListener extends PhoneIdDialogListener {
	public ForceResultOkListener(PhoneIdSetEmailForceActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		PhoneIdSetEmailForceActivity.moveToProfile((PhoneIdSetEmailForceActivity) host);
	}
}
