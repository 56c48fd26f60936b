/*
 * Decides whether push messaging is ready: Play services must report success, and a stored
 * registration must exist that needs no refresh. When the stored data asks for a new ID, or the
 * caller forces it, registration is passed to the subclass through requestRegisterInBackground and
 * the method returns false without waiting. Each call builds its own PushRegistrationStore and
 * reads state through the given Context.
 */
package app.push2;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.log.AppLogger;
import app.log.LogConfig;
import app.push.PushRegistrationStore;

public abstract class BasePushManager {
    /**
     * True only when Play services are available, no new ID is requested and
     * setBrariNorInvokeChanged returns false. forceRegister skips the stored-ID check and always
     * requests registration.
     */
    public boolean executePushService(Context context, boolean forceRegister) {
        boolean logEnable = LogConfig.LOG_ENABLE;

        if (logEnable) {
            AppLogger.logPushMessage("### PushRunBaseManager executePushService...PushService 구동 체크 시작");
        }

        // Stays false unless the check returns SUCCESS. A failed check, a thrown Exception or a
        // thrown Error all reach the early return below, so nothing is registered.
        boolean playServicesAvailable = false;
        try {
            GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            int result = instance.isGooglePlayServicesAvailable(context);

            if (logEnable) {
                // getErrorString turns the numeric result code into readable text for the log.
                AppLogger.logPushMessage("### PushRunBaseManager checkPlayServices...구글플레이서비스 유효성검사 result=", logEnable ? GoogleApiAvailability.getInstance().getErrorString(result) : "");
            }

            // Every other code counts as unavailable.
            if (result == ConnectionResult.SUCCESS) {
                if (logEnable) {
                    AppLogger.logPushMessage("### PushRunBaseManager checkPlayServices...구글플레이서비스 지원함");
                }
                playServicesAvailable = true;
            } else if (logEnable) {
                AppLogger.logPushMessage("### PushRunBaseManager checkPlayServices...구글플레이서비스, Push 지원하지 않음");
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPushMessage("### PushRunBaseManager checkPlayServices...구글플레이서비스 익셉션", e.getMessage());
            }
        } catch (Error e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPushMessage("### PushRunBaseManager checkPlayServices...구글플레이서비스 에러", e.getMessage());
            }
        }

        if (!playServicesAvailable) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPushMessage("### PushRunBaseManager executePushService ==> 구글플레이서비스 유효하지 않음...네이트온 서버에 unregist 하지는 않음.");
            }
            return false;
        }

        PushRegistrationStore pushRegistrationStore = new PushRegistrationStore();
        // Both conditions must hold to keep the stored ID, so forceRegister true always goes to
        // the registration request below.
        if (!forceRegister && !pushRegistrationStore.isRequestNewRegisteredId(context)) {
            // A true result returns false even though no registration request is made here, so
            // callers treat push as not ready for this call.
            if (pushRegistrationStore.setBrariNorInvokeChanged(context)) {
                if (logEnable) {
                    AppLogger.logPushMessage22("### PushRunBaseManager executePushService ==> 네이트온 서버에 다시 registrationId 등록");
                }
                return false;
            }
            if (logEnable) {
                AppLogger.logPushMessage("### PushRunBaseManager executePushService ==> Push 사용 가능");
            }
            return true;
        }

        if (logEnable) {
            AppLogger.logPushMessage22("### PushRunBaseManager executePushService ==> 구글 서버에 registrationId 등록 요청");
        }
        // Registration is left to the subclass, and false is returned at once, so a caller learns
        // of success only on a later call.
        requestRegisterInBackground(context);
        return false;
    }

    /**
     * Subclass hook that starts registration; executePushService calls it only after Play services
     * pass and a new ID is needed.
     */
    public abstract void requestRegisterInBackground(Context context);
}
