package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.PrefKeys;

/**
 * The client settings the messenger server hands out (PrefKeys.PREF_CONFIG_MDP_CLIENT). A setting
 * the server never sent reads as its default.
 */
public final class MdpConfig {
    public static MdpConfig instance;

    public static synchronized MdpConfig getInstance(Context context) {
        if (instance == null) {
            instance = new MdpConfig();
        }
        return instance;
    }

    public SharedPreferences prefs(Context context) {
        return PrefKeys.getBrariNorSharedPreferences(context, PrefKeys.PREF_CONFIG_MDP_CLIENT);
    }

    public int getEllaVioMsgMaxLength(Context context) {
        return prefs(context).getInt("ELLAVIO_MSG_MAX_LENGTH", 1000);
    }

    public boolean loadCrashDisable(Context context) {
        return prefs(context).getBoolean("CRASH_DISABLE", false);
    }

    public boolean getServerConfigSendBundleImage(Context context) {
        return prefs(context).getBoolean("SEND_BUNDLE_IMAGE", false);
    }

    public boolean getDeleteEnable(Context context) {
        return prefs(context).getBoolean("DELETE_ENABLE", true);
    }

    public void clearInfo(Context context) {
        prefs(context).edit().clear().apply();
    }
}
