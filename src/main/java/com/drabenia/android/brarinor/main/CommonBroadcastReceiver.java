package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands the close, common-response, logout and unregister broadcasts to the activity. */
public final class CommonBroadcastReceiver extends BroadcastReceiver {
	public final BaseActivity activity;

	public CommonBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onCommonBroadcastReceive(context, intent);
	}
}
