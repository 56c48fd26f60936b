/*
 * Forwards every broadcast it gets, unfiltered, to the activity's onBroadcastReceive; which
 * actions arrive depends only on the filter it was registered with.
 */
package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the login and SMS-auth broadcasts to the activity. */
public final class MainBroadcastReceiver extends BroadcastReceiver {
	public final BaseActivity activity;

	public MainBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onBroadcastReceive(context, intent);
	}
}
