package com.drabenia.android.brarinor.join;

import android.content.DialogInterface;

/** Lets the language list open again once it is closed. */
public final class LangDismissListener implements DialogInterface.OnDismissListener {
	private final JoinAuthVoiceCallActivity activity;

	public LangDismissListener(JoinAuthVoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.langDialogShowing = false;
	}
}
