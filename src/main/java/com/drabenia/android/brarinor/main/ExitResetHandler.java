package com.drabenia.android.brarinor.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Ends the back-press exit window: a later press starts a new one. */
public final class ExitResetHandler extends Handler {
	public ExitResetHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseActivity.mIsExiting = false;
	}
}
