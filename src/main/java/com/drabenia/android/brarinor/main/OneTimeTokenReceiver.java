package com.drabenia.android.brarinor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.async.NumberUtils;
import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;

/**
 * Takes the one-time token that showOpenLinkDialog asked for and opens its bridge link: through
 * the link popup for the popup type, or at once for the empty type (A104, A105). Tokens asked for
 * other screens carry other types and are left to them.
 */
public final class OneTimeTokenReceiver extends BroadcastReceiver {
	public final BaseActivity activity;

	public OneTimeTokenReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !"com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".equals(intent.getAction())
				|| !"GET_ONETIME_TOKEN".equals(intent.getStringExtra("ACTION_COMMAND"))) {
			return;
		}
		try {
			String brType = intent.getStringExtra("BR_TYPE");
			String brCode = intent.getStringExtra("BR_CODE");
			String url = BridgeUrls.getBridgeUrl(brCode, intent.getStringExtra("BR_PARAM"),
					intent.getStringExtra("ONETIME_TOKEN"), LoginUtils.getLoginType(activity));
			if (BridgeUrls.BR_TYPE_POP_OPEN_LINK.equals(brType)) {
				int errorCode = NumberUtils.toInteger(intent.getStringExtra("ErrorCode"), -1);
				BaseActivity.popOpenLinkDialog(activity, activity.mContext, errorCode, url);
			} else if ((brType == null || brType.length() == 0) && ("A104".equals(brCode) || "A105".equals(brCode))) {
				AndroidUtil.executeUrl(activity, url);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}
}
