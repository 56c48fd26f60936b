/*
 * Builds the home-screen widget's views and handles its click actions. onUpdate gives each widget
 * id the same layout, three click intents from WidgetPendingIntentFactory and an alarm icon that
 * reflects the stored alarm setting. onReceive matches custom action strings to toggle that
 * setting or open a screen, and passes every other action to AppWidgetProvider. After a toggle,
 * updateAll broadcasts an update for all of this provider's widget ids so that onUpdate redraws
 * the icon.
 */
package com.drabenia.android.brarinor.uclib.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.async.NumberUtils;

import app.file.share.WidgetPendingIntentFactory;

import app.log.AppLogger;
import app.log.LogConfig;

import app.notification.NotificationHelper;

import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiNewActivity;

/**
 * {@link AppWidgetProvider} for updating the app widget
 */
public class BrariNorAppWidgetProvider extends AppWidgetProvider {
	
	/**
	 * Sends ACTION_APPWIDGET_UPDATE directly to this provider with all its current widget ids, and
	 * AppWidgetProvider turns it into onUpdate. With no widgets placed, the id array is empty and
	 * nothing is redrawn.
	 */
	public static void updateAll(Context context) {
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.setClass(context, BrariNorAppWidgetProvider.class);

		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
				widgetManager.getAppWidgetIds(new ComponentName(context, BrariNorAppWidgetProvider.class)));

		context.sendBroadcast(updateIntent);
	}
	
	/*
	 * 위젯 상호작용 수신자 설정
	 * 
	 * (non-Javadoc)
	 * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// When notification channels are in use, the setting is not changed; only a centered
			// toast is shown, asking the user to set notifications in system settings.
			if ("com.drabenia.android.brarinor.widget.ACTION_CHANGE_ALARM".equals(intent.getAction())) { // 위젯 우측 @ 알림 설정
				if(NotificationHelper.isUseChannelAlarm()) {
					try {
						Toast toast = Toast.makeText(context, "안드로이드 8 버전 이상 단말은 시스템 설정에서 알림을 설정해 주세요.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} catch (Exception e) {
						AppLogger.e(e);
					}
				} else {
					// The new value is the inverse of the stored main alarm flag and is written to
					// the main, chat and tree alarm settings, so chat and tree follow the main
					// flag after every toggle even if they differed before.
					boolean newValue = (!SettingsManager.getInstance(context).getSettings(context).mUseAlarm);
			
					SettingsManager.getInstance(context).setPrefSettingAlarmUse(context, newValue);
					SettingsManager.getInstance(context).setPrefSettingChatAlarmUse(context, NumberUtils.toString(newValue));
					SettingsManager.getInstance(context).setPrefSettingTreeAlarmUse(context, newValue);
					
					// Redraws every widget so that the icon matches the new flag.
					updateAll(context);
				}
			} else if ("com.drabenia.android.brarinor.widget.ACTION_CLICK_SETTING".equals(intent.getAction())) { // 위젯 설정버튼 - 알림/대화 설정
				super.onReceive(context, intent);
				
				Intent tNewIntent;
				// The screen is chosen with the same channel check as the toggle, giving the newer
				// notification screen when channels are used.
				if(NotificationHelper.isUseChannelAlarm()) {
					tNewIntent = new Intent(context, NotiNewActivity.class);
				} else {
					tNewIntent = new Intent(context, NotiActivity.class);
				}
				// NEW_TASK is required when starting an activity from a receiver context;
				// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the screen and closes
				// any activities above it.
				tNewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(tNewIntent);
				
			} else if ("com.drabenia.android.brarinor.widget.ACTION_CLICK_BRARINOR".equals(intent.getAction())) { // 위젯 네이트온 로고 - 네이트온
				super.onReceive(context, intent);
				
				Intent newIntent = new Intent(context, BrariNorUCIntroActivity.class);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(newIntent);
				
			} else {
				super.onReceive(context, intent);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}
	
	/*
	 * 실제 위젯을 설정합니다.
	 * 
	 * (non-Javadoc)
	 * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context, android.appwidget.AppWidgetManager, int[])
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Each id gets a fresh RemoteViews and factory; the settings and logo intents take the
		// widget id, while the alarm intent does not.
		for (int widgetId : appWidgetIds) {
			WidgetPendingIntentFactory pendingIntentFactory = new WidgetPendingIntentFactory();
			
			RemoteViews updateView = new RemoteViews(context.getPackageName(), 2131493397);
			
			// 알림 설정 on/off 버튼 추가
			updateView.setOnClickPendingIntent(2131296943,
					pendingIntentFactory.makeWidgetAlarmPendingIntent(context));

			// 설정화면으로 이동 버튼 추가
			updateView.setOnClickPendingIntent(2131296553,
					pendingIntentFactory.makeWidgetSettingPendingIntent(context, widgetId));

			// 네이트온 실행 버튼 추가
			updateView.setOnClickPendingIntent(2131296536,
					pendingIntentFactory.makeWidgetLogoPendingIntent(context, widgetId));

			// 알림 설정 on/off 상태에 따른 버튼 이미지 설정
			if(NotificationHelper.isUseChannelAlarm()) {
				// In the channel case the icon is the same image used for the alarm-on state.
				updateView.setImageViewResource(2131296943, 2131232565); // on/off 상태관리 없음
			} else {
				// Without channels, the icon follows the stored main alarm flag, with one image
				// for on and another for off.
				boolean isAlarm = SettingsManager.getInstance(context).getSettings(context).mUseAlarm;
				if (isAlarm) {
					updateView.setImageViewResource(2131296943, 2131232565);
				} else {
					updateView.setImageViewResource(2131296943, 2131232566);
				}
			}

			// 위젯을 관리하는 AppWidgetManager가 위젯화면을 갱신
			appWidgetManager.updateAppWidget(widgetId, updateView);
		}
	}
}
