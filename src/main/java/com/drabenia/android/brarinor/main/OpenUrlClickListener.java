/*
 * Keeps an activity and a url fixed at construction, and each click passes both to
 * AndroidUtil.executeUrl, so pressing the button again opens the same link again.
 */
package com.drabenia.android.brarinor.main;

import android.content.DialogInterface;

import app.util3.AndroidUtil;

/** The link popup's button: opens the bridge link. */
public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;
	public final String url;

	public OpenUrlClickListener(BaseActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AndroidUtil.executeUrl(activity, url);
	}
}
