/*
 * Dispatches local broadcasts to the message list activity it was built with, branching on the
 * intent action. Favorite and caution changes refresh parts of the screen. Profile-setting
 * responses pass through an agreement check, and an agreement message opens a buddy's message
 * list. One-time-token responses open pages or URLs chosen by code and type. Exceptions are caught
 * and only logged when logging is enabled.
 */
package app.msg.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgListLauncher;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.web.MsgInfoWebViewActivity;

public final class MsgListActivityReceiver
extends BroadcastReceiver
{
	public final MsgListActivity msgListActivity;

	public MsgListActivityReceiver(MsgListActivity msgListActivity)
	{
		super();
		this.msgListActivity = msgListActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;
		try
		{
			String action = intent.getAction();

			if (LogConfig.LOG_ENABLE) msgListActivity.logginReceiver("MsgListActivity", "LocalBroadcastReceiver", intent);

			if ("com.drabenia.android.brarinor.uc.action.MELDENIA_FAVORITE_CHANGED".equals(action))
			{
				// The selector may not exist yet, so the refresh is skipped when it is null.
				if (msgListActivity.meldeniaSelector != null)
					msgListActivity.meldeniaSelector.refreshMeldeniaFavorite();
				return;
			}
			else if ("com.drabenia.android.brarinor.uc.action.MSG_ROOM_CAUTION_CHANGED".equals(action))
			{
				String roomId = intent.getStringExtra("RoomID");
				// Only a change for this screen's room counts, and a missing RoomID never matches.
				// The caution state is re-read through hasMsgRoomCaution, not taken from the
				// intent.
				if (msgListActivity.mRoomInfo.roomIDStr.equals(roomId))
					msgListActivity.setCautionRoomView(msgListActivity.hasMsgRoomCaution());
				return;
			}
			else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0)
			{
				String strCmd = intent.getStringExtra("ACTION_COMMAND");
				// Only the GET_PROFILE_MSG command is handled; a null or different command does
				// nothing.
				if (strCmd != null && strCmd.equals("GET_PROFILE_MSG"))
				{
					// The static flag picks the path. When it is set, the user's agreement flag
					// decides between toggling the attach menu and showing the block dialog.
					// Otherwise the banner holder acts only while an agreement is in progress.
					if (MsgListActivity.isRequestProfileChatGpt)
					{
						//chatgpt 동의 여부 확인
						if (LoginUtils.getBrariNorUser(MsgListActivity.contextOf(msgListActivity)).mIsChatGptAgreeYN)
						{
							msgListActivity.toggleAttachMenu();
						}
						else
						{
							MsgListActivity.showBlockDialog(msgListActivity);
						}
					}
					else
					{
						if (msgListActivity.bannerHolder.isProcessChatGptAgree())
						{
							// Agreed users go straight to the message list; the others get the
							// agreement dialog.
							if (LoginUtils.getBrariNorUser(MsgListActivity.contextOf(msgListActivity)).mIsChatGptAgreeYN)
								msgListActivity.bannerHolder.gotoMsgList();
							else
								msgListActivity.bannerHolder.showChatGptAgreeDialog();
						}
					}
				}
			}
			else if ("com.drabenia.android.brarinor.uc.action.CHECK_CHATGPT_AGREE_MSG".compareTo(action) == 0)
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					// The banner is marked as coming from a profile and its pending agreement is
					// cleared before the list opens, which happens only for a buddy whose
					// isChatGptType is true.
					msgListActivity.bannerHolder.setFromChatGptProfile(true);
					Buddy buddy = CompatUtils.INSTANCE.getParcelableCompat(bundle, "Buddy", Buddy.class);
					msgListActivity.bannerHolder.setProcessChatGptAgree(false);
					if (buddy.isChatGptType())
						msgListActivity.bannerHolder.gotoMsgList(buddy);
				}
			}
			else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0)
			{
				final String strCmd = intent.getStringExtra("ACTION_COMMAND");
				// A response without ACTION_COMMAND is dropped, and only GET_ONETIME_TOKEN is
				// acted on.
				if (strCmd == null)
					return;

				String one_time_token, br_code, br_param;
				if ("GET_ONETIME_TOKEN".compareTo(strCmd) == 0)
				{
					one_time_token = intent.getStringExtra("ONETIME_TOKEN");
					br_code = intent.getStringExtra("BR_CODE");
					br_param = intent.getStringExtra("BR_PARAM");

					// The codes listed here are handled and return. Any other code falls through
					// to the BR_TYPE dispatch below.
					switch (br_code)
					{
						case "G240":
						case "G241":
							// Both codes open the vote web view with this room's ID, secret and
							// system-notice flags, plus the code, parameter and token.
							MsgListLauncher.gotoVoteWebView(MsgListActivity.contextOf(msgListActivity), msgListActivity.mRoomInfo.roomIDStr, msgListActivity.mRoomInfo.isSecretRoom, msgListActivity.mRoomInfo.isSystemNotiRoom, br_code, br_param, one_time_token);
							return;

						case "G244":
							MsgListLauncher.gotoVoteRedirectWebView(MsgListActivity.contextOf(msgListActivity), br_param, one_time_token);
							return;

						case "A054":
						{
							// The report URL is built from the code, parameter, token and login
							// type, then opened.
							String bridgeUrlReport = BridgeUrls.getBridgeUrlReport(br_code, br_param, one_time_token, LoginUtils.getLoginType(MsgListActivity.contextOf(msgListActivity)));
							AndroidUtil.executeUrl(MsgListActivity.contextOf(msgListActivity), bridgeUrlReport);
							return;
						}
					}

					String br_type = intent.getStringExtra("BR_TYPE");
					// Without BR_TYPE, nothing is opened.
					if (br_type == null)
						return;

					if (br_type.equals(BridgeUrls.BR_TYPE_INFO_MSG_WEBVIEW))
					{
						// The login type here comes from LoginPreference, as one character turned
						// into a string. A null URL opens nothing; otherwise a web view starts
						// with an empty title.
						String bridgeUrl = BridgeUrls.getBridgeUrl(br_code, br_param, one_time_token, Character.toString(LoginPreference.getInstance(context).getLoginInfo(context).mLoginType));
						if (bridgeUrl != null)
						{
							Intent webIntent = new Intent(MsgListActivity.contextOf(msgListActivity), MsgInfoWebViewActivity.class);
							webIntent.putExtra("TITLE", "");
							webIntent.putExtra("URL", bridgeUrl);
							MsgListActivity.contextOf(msgListActivity).startActivity(webIntent);
						}
					}
					else if (br_type.equals(BridgeUrls.BR_TYPE_BRAND_MELDENIA))
					{
						// The parameter is left out here; only the code, token and login type are
						// used.
						String bridgeUrl = BridgeUrls.getBridgeUrl(br_code, null, one_time_token, LoginUtils.getLoginType(MsgListActivity.contextOf(msgListActivity)));
						AndroidUtil.executeUrl(MsgListActivity.contextOf(msgListActivity), bridgeUrl);
					}
					else if (br_type.equals(BridgeUrls.BR_TYPE_INFO_MSG_LINK))
					{
						// The parameter and token go to executeBridgeUrl unchanged.
						BridgeUrls.executeBridgeUrl(MsgListActivity.contextOf(msgListActivity), br_param, one_time_token);
						return;
					}
					else if (br_type.equals(BridgeUrls.BR_TYPE_INFO_MSG_LINK2))
					{
						// The parameter is rewritten with the fresh token by modifyToken before it
						// is opened.
						String linkUrl = BridgeUrls.modifyToken(br_param, one_time_token);
						AndroidUtil.executeUrl(MsgListActivity.contextOf(msgListActivity), linkUrl);
					}
				}
			}
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
