package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

/** The verify mail was sent: the screen closes. */
public final class EmailSentOkListener extends PhoneIdDialogListener {
	public EmailSentOkListener(PhoneIdSetEmailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		host.finish();
	}
}
