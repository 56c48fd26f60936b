/*
 * Reacts to the certificate service's reply for secure-message certificate commands sent to the
 * create screen. For a create command it closes the progress dialog and picks the follow-up from
 * RESULT_CODE: success runs the startup popups, two known error codes show specific toasts, and
 * anything else offers a retry dialog that looks up the certificate registration info. Delete
 * replies and other actions cause no visible change. Exceptions thrown while handling are logged
 * only when logging is enabled.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;

import app.crypto.CertBackupManager;
import app.log.AppLogger;
import app.log.LogConfig;

public final class CertCreateReceiver extends BroadcastReceiver {

    public final SecretCertCreateActivity activity;

    public CertCreateReceiver(SecretCertCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        SecretCertCreateActivity activity = this.activity;
        Exception exception;
        boolean enabled;

        try {
            enabled = LogConfig.LOG_ENABLE;
        } catch (Exception e) {
            exception = e;
            if (!LogConfig.LOG_ENABLE)
                return;
            AppLogger.logException(exception);
            return;
        }

        try {
            if (enabled) {
                int flag = SecretCertCreateActivity.DEFAULT_FLAG;
                // When logging is enabled the full received intent is logged before the action is
                // checked.
                activity.logginReceiver("SecretCertCreateActivity", "SecretCertReceiver", intent);
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SECMSG_CERTIFICATE".equals(action)) {
                String command = intent.getStringExtra("ACTION_COMMAND");
                // A reply without ACTION_COMMAND makes compareTo throw NullPointerException, which
                // the outer catch logs.
                if ("create".compareTo(command) == 0) {
                    // A missing RESULT_CODE defaults to 100, so it is handled as success.
                    int resultCode = intent.getIntExtra("RESULT_CODE", 100);
                    int flag = SecretCertCreateActivity.DEFAULT_FLAG;
                    activity.closeProgressDialog();

                    if (resultCode == 100) {
                        activity.showStartupPopups(true);
                        return;
                    } else {
                        if (resultCode == 400) {
                            activity.showToast(R.string.secmsg_create_error_over_count);
                            return;
                        }

                        if (resultCode == 401) {
                            activity.showToast(R.string.secmsg_create_error_no_input_download_key);
                            return;
                        }

                        // Any code other than 100, 400 or 401, for example 500, lands here; the
                        // retry lookup is tagged as a manual create.
                        activity.showRetryCertInfoDialog(false, false, "인증서 신규 발급",
                                "서비스 연결이 원활하지 않습니다.\n\n확인 버튼을 누르면 인증서 등록 정보를 조회합니다.",
                                CertBackupManager.CERT_BY_CREATE_MANUAL);
                        return;
                    }

                } else {
                    if ("delete".compareTo(command) == 0) {
                        intent.getIntExtra("RESULT_CODE", 100);
                    }
                }
            }
        } catch (Exception e) {
            exception = e;
            if (!LogConfig.LOG_ENABLE)
                return;
            AppLogger.logException(exception);
        }
    }
}
