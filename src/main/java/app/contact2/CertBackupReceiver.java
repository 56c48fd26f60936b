/*
 * Receives the certificate-info response and hands its result code to the owning backup/restore
 * screen, which carries out the restore. Intents with no action, or with any other action, are
 * ignored. If reading the intent or restoring throws, the error is logged when logging is enabled,
 * then the screen's progress dialog is closed and a toast is shown, so the screen never stays
 * stuck behind the spinner.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupRestoreActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class CertBackupReceiver extends BroadcastReceiver {
    public final SecretCertBackupRestoreActivity activity;

    public CertBackupReceiver(SecretCertBackupRestoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int DEFAULT_MODE = SecretCertBackupRestoreActivity.DEFAULT_MODE;

        SecretCertBackupRestoreActivity activity_ = this.activity;
        activity_.getClass();

        int RESULT_CODE;

        //00. default exception
        try {
            //01. Intent action이 없는 경우 처리 하지 않음.
            String action = intent.getAction();
            if ( action == null)
                return;

            //02. LOG
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("SECURE", "SecretCertCreateActivity action=", action);
            }

            //03. 요청한 정보에 대해서만 수행.
            if ( "com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO".equals(action) ) {
                // A response without RESULT_CODE yields -1, which is still handed to
                // restoreBackupCert rather than rejected here.
                RESULT_CODE = intent.getIntExtra("RESULT_CODE", -1);
                intent.getStringExtra("by");
                // This runs inside the try, so any exception it throws is caught, logged and
                // shown as a failed restore below.
                activity_.restoreBackupCert(RESULT_CODE);
            }

            return;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("SECURE", "SecretCertCreateActivity restoreBackupCert error=", String.valueOf(e));
            }
            activity_.closeProgressDialog();
            activity_.showToast( 2131954654 );
        }
    }
}
