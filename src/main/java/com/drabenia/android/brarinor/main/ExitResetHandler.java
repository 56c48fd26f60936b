package com.drabenia.android.brarinor.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Posted by onExit: when the second back press doesn't come within the delay, the exit state is
 * cleared again.
 */
public final class ExitResetHandler extends Handler {

	public ExitResetHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseActivity.mIsExiting = false;
	}
}
