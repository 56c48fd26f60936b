/*
 * The update-event counterpart of InstallStatCallback. On success it stores the running version
 * name as the update marker, so AppStat.check stops resending until the version changes again. A
 * failure only logs, leaving the old marker so that the next check sends the update event again.
 */
package app.stat;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

public final class UpdateStatCallback implements StatCallback {

	public final Context appContext;

	public UpdateStatCallback(Context context) {
		this.appContext = context;
	}

	@Override
	public void success(String from) {
		if (LogConfig.LOG_ENABLE) AppStat.logStat("앱 업데이트 통계 전송 응답 성공 from=" + from + "...");
		try {
			String appVersion = AndroidUtil.getAppVersionName(appContext);
			LoginUUIDPreference loginUUIDPref = LoginUUIDPreference.getInstance(appContext);
			loginUUIDPref.setUpdateVersionStat(appContext, appVersion);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	@Override
	public void fail(String from) {
		if (LogConfig.LOG_ENABLE) AppStat.logStat("앱 업데이트 통계 전송 실패 성공 from=" + from + "...");
	}
}
