/*
 * Broadcast receiver that waits for a one-time token response and, when its BR_CODE is G238, opens
 * the vote list for the layout's room. It passes the token, the room's secret flag and whether the
 * room is a system notice room. Intents without an action or ACTION_COMMAND are dropped before any
 * work.
 */
package app.msgmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgListLauncher;
import app.message.MsgUtil;

import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;

public final class VoteListReceiver extends BroadcastReceiver {
	public final MsgMoreMenuLayout layout;

	public VoteListReceiver(MsgMoreMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null)
			return;

		String action = intent.getAction();
		if(action == null)
			return;

		try
		{
			String commandType = intent.getStringExtra("ACTION_COMMAND");
			if(commandType == null)
				return;

			//token 받기
			if( "com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".compareTo(action) == 0 && "GET_ONETIME_TOKEN".compareTo(commandType) == 0) {

				// The extras are read only when both the action and the command match; a missing
				// BR_CODE makes the equals call below throw, which the catch only logs.
				String token = intent.getStringExtra("ONETIME_TOKEN");
				String brCode = intent.getStringExtra("BR_CODE");
				String brParam = intent.getStringExtra("BR_PARAM");

				// BR_CODE가 G238인 경우만 진행
				if(brCode.equals("G238")) {
					// 투표 리스트로 이동
					MsgListLauncher.gotoVoteList(layout.activity, layout.roomId, layout.secretRoom, MsgUtil.isSystemNotiRoom(layout.roomId), token);
				}

			}

		}catch (Exception e){
			// Failures here or while opening the vote list are swallowed and logged only when
			// logging is on.
			if(LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}

	}
}
