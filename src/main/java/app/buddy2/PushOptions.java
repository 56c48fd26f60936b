/*
 * Builds the option strings that describe push notification settings, from NotificationSettings
 * loaded once in the constructor through SettingsManager. getMOPT_PushOpt and getMOPT_PushOptOld
 * each append a space and the "start end" text from getAlarmTime to a flag string. The old
 * variant's first flag follows settings.mMultiAlarm. getMOPT_ForcePushCnt is static and formats an
 * unread count.
 */
package app.buddy2;

import android.content.Context;
import android.text.TextUtils;

import app.log.AppLogger;

import app.log.LogConfig;

import app.prefs.NotificationSettings;

import app.prefs.SettingsManager;

public class PushOptions {
	public final NotificationSettings settings;

	public PushOptions(Context context) {
		SettingsManager settingManager = SettingsManager.getInstance(context);
		this.settings = settingManager.getSettings(context);
	}

	/**
	 * Non-negative counts become their decimal text, so 0 gives "0" and 5 gives "5"; any negative
	 * count gives the empty string.
	 */
	public static String getMOPT_ForcePushCnt(final int unreadCnt) {
		if(0 <= unreadCnt) {
			return String.valueOf(unreadCnt);
		}
		else {
			return "";
		}
	}

	// Returns "start end" (HHmm each) or "ALL 0" when no valid range is set
	public final String getAlarmTime() {
		String alarmTimeStart = "0000";
		String alarmTimeEnd = "0000";
		// With the alarm time switched off, both values stay "0000"; they are equal, so the check
		// below turns them into "ALL 0".
		if ( this.settings.mAlarmTimeUse ) {
			alarmTimeStart = this.settings.mAlarmStartTime;
			alarmTimeEnd = this.settings.mAlarmEndTime;
		}
		// Only the length is checked, not the digits. Start "2200" and end "0700" give "2200
		// 0700", while equal times such as "0900" and "0900" give "ALL 0".
		if ( alarmTimeStart == null ||
				alarmTimeStart.length() != 4 ||
				alarmTimeEnd == null ||
				alarmTimeEnd.length() != 4 ||
				alarmTimeStart.equals(alarmTimeEnd) ) {
			alarmTimeStart = "ALL";
			alarmTimeEnd = "0";
		}

		return alarmTimeStart.concat(" ").concat(alarmTimeEnd);
	}
	
	public String getMOPT_PushOpt() {
		// Nineteen one-character flags, appended in order with no separator.
		final String [] pushOpt = { "X", "X", "X", "X", "1", "X", "X", "X", "1", "1", "X", "X", "X", "X", "2", "N", "Y", "Y", "2" };
		
		String alarmTime = getAlarmTime();
		
		StringBuilder pushSetting = new StringBuilder();
		for ( int i = 0; i < pushOpt.length; ++i ) {
			pushSetting.append(pushOpt[i]);
		}

		// getAlarmTime always returns at least a space, so the result has the form flags, space,
		// alarm time, e.g. the flags then " ALL 0".
		if ( false == TextUtils.isEmpty(alarmTime) ) {
			pushSetting.append(" ").append(alarmTime);
		}
		
		if ( LogConfig.LOG_ENABLE ) {
			AppLogger.logDebug("\uc571\ubc43\uc9c0", "MOPT new push_opt=", pushSetting.toString());
		}
		
		return pushSetting.toString();
	}

	/**
	 * With mMultiAlarm false the flags are "Y1111XXX11XXXX2NYY2"; with it true they start with "N"
	 * instead.
	 */
	public String getMOPT_PushOptOld() {
		// First flag depends on the multi-alarm setting, the rest is fixed
		String pushOpt = ( !this.settings.mMultiAlarm ? "Y" : "N" ).concat("1111XXX11XXXX2NYY2");

		String alarmTime = getAlarmTime();
		StringBuilder pushSetting = new StringBuilder(pushOpt);
		if ( false == TextUtils.isEmpty(alarmTime) ) {
			pushSetting.append(" ").append(alarmTime);
		}
			
		if ( LogConfig.LOG_ENABLE ) {
			AppLogger.logDebug("MOPT", "old push_opt=", pushSetting.toString());
		}

		return pushSetting.toString();
	}

}
