package com.drabenia.android.brarinor.join;

import app.util3.AndroidUtil;

/** Shows the keypad for the phone screen's empty number field. */
public final class ShowKeypadRunnable implements Runnable {
	private final JoinAuthPhoneActivity activity;

	public ShowKeypadRunnable(JoinAuthPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AndroidUtil.showKeyboard(activity, activity.phoneNumEdit);
	}
}
