/*
 * Fetches another page of a room's messages off the main thread and then refreshes the activity
 * around it. isPrevious picks the fetch direction, the progress view and the scroll mode, and
 * lastMsg anchors both the fetch and the later scroll. Results pass between the phases through the
 * task's own fields.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import app.async.CoroutineAsyncTask;
import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import java.util.HashMap;

public final class LoadMoreMsgTask
extends CoroutineAsyncTask
{
	/**
	 * Set only by a successful fetch. It stays false when msgList is null or the call throws, so
	 * onPostExecute then skips the reload.
	 */
	public boolean hasMoreMsgs = false;
	public final MsgListActivity activity;
	public final boolean isPrevious;
	public final MsgData lastMsg;

	public long lastUtcTime = 0;
	public final String roomId;

	public LoadMoreMsgTask(MsgListActivity activity, String roomId, boolean isPrevious, MsgData lastMsg)
	{
		this.activity = activity;
		this.lastMsg = lastMsg;
		this.isPrevious = isPrevious;
		this.roomId = roomId;
	}

	@Override
	public final void onPreExecute()
	{
		activity.showProgressLayout(isPrevious);
	}

	@Override
	public final Object doInBackground(Object[] params)
	{
		if (activity.msgList != null)
		{
			try
			{
				// -1 stands for no anchor message, and the same value is stored in renderedMsgMap
				// afterwards.
				lastUtcTime = (lastMsg == null) ? -1 : lastMsg.getUTCTime();

				hasMoreMsgs = MsgRoomManager.getInstance(MsgListActivity.contextOf(activity)).getMoreMsgList(MsgListActivity.contextOf(activity), activity.mRoomInfo.roomIDStr, isPrevious, lastUtcTime, activity.mRoomInfo.roomIDNo, roomId);
			}
			catch (Exception e)
			{
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}
		return null;
	}

	@Override
	public final void onPostExecute(Object param)
	{
		if (isPrevious)
		{
			activity.listFooterView2.hideProgress();
		}
		else
		{
			activity.beforeMsgLayout.hideProgress();
		}

		if (hasMoreMsgs)
		{
			activity.reloadMsgList();
			if (null != lastMsg)
			{
				long msgSeq = lastMsg.getMsgSeq();
				long dbSeq = lastMsg.getdbColumnSeq();
				// Worked example for the scroll below: with 50 items and the anchor at position
				// 10, the view scrolls to index 39. A position of -1 means the anchor was not
				// found, and then no scroll happens.
				int orgItemPosition = activity.findMsgPosition(msgSeq, dbSeq, isPrevious);

				// 목록이 역순이므로 끝에서부터의 위치로 스크롤
				if (orgItemPosition != -1)
					activity.scrollToMessage(activity.msgList.size() - orgItemPosition - 1, isPrevious ? 3 : 2);
			}
		}

		final long A = lastUtcTime;
		final HashMap<Long, Boolean> B = activity.renderedMsgMap;
		// Cleared first, so the map keeps only this request's anchor time and direction.
		B.clear();
		B.put(A, isPrevious);
	}
}
