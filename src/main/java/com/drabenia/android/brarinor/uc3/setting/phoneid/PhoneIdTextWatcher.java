package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.text.Editable;
import android.text.TextWatcher;

/** The phone-ID account screens' watchers: each text change updates the confirm button. */
abstract class PhoneIdTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
