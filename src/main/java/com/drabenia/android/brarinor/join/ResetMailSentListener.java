package com.drabenia.android.brarinor.join;

/** Closes the notice that the reset mail was sent. */
public final class ResetMailSentListener extends JoinDialogListener {
	public ResetMailSentListener(JoinRegUsedEmailActivity activity) {
		super(activity);
	}
}
