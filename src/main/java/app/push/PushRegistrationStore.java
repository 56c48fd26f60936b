package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.google.firebase.messaging.FirebaseMessaging;

import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

/**
 * The FCM registration token on this device: asks Firebase for it, keeps it with the app version
 * it was issued for, and tells the messenger server (INVK) when the key it knows is not this one.
 */
public class PushRegistrationStore {
    /** The token last handed to the messenger server with INVK. */
    private static final String PREF_FIELD_INVK_SENT_ID = "push_invk_sent_id";

    /** True when there is no stored token, or it was issued for another app version. */
    public boolean isRequestNewRegisteredId(Context context) {
        LoginUUIDPreference pref = LoginUUIDPreference.getInstance(context);
        String regId = pref.getPushRegistrationIdValue(context);
        String version = pref.getPushRegistrationVersionCodeValue(context);
        return TextUtils.isEmpty(regId) || !String.valueOf(AndroidUtil.getAppVersionCode(context)).equals(version);
    }

    /**
     * Sends the stored token to the messenger server when the server was last given another one.
     * True when it was sent now.
     */
    public boolean setBrariNorInvokeChanged(Context context) {
        LoginUUIDPreference pref = LoginUUIDPreference.getInstance(context);
        String regId = pref.getPushRegistrationIdValue(context);
        SharedPreferences prefs = pref.getUUIDSharedPreferences(context);
        if (prefs == null || regId.equals(prefs.getString(PREF_FIELD_INVK_SENT_ID, ""))) {
            return false;
        }
        prefs.edit().putString(PREF_FIELD_INVK_SENT_ID, regId).apply();
        PushUtil.sendBrariNorInvokeInfo(context);
        return true;
    }

    /** Keeps a token Firebase issued, with the current app version. */
    public void setToken(Context context, String token) {
        LoginUUIDPreference.getInstance(context).setPushRegistrationValues(context, token, String.valueOf(AndroidUtil.getAppVersionCode(context)));
    }

    /** Asks Firebase for the token; once it comes, keeps it and tells the server if it changed. */
    public void checkToken(final Context context) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful() || TextUtils.isEmpty(task.getResult())) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logPushMessage("### PushRegistrationStore checkToken failed ", task.getException());
                }
                return;
            }
            setToken(context, task.getResult());
            setBrariNorInvokeChanged(context);
        });
    }
}
