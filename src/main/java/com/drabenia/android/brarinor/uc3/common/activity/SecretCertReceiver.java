/*
 * Receives certificate-info responses for a SecretMessageSync screen, acting only on that response
 * action and only when the "by" extra marks a manual create or manual info request, so responses
 * to other requests are ignored. For a match it closes the progress dialog opened by
 * ActivityAsyncTask type 0, shows one of three toasts chosen by RESULT_CODE (100, 202, anything
 * else), then calls onSecretSyncHidden.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.crypto.CertBackupManager;
import app.log.AppLogger;
import app.log.LogConfig;

public final class SecretCertReceiver extends BroadcastReceiver {
	
	public final SecretMessageSync activity;

	public SecretCertReceiver(SecretMessageSync secretMessageSync) {
		activity = secretMessageSync;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action == null) return;
			SecretMessageSync activity = this.activity;
			if (LogConfig.LOG_ENABLE) activity.logginReceiver("i", "SecretReceiver", intent);
			if ("com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO".equals(action)) {// 내이용한 인증서 정보
				// Defaults to -1 when absent, which falls into the last toast branch.
				int RESULT_CODE = intent.getIntExtra("RESULT_CODE", -1);
				String strBy = intent.getStringExtra("by");
				if (!CertBackupManager.CERT_BY_CREATE_MANUAL.equals(strBy)
						&& !CertBackupManager.CERT_BY_INFO_MANUAL.equals(strBy)) {
					return;
				}
				// Inner try, so a failing dialog or toast call still reaches onSecretSyncHidden.
				try {
					activity.closeProgressDialog();
					if (RESULT_CODE == 100) {
						activity.showToast(2131954658);
					} else if (RESULT_CODE == 202) {
						activity.showToast(2131954657);
					} else {
						activity.showToast(2131954656);
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
				activity.onSecretSyncHidden();
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
    }
}
