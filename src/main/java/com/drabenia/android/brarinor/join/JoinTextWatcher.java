package com.drabenia.android.brarinor.join;

import android.text.Editable;
import android.text.TextWatcher;

/** The join screens' watchers: each text change sets whether the screen's confirm button is enabled. */
abstract class JoinTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
