package com.drabenia.android.brarinor.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 arrives 15 seconds after a timed progress dialog opens and closes it. */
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
