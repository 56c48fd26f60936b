/*
 * Acknowledges the install statistic. On success it stores the running version name as the install
 * marker, which makes AppStat.check treat the install event as sent. A failure only logs, leaving
 * the marker empty so that the next check sends the install event again.
 */
package app.stat;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

public final class InstallStatCallback implements StatCallback {

	public final Context appContext;

	public InstallStatCallback(Context context) {
		this.appContext = context;
	}

	@Override
	public void success(String from) {
		if (LogConfig.LOG_ENABLE) AppStat.logStat("앱 설치 통계 전송 응답 성공 from=" + from + "...");
		try {
			String appVersion = AndroidUtil.getAppVersionName(appContext);
			LoginUUIDPreference loginUUIDPref = LoginUUIDPreference.getInstance(appContext);
			loginUUIDPref.setInstallVersionStat(appContext, appVersion);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}

	@Override
	public void fail(String from) {
		if (LogConfig.LOG_ENABLE) AppStat.logStat("앱 설치 통계 전송 실패 from=" + from + "...");
	}
}
