/*
 * Runnable that logs the given unread count next to AppBadgeManager.lastBadgeCount, then passes it
 * to AppBadgeManager.updateBadge with false as the third argument.
 */
package com.drabenia.android.brarinor.main;

import android.content.Context;

import app.log.AppLogger;

import static app.log.LogConfig.LOG_ENABLE;

public final class AppBadgeUpdateTask implements Runnable {

	public final Context context;
	public final int unreadCount;
	
	public AppBadgeUpdateTask(final int unreadCount, final Context context) {
		this.unreadCount = unreadCount;
		this.context = context;
	}

	@Override
	public void run() {
		if (LOG_ENABLE) {
			AppLogger.d("앱뱃지", "MsgAppBadge isSync=", false, ", 서버 unreadCount=", unreadCount, ", 이전 unreadCount=", AppBadgeManager.lastBadgeCount);
		}
		AppBadgeManager.updateBadge(context, unreadCount, false);
	}
}
