/*
 * Shows a confirmation dialog for exporting a certificate, with send and cancel buttons and a
 * dismiss listener, over the popup layout, and clears one status-bar notification.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.DialogInterface;
import android.os.Bundle;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.noti.TeamNotifier;
import app.dialog2.DialogFactory;

/**
 * 인증서 내보내기 확인 팝업
 */
public class SecretCertExportPopupActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 화면 구성
		setContentView(R.layout.setting_secret_cert_export_popup);
		
		mAlertDialog = DialogFactory.createAlertDialog(
				mContext,
				getString(R.string.setting_manager_secret_cert_export_popup_title),
				getString(R.string.setting_manager_secret_cert_export_popup_desc));
		// The dialog is shown only if the factory returned one and the activity is not already
		// finishing.
		if (mAlertDialog != null && !isFinishing()) {
			mAlertDialog.addButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.send), new CertExportSendListener(this));
			mAlertDialog.addButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new CertExportCancelListener(this));
			mAlertDialog.setOnDismissListener(new CertExportDismissListener(this));
			mAlertDialog.show();
		}
		// 노티바 클리어
		TeamNotifier teamNotifier = TeamNotifier.getInstance(this);
		// Runs whether or not the dialog was shown; the cancel is skipped when TeamNotifier has no
		// notification manager.
		if (null != teamNotifier.notificationManager) teamNotifier.notificationManager.cancel(14);
	}

}
