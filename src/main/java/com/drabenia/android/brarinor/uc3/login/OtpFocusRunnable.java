package com.drabenia.android.brarinor.uc3.login;

import app.util3.AndroidUtil;

/** Puts the cursor in the OTP field and opens the keypad. */
public final class OtpFocusRunnable implements Runnable {
	private final MemberLoginOTPActivity activity;

	public OtpFocusRunnable(MemberLoginOTPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.otpInput.requestFocus();
		AndroidUtil.showKeyboard(activity, activity.otpInput);
	}
}
