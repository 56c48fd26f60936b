package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Client options the messenger server configures for this device: crash reports off, bundled
 * image sending, message delete, the tree room message limit. Kept until logout clears them; an
 * option never set keeps the app's default.
 */
public class MdpConfig {

    public static final String PREF_NAME = "brarinor_mdp_config";
    public static MdpConfig instance;

    public static synchronized MdpConfig getInstance(Context context) {
        if (instance == null) {
            instance = new MdpConfig();
        }
        return instance;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean loadCrashDisable(Context context) {
        return prefs(context).getBoolean("crash_disable", false);
    }

    public boolean getServerConfigSendBundleImage(Context context) {
        return prefs(context).getBoolean("send_bundle_image", true);
    }

    public boolean getDeleteEnable(Context context) {
        return prefs(context).getBoolean("delete_enable", true);
    }

    public int getEllaVioMsgMaxLength(Context context) {
        return prefs(context).getInt("ellavio_msg_max_length", 1000);
    }

    public void clearInfo(Context context) {
        prefs(context).edit().clear().apply();
    }
}
