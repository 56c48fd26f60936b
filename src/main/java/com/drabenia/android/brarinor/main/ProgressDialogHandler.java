package com.drabenia.android.brarinor.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 is the progress dialog's time limit (showProgressDialog posts it, closeProgressDialog
 * drops it): when it fires, the dialog is closed.
 */
public final class ProgressDialogHandler extends Handler {
	public final BaseActivity activity;

	public ProgressDialogHandler(BaseActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.closeProgressDialog();
		}
	}
}
