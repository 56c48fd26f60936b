/*
 * Handles the one-time-token response broadcast: when its command and bridge code are those of the
 * login manager, the bridge URL is built from the broadcast's parameter and token plus the stored
 * login type, and the message-info web view is started from the login settings screen with it. Any
 * other action, command or code is ignored.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uclib.web.MsgInfoWebViewActivity;

import app.bridge.BridgeUrls;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

/**
 * Opens the login manager page (bridge A182) once the one-time token the login settings asked for
 * arrives.
 */
public final class LoginResponseReceiver extends BroadcastReceiver {
    public final LoginSettingActivity activity;

    public LoginResponseReceiver(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or another action returns here before any extra is read.
        if (intent == null || !"com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN".equals(intent.getAction())) {
            return;
        }
        try {
            // Both extras must match; a response for another command or bridge code returns
            // without opening a page.
            if (!"GET_ONETIME_TOKEN".equals(intent.getStringExtra("ACTION_COMMAND"))
                    || !BridgeUrls.BR_CODE_LOGIN_MANAGER_NEW.equals(intent.getStringExtra("BR_CODE"))) {
                return;
            }
            String url = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_LOGIN_MANAGER_NEW, intent.getStringExtra("BR_PARAM"),
                    intent.getStringExtra("ONETIME_TOKEN"), LoginUtils.getLoginType(LoginSettingActivity.contextOf(activity)));
            Intent web = new Intent(LoginSettingActivity.contextOf(activity), MsgInfoWebViewActivity.class);
            web.putExtra("URL", url);
            this.activity.startActivity(web);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
