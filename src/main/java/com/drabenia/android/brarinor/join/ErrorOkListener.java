package com.drabenia.android.brarinor.join;

/** Closes the error alert of the used-email screen. */
public final class ErrorOkListener extends JoinDialogListener {
	public ErrorOkListener(JoinRegUsedEmailActivity activity) {
		super(activity);
	}
}
