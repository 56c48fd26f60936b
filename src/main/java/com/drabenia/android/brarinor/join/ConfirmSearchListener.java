/*
 * Holds the search inputs given at construction. A click closes the alert, cancels the screen's
 * pending task if there is one, and starts a ResetMailTask with these inputs.
 */
package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

/** Confirms the password search: the reset mail request goes to the server. */
public final class ConfirmSearchListener extends JoinDialogListener {
	private final String type;
	private final String countryCode;
	private final String phoneNumber;
	private final String email;

	public ConfirmSearchListener(JoinSearchPwdActivity activity, String type, String countryCode, String phoneNumber, String email) {
		super(activity);
		this.type = type;
		this.countryCode = countryCode;
		this.phoneNumber = phoneNumber;
		this.email = email;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		JoinSearchPwdActivity activity = (JoinSearchPwdActivity) host;
		// Cancelling the earlier task before replacing it means activity.task refers to at most
		// one running request.
		if (activity.task != null) {
			activity.task.cancel(true);
		}
		// execute() returns the task itself, so the field keeps the new request for a later
		// cancel.
		activity.task = new ResetMailTask(activity, type, countryCode, phoneNumber, email).execute();
	}
}
