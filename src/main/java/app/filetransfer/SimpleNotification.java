package app.filetransfer;


import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.file.share.MsgPendingIntents;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.NotificationHelper;
import app.util3.AndroidUtil;

/**
 * Builds a plain one-off notification on the channel resolved by the base class for notiId.
 */
public class SimpleNotification extends NotiChannelInfo {
	
	public final Context appContext;
	public final int notiId;

	public SimpleNotification(Context appContext, int notiId) {
		super(appContext, notiId);
		this.appContext = appContext;
		this.notiId = notiId;
	}

	/**
	 * 기본 알림 생성
	 * @param appName 제목
	 * @param snippet 내용
	 * @param ticker ticker 문자열
	 * @param when 사용하지 않음
	 * @param smallIcon small icon 리소스
	 * @param largeIcon large icon
	 * @param intent 알림 선택 시 실행할 Intent
	 * @param autoCancle 자동 취소 여부
	 * @param useDefaults 기본 소리, 진동 사용 여부
	 * @return 생성된 알림, 실패 시 null
	 */
	public Notification getNotification(String appName, String snippet, String ticker, long when, int smallIcon, Bitmap largeIcon, Intent intent, boolean autoCancle, boolean useDefaults) {
		try {
			/*
			 * Contents
			 */
			String title = !TextUtils.isEmpty(appName) ? appName : appContext.getString(2131954437);
			String text = !TextUtils.isEmpty(snippet) ? snippet : appContext.getString(2131954441);
			String tickerText = TextUtils.isEmpty(ticker) ? appContext.getString(2131954441) : ticker;
			/*
			 * BigTextStyle 지원
			 */
			androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
			// The expanded style gets the raw arguments, not the fallbacks computed above.
			bigTextStyle.setBigContentTitle(appName).bigText(snippet);
			/*
			 * building
			 */
			androidx.core.app.NotificationCompat.Builder builder = NotificationHelper.getNofiCompatBuilder(context, getNotiChannelId());
			builder.setContentTitle(title);
			builder.setContentText(text);
			builder.setTicker(tickerText);
			builder.setStyle(bigTextStyle);
			builder.setAutoCancel(autoCancle);
			// Zero shows no count on the notification.
			builder.setNumber(0);
			builder.setSmallIcon(smallIcon);
			try {
				// The large icon is set only before Nougat. A failure here is logged and the build
				// continues.
				if(!AndroidUtil.hasNougat()) {
					builder.setLargeIcon(largeIcon);
				}
			} catch (Exception e) {
				if(LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
			try {
				// A missing color resource only skips tinting.
				builder.setColor(appContext.getResources().getColor(2131100564));
			}
			catch (Exception e) {
				if(LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
			if(useDefaults) {
				builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
			}
			// With no intent the notification opens nothing when tapped.
			if(intent != null) {
				PendingIntent pendingIntent = MsgPendingIntents.makeNotiPendingIntent(appContext, notiId, intent);
				if(pendingIntent != null) {
					builder.setContentIntent(pendingIntent);
				}
			}
			return builder.build();
		}
		catch (Exception e) {
			// Failures return null instead of throwing.
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return null;
	}
	
}
