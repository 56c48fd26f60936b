package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

/** Sends the password reset mail to the typed e-mail. */
public final class ResetEmailSendListener extends JoinDialogListener {
	public ResetEmailSendListener(JoinRegUsedEmailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		((JoinRegUsedEmailActivity) host).sendResetMail();
	}
}
