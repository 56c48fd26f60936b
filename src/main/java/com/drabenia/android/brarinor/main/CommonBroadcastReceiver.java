package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The common receiver of every BaseActivity: hands the broadcast to onCommonBroadcastReceive. */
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
