package com.drabenia.android.brarinor.uclib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.background.NetworkStateReceiver;
import app.background.ProtocolReceiver;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * The messenger session's service. The screens start it to log in (REQUEST_LOGIN, from
 * BrariNorUCNavi); started without that, it logs in again with the stored account. The session's
 * receivers are made once per process and shared with the foreground job
 * (BrariNorJobInForeground): the ProtocolReceiver answers the screens' REQUEST_* broadcasts and
 * the NetworkStateReceiver reconnects when the network comes back.
 */
public class BrariNorService extends Service {

	public static ProtocolReceiver protocolReceiver = null;
	public static NetworkStateReceiver networkStateReceiver = null;

	public static synchronized ProtocolReceiver getProtocolReceiver(Context context) {
		if (protocolReceiver == null) {
			Context appContext = context.getApplicationContext();
			protocolReceiver = new ProtocolReceiver(appContext);
			LocalBroadcastManager.getInstance(appContext).registerReceiver(protocolReceiver, protocolReceiver.getIntentFilter());
			networkStateReceiver = new NetworkStateReceiver(appContext, protocolReceiver.getRequestProtocol());
			ContextCompat.registerReceiver(appContext, networkStateReceiver, networkStateReceiver.getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
		}
		return protocolReceiver;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ProtocolReceiver receiver = getProtocolReceiver(this);
		String action = intent != null ? intent.getAction() : null;
		if (LogConfig.LOG_ENABLE) AppLogger.logPushMessage("BrariNorService onStartCommand action=", action);

		if ("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN".equals(action)) {
			receiver.onReceive(this, intent);
		} else {
			receiver.executBackLogin(intent != null && intent.getBooleanExtra(BrariNorUCNavi.FORCE_CONNECT, false));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (protocolReceiver != null) {
			protocolReceiver.requestDisconnect();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
