/*
 * Turns the holder-side popup request from PrivateKeyTransfer into something the user sees. When
 * the app is not running in the background it opens the export popup activity; otherwise it posts
 * a notification. Register it with the filter from getIntentFilter.
 */
package app.keytransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drabenia.android.brarinor.uclib.dialog.SecretCertExportPopupActivity;

import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.BrariNorNotiManager;
import app.util3.RunningAppUtil;

public class PrivateKeyTransferReceiver extends BroadcastReceiver {
    public PrivateKeyTransferReceiver() {

    }

    /**
     * Both actions are listed here, but onReceive branches only on the PKTR popup action.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.PKTR_REQ_SHOW_REQUEST_POPUP");
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.REQ_SHOW_CERT_POPUP");

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            // Logging of each action depends on LogConfig.LOG_ENABLE.
            if (LogConfig.LOG_ENABLE == true) {
                AppLogger.logErrorValues("SECURE", "PktrReceiver action=", action);
            }

            if ("com.drabenia.android.brarinor.uc.action.PKTR_REQ_SHOW_REQUEST_POPUP".equals(action)) {
                if (RunningAppUtil.isBackgroundRunningApp(context) == false) {
                    Intent secretCertifyPopup = new Intent(context, SecretCertExportPopupActivity.class);
                    // NEW_TASK is needed because a receiver's context is not an Activity;
                    // SINGLE_TOP reuses the popup if it is already on top.
                    secretCertifyPopup.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(secretCertifyPopup);
                } else {
                    BrariNorNotiManager.getInstance(context).showPrivateKeyRequest(context);
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed and logged only when logging is on.
            if (LogConfig.LOG_ENABLE == true) {
                AppLogger.logErrorCause("PktrReceiver", e);
            }
        }
    }
}
