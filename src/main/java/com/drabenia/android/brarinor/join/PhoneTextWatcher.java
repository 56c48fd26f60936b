package com.drabenia.android.brarinor.join;

/** Enables the confirm button of the phone screen or the password search screen once the number is valid. */
public final class PhoneTextWatcher extends JoinTextWatcher {
	private final JoinAuthPhoneActivity authActivity;
	private final JoinSearchPwdActivity searchActivity;

	public PhoneTextWatcher(JoinAuthPhoneActivity activity) {
		this.authActivity = activity;
		this.searchActivity = null;
	}

	public PhoneTextWatcher(JoinSearchPwdActivity activity) {
		this.authActivity = null;
		this.searchActivity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (authActivity != null) {
			authActivity.activeConfirmBtn(authActivity.confirmBtn, authActivity.isPhoneNumValid());
		} else {
			searchActivity.activeConfirmBtn(searchActivity.confirmButton, searchActivity.isPhoneValid());
		}
	}
}
