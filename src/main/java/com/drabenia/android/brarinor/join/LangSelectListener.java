package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

/** Picks the language the voice call reads the code in. */
public final class LangSelectListener implements DialogInterface.OnClickListener {
	private final JoinAuthVoiceCallActivity activity;

	public LangSelectListener(JoinAuthVoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedLang = which;
		activity.updateLanguage(which);
		dialog.dismiss();
	}
}
