/*
 * Works with Android's per-app background data restriction, present from API 24. One method opens
 * the system settings screen for this package so the user can lift the restriction. The other
 * returns true only when the platform check passes, a preference check allows showing it, and
 * ConnectivityManager reports the restriction as enabled.
 */
package app.util3;

import static app.log.LogConfig.LOG_ENABLE;

import app.log.AppLogger;
import app.prefs.PrefManager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

public class BackgroundDataUtil {

    @TargetApi(Build.VERSION_CODES.N)
    public static void gotoBrariNorRestrictBackgroundSetting(Activity activity) {
        if (!AndroidUtil.hasNougat()) {
            return;
        }

        // The package: URI points the settings screen at this app rather than at the general list.
        activity.startActivity(new Intent(android.provider.Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * Whether background data is restricted for this app and the check is due to be shown.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static boolean isShowRestrictBackground(Context ctx) {
        if (!AndroidUtil.hasNougat()) {
            return false;
        }

        if (!PrefManager.getInstance().isShowBackgroundDataCheckTime(ctx)) {
            return false;
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

            int restrictBackgroundStatus = connMgr.getRestrictBackgroundStatus();
            // Only ENABLED counts; the whitelisted and disabled states both give false, and so
            // does any exception.
            if (restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            if (LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return false;
    }
}
