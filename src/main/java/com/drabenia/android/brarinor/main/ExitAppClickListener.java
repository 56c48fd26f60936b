package com.drabenia.android.brarinor.main;

import android.content.DialogInterface;

/** The rooted-device alert's only button: every screen of the app closes. */
public final class ExitAppClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;

	public ExitAppClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeAllActivity();
	}
}
