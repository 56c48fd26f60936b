package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.main.BaseActivity;

/** The phone-ID account screens' dialog buttons: by default a button just closes the screen's alert. */
class PhoneIdDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity host;

	PhoneIdDialogListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.closeAlertDialog();
	}
}
