/*
 * Reads the stored FCM registration id and decides whether the app may use push mode instead of a
 * live connection. getPushInfo wraps the id read from LoginUUIDPreference in a PushInfo tagged
 * "fcm". isAvaliableBackgroundPushMode lets FcmPushRegistrar check the push setup and reports
 * false on a failed check or any exception. runPush starts a WebInfoCacheTask. Each call builds
 * its helpers anew, so the class keeps no state.
 */
package app.push;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.user.PushInfo;

import app.log.AppLogger;
import app.log.LogConfig;

import app.push3.FcmPushRegistrar;
import app.webinfo.WebInfoCacheTask;

/**
 * 푸시(FCM) 등록 정보 조회 및 백그라운드 PUSH MODE 처리
 */
public class PushManager {

    public PushInfo getPushInfo(Context context) {

        try {

            String instance = LoginUUIDPreference.getInstance(context).getPushRegistrationIdValue(context);
            return new PushInfo("fcm", instance);

        } catch (Exception e) {

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("PUSH", e.getMessage());
                AppLogger.logErrorCause("PUSH", e);
            }
        }

        // Reached only when reading the id threw; callers then get a PushInfo with an empty type
        // and id rather than null.
        return new PushInfo("", "");
    }

    // 푸시 서비스 설정이 유효한 경우에만 true 리턴
    public boolean isAvaliableBackgroundPushMode(final Context context) {

        try {
            FcmPushRegistrar fcm = new FcmPushRegistrar();

            // The registrar is called with false as its second argument, and a false result means
            // push mode must not be used.
            if (!fcm.executePushService(context, false)) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logPushMessage( "### PushManager isRunBackgroundPushMode...푸쉬 설정 값이 유효하지 않으므로 PUSH MODE 로 돌면 안됨. 커넥션 연결해야 함");
                }

                return false;
            }

        } catch (Exception e) {

            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPushMessage( "### PushManager isRunBackgroundPushMode 에러!!! " + e.toString());
                AppLogger.logException(e);
            }

            return false;
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushMessage( "### PushManager isRunBackgroundPushMode ==> PUSH MODE run ~!!!");
            // The key is read a second time here only for the log line.
            AppLogger.logPushMessage( "### PushManager isRunBackgroundPushMode ==> PUSH MODE Key : ",
                    LoginUUIDPreference.getInstance(context).getPushRegistrationIdValue(context));
        }

        return true;
    }


    public void runPush(final Context context) {
        WebInfoCacheTask task = new WebInfoCacheTask(context, 1);
        task.execute(0);
    }
}
