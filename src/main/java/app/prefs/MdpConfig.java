package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenia.android.brarinor.lib.data.setting.valdatia.ValdaTiaDto;
import com.google.gson.Gson;

/**
 * The client configuration the server sends (GET_CONFIG_MDP_CLIENT), kept as its JSON in the
 * "brarinor_mdp_config" preferences file. Without a stored configuration every switch keeps the
 * app's own behaviour: crash logs allowed, deleting allowed, bundled images sent.
 */
public class MdpConfig {

    public static final String PREF_NAME = "brarinor_mdp_config";
    public static final int DEFAULT_ELLAVIO_MSG_MAX_LENGTH = 1000;

    public static MdpConfig instance;

    public static synchronized MdpConfig getInstance(Context context) {
        if (instance == null) {
            instance = new MdpConfig();
        }
        return instance;
    }

    public ValdaTiaDto readConfig(Context context) {
        String json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("config", null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ValdaTiaDto.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean loadCrashDisable(Context context) {
        ValdaTiaDto config = readConfig(context);
        return config != null && config.items != null && config.items.crashDisable;
    }

    public boolean getDeleteEnable(Context context) {
        ValdaTiaDto config = readConfig(context);
        return config == null || config.items == null || config.items.deleteEnable;
    }

    public boolean getServerConfigSendBundleImage(Context context) {
        ValdaTiaDto config = readConfig(context);
        return config == null || config.bundleImageEnable;
    }

    public int getEllaVioMsgMaxLength(Context context) {
        ValdaTiaDto config = readConfig(context);
        if (config == null || config.messageMaxLength == null || config.messageMaxLength.getEllavio() <= 0) {
            return DEFAULT_ELLAVIO_MSG_MAX_LENGTH;
        }
        return config.messageMaxLength.getEllavio();
    }

    public void clearInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
