package com.drabenia.android.brarinor.join;

import app.util3.AndroidUtil;

/** Shows the keypad for the password search screen's empty number field. */
public final class ShowKeyboardRunnable implements Runnable {
	private final JoinSearchPwdActivity activity;

	public ShowKeyboardRunnable(JoinSearchPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AndroidUtil.showKeyboard(activity, activity.phoneEdit);
	}
}
