package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.google.gson.Gson;

/**
 * The AI chat bot the server configures (its CMN, ID and name) and the one-time flags of its
 * room: the guide message sent, the attention animation shown.
 */
public class ChatGptConfig {

    public static final String PREF_NAME = "brarinor_chatgpt";
    public static ChatGptConfig instance;

    public boolean guideMessageSended = false;

    public static synchronized ChatGptConfig getInstance() {
        if (instance == null) {
            instance = new ChatGptConfig();
        }
        return instance;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The bot as the server's client configuration describes it, or null when there is none.
     */
    public static ChatGptInfo getChatGpt(Context context) {
        String json = prefs(context).getString("info", null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ChatGptInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setChatGpt(Context context, ChatGptInfo info) {
        prefs(context).edit().putString("info", info == null ? null : new Gson().toJson(info)).apply();
    }

    public boolean isGuideMessageSended() {
        return guideMessageSended;
    }

    public void setGuideMessageSended(boolean sended) {
        guideMessageSended = sended;
    }

    public void setAttentionAnimationShow(Context context) {
        prefs(context).edit().putBoolean("attention_shown", true).apply();
    }

    public void clearInfo(Context context) {
        guideMessageSended = false;
        prefs(context).edit().clear().apply();
    }
}
