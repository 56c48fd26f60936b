package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.async.NumberUtils;
import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

/**
 * Answers the one-time token that showOpenLinkDialog asks for: a token of the pop-up link type
 * opens the link dialog with the error code the request carried.
 */
public final class OneTimeTokenReceiver extends BroadcastReceiver {
	public final BaseActivity activity;

	public OneTimeTokenReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!"com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".equals(intent.getAction())
					|| !"GET_ONETIME_TOKEN".equals(intent.getStringExtra("ACTION_COMMAND"))
					|| !BridgeUrls.BR_TYPE_POP_OPEN_LINK.equals(intent.getStringExtra("BR_TYPE"))) {
				return;
			}
			String url = BridgeUrls.getBridgeUrl(intent.getStringExtra("BR_CODE"), intent.getStringExtra("BR_PARAM"),
					intent.getStringExtra("ONETIME_TOKEN"), LoginUtils.getLoginType(activity));
			BaseActivity.popOpenLinkDialog(activity, activity.mContext, NumberUtils.toInteger(intent.getStringExtra("ErrorCode"), -1), url);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}
}
