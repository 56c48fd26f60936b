package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.setting.SecretManagerActivity;

/**
 * The certificate menu's receiver: when the server's answer about my certificate arrives
 * (RESPONSE_MY_CERT_INFO), the first menu item is redrawn from the cached certificate state.
 */
public final class SecretManagerReceiver extends BroadcastReceiver {
    public final SecretManagerActivity activity;

    public SecretManagerReceiver(SecretManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (!"com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO".equals(intent.getAction())) return;
        try {
            activity.updateCertItem();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }
}
