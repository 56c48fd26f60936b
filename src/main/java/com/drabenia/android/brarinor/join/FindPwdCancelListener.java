package com.drabenia.android.brarinor.join;

/** Declines the password search offer; the user stays on the used-email screen. */
public final class FindPwdCancelListener extends JoinDialogListener {
	public FindPwdCancelListener(JoinRegUsedEmailActivity activity) {
		super(activity);
	}
}
