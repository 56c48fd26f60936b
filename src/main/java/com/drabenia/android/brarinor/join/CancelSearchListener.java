package com.drabenia.android.brarinor.join;

/** Declines sending the reset mail. */
public final class CancelSearchListener extends JoinDialogListener {
	public CancelSearchListener(JoinSearchPwdActivity activity) {
		super(activity);
	}
}
