package com.drabenia.android.brarinor.join;

/** Closes the error alert of the password search screen. */
public final class SearchErrorOkListener extends JoinDialogListener {
	public SearchErrorOkListener(JoinSearchPwdActivity activity) {
		super(activity);
	}
}
