package com.drabenia.android.brarinor.uc3.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the auth page's responses to the bug report screen. */
public final class AuthResponseReceiver extends BroadcastReceiver {
	private final AuthBugReportActivity activity;

	public AuthResponseReceiver(AuthBugReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onBroadcastReceive(context, intent);
	}
}
