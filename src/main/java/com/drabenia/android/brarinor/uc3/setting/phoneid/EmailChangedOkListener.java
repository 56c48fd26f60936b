package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** The verify mail for the new e-mail was sent: the screen closes. */
public final class EmailChangedOkListener extends PhoneIdDialogListener {
	public EmailChangedOkListener(PhoneIdChangeEmailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		host.finish();
	}
}
