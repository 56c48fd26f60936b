/*
 * A Runnable that sends one statistics request without reporting an outcome. It builds the same
 * query URL as StatSendTask from the stored uuid, the StatHelper identifiers, the app version and
 * the event path, then reads it through BrariNorUtil.readURL and ignores the response. Any
 * exception is only logged.
 */
package app.stat;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.bridge.BrariNorUtil;
import app.config.ApiConfig;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.AppConstants;

public final class StatPingTask implements Runnable {

	public final Context context;
	public final String from;

	public StatPingTask(Context context, String from) {
		this.context = context;
		this.from = from;
	}

	@Override
	public void run() {
		final String from = this.from;
		final Context context = this.context;
		try {
			LoginUUIDPreference pref = LoginUUIDPreference.getInstance(context);
			String uuid = pref.getNdruk(context);
			String tid = StatHelper.getStatCyworldCmn(context);
			String cnm = StatHelper.getStatNateCmn(context);
			String version = StatHelper.getStatAppVersion(context);

			// When both identifiers are non-empty, only cnm is sent and tid goes out as an empty
			// value.
			if (tid != null && !tid.isEmpty() && cnm != null && !cnm.isEmpty()) {
				tid = "";
			}
			String paramFormat = (AppConstants.CONNECT_SERVER == 0 ? "http://collector.example" : ApiConfig.WEB_ADDRESS_TEST) + "/stat/api.tiff?st_tid=%1$s&st_cnm=%2$s&st_ckey=YOUR_STAT_KEY&st_f01=%3$s&ndruk=%4$s&ndrbn=%5$s&";
			// Arguments fill the query by position: tid, cnm, from, uuid, version. String.format
			// inserts each value as given.
			String params = String.format(paramFormat, tid, cnm, from, uuid, version);
			BrariNorUtil.readURL(params, "UTF-8");
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
	}
}
