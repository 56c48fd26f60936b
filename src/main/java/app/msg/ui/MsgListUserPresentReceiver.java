/*
 * Clears the open room's unread state when the device is unlocked, reacting only to
 * ACTION_USER_PRESENT. For a valid room ID, it sends a read request and resets the stored unread
 * count if any messages are unread, then cancels the room's notification. Exceptions are caught
 * and only logged when logging is enabled.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.notification.MsgNotiManager;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListUserPresentReceiver
extends BroadcastReceiver
{
	public final MsgListActivity activity;
	public MsgListUserPresentReceiver(MsgListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null) return;
		try
		{
			String action = intent.getAction();
			if (action == null) return;
			if (LogConfig.LOG_ENABLE) activity.logginReceiver("MsgListActivity", "MsgListGlobalReceiver", intent);

			if (Intent.ACTION_USER_PRESENT.equals(action))
			{
				Context ctxt = MsgListActivity.contextOf(activity);
				final String roomId = activity.mRoomInfo.roomIDStr;
				// An invalid room ID stops here, so neither the read request nor the notification
				// cancel happens.
				if (MsgUtil.isValidRoomId(roomId) == false)
					return;

				if (MsgRoomManager.getInstance(ctxt).getMsgRoomUnreadCount(roomId) > 0)
				{
					activity.requestReadSeq(-1L);
					MsgRoomManager.getInstance(ctxt).initMsgRoomUnreadCount(roomId);
				}

				MsgNotiManager.getInstance(ctxt).cancelMsgRoomNoti(roomId);
			}
		}
		catch (Exception e)
		{
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
