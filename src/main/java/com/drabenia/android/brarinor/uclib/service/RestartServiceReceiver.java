package com.drabenia.android.brarinor.uclib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.file.share.BrariNorUCNavi;

/**
 * Starts the messenger service again when its alarm (SERVICE_ALARM_CALL) goes off.
 */
public class RestartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		BrariNorUCNavi.startBrariNorServiceRestart(context, null, intent.getAction());
	}
}
