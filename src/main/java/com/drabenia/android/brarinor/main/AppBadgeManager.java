package com.drabenia.android.brarinor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;

import app.message.MsgRoomManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.NotificationHelper;
import com.drabenia.android.brarinor.lib.data.Preferences;

/**
 * The unread count on the launcher icon. The rooms' unread total is kept (lastBadgeCount and
 * a preference) and shown through the launchers' badge broadcast while the badge setting is on;
 * with the setting off, or after logout, the icon shows no count.
 */
public final class AppBadgeManager {
	public static final String PREF_BADGE_COUNT = "app_badge_count";
	public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

	/** -1 until a count is known. */
	public static int lastBadgeCount = -1;

	private AppBadgeManager() {
	}

	/**
	 * The rooms' unread total goes up to the server (the push count, SETTING_MOPT_PUSN_CNT) and
	 * is shown later on the main thread.
	 */
	public static void setAppBadge(Context context) {
		int count = MsgRoomManager.getInstance(context).getAllMsgRoomUnreadCount();
		Intent request = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
		request.putExtra("ACTION_COMMAND", "SETTING_MOPT_PUSN_CNT");
		request.putExtra("UNREAD_COUNT", count);
		LocalBroadcastManager.getInstance(context).sendBroadcast(request);
		new Handler(Looper.getMainLooper()).post(new AppBadgeUpdateTask(count, context));
	}

	/** A changed count (or any count when isSync) is kept and shown. */
	public static void updateBadge(Context context, int unreadCount, boolean isSync) {
		if (!isSync && unreadCount == lastBadgeCount) {
			return;
		}
		lastBadgeCount = unreadCount;
		Preferences.getInstance().putValue(context, PREF_BADGE_COUNT, String.valueOf(unreadCount));
		showBadge(context, NotificationHelper.isUseShowBadge(context) ? unreadCount : 0);
	}

	/** The badge setting was switched: show the kept count, or none. */
	public static void setForceAppBadge(Context context, boolean use) {
		showBadge(context, use ? Math.max(lastBadgeCount, 0) : 0);
	}

	/** After logout nothing is unread: the kept count is dropped and the icon cleared. */
	public static void initForceAppBadge(Context context) {
		lastBadgeCount = -1;
		Preferences.getInstance().putValue(context, PREF_BADGE_COUNT, "0");
		showBadge(context, 0);
	}

	public static void showBadge(Context context, int count) {
		try {
			Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", BrariNorUCIntroActivity.class.getName());
			context.sendBroadcast(intent);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}
}
