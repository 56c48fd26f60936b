package com.drabenia.android.brarinor.main;

import android.content.DialogInterface;

/** The rooted-device dialog's only button: closes every screen of the app. */
public final class ExitAppClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;

	public ExitAppClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.closeAllActivity();
		activity.finishAffinity();
	}
}
