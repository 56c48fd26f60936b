package com.drabenia.android.brarinor.main;

import android.content.DialogInterface;

import app.util3.AndroidUtil;

/** The link dialog's button: opens the bridge URL, then goes to the login screen. */
public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;
	public final String url;

	public OpenUrlClickListener(BaseActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (url != null && url.length() > 0) {
			AndroidUtil.executeUrl(activity, url);
		}
		activity.gotoLoginActivity();
	}
}
