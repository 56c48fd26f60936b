/*
 * Sends one statistics event and reports the result to a StatCallback. run reads the stored uuid,
 * the two StatHelper identifiers and the app version, builds the query URL and issues it through
 * StatHelper.requestGet. It then calls success or fail with the event path. Every exception inside
 * the try also ends in callback.fail, including one thrown from callback.success, so a failing
 * success handler is followed by a fail call.
 */
package app.stat;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;

import app.config.ApiConfig;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util.AppConstants;

public final class StatSendTask implements Runnable {

    public final Context context;
    public final String from;
    public final StatCallback callback;

    public StatSendTask(Context context, StatCallback callback, String from) {
        this.context = context;
        this.from = from;
        this.callback = callback;
    }

    @Override
    public void run() {
        final StatCallback callback = this.callback;
        final String from = this.from;
        final Context context = this.context;
        try {
            LoginUUIDPreference pref = LoginUUIDPreference.getInstance(context);
            String uuid = pref.getNdruk(context);
            String tid = StatHelper.getStatCyworldCmn(context);
            String cnm = StatHelper.getStatNateCmn(context);
            String version = StatHelper.getStatAppVersion(context);

            // Same rule as StatPingTask: when both identifiers are present, tid is blanked and
            // only cnm is sent.
            if (tid != null && !tid.isEmpty() && cnm != null && !cnm.isEmpty()) {
                tid = "";
            }
            String paramFormat = (AppConstants.CONNECT_SERVER == 0 ? "http://collector.example" : ApiConfig.WEB_ADDRESS_TEST) + "/stat/api.tiff?st_tid=%1$s&st_cnm=%2$s&st_ckey=YOUR_STAT_KEY&st_f01=%3$s&ndruk=%4$s&ndrbn=%5$s&";
            String params = String.format(paramFormat, tid, cnm, from, uuid, version);
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logInfo("전사통계", params);
            }
            // The boolean from requestGet alone chooses between success and fail; the response
            // body is not examined here.
            boolean success = StatHelper.requestGet(params);
            if (success) {
                callback.success(from);
            } else {
                callback.fail(from);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorCause("통계", e);
            }
            callback.fail(from);
        }
    }
}
