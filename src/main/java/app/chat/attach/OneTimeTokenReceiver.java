/*
 * Handles the broadcast that returns a one-time token and uses the token to continue an action for
 * the upload helper. Only a broadcast with the response action and the GET_ONETIME_TOKEN command
 * is processed. Its bridge code then picks one of two paths: opening a bridge URL built from the
 * token, or opening vote creation for the id stored on the helper.
 */
package app.chat.attach;

import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgListLauncher;
import app.message.MsgUtil;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class OneTimeTokenReceiver extends BroadcastReceiver
{
	public final FileUploadHelper owner;

	public OneTimeTokenReceiver(FileUploadHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;
		
		String action = intent.getAction();
		if (action == null)
			return;
		
		try
		{
			String actionCommand = intent.getStringExtra("ACTION_COMMAND");
			// A broadcast without a command is dropped without logging.
			if (actionCommand == null)
				return;

			if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0 && "GET_ONETIME_TOKEN".compareTo(actionCommand) == 0)
			{
				String oneTimeToken = intent.getStringExtra("ONETIME_TOKEN");
				String brCode = intent.getStringExtra("BR_CODE");
				String brParam = intent.getStringExtra("BR_PARAM");
				// Codes other than the two below are ignored; an exception from reading the extras
				// is caught and logged by the outer handler.
				if (brCode.equals("A170"))
				{
					FileUploadHelper owner = this.owner;
					String bridgeUrl = BridgeUrls.getBridgeUrl(brCode, brParam, oneTimeToken, LoginUtils.getLoginType(owner.activity));
					if (LogConfig.LOG_ENABLE) AppLogger.logDebug(FileUploadHelper.TAG, "popZoomVideoConferencing : " + bridgeUrl);
					try {
						AndroidUtil.executeUrl(owner.activity, bridgeUrl);
					}
					catch (Exception e) {
						AppLogger.logException(e);
					}
				}
				else if (brCode.equals("G239"))
				{
					FileUploadHelper owner = this.owner;
					// The title stored on the owner before the token was requested is the room's id;
					// the vote page takes the room's secret and system-notice kinds, as the vote list does.
					MsgListLauncher.gotoVoteCreate(owner.activity, owner.voteTitle, MsgUtil.isSecretRoom(owner.voteTitle), MsgUtil.isSystemNotiRoom(owner.voteTitle), oneTimeToken);
				}
			}
		}
		catch (Exception e) {
			// Every other failure is swallowed and is logged only when logging is enabled.
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
