package com.drabenia.android.brarinor.join;

import com.drabenia.android.brarinor.uclib.service.SmsReceiver;

/** Puts the code of a received SMS into the SMS screen's field. */
public final class SmsReceiverListener implements SmsReceiver.Listener {
	private final JoinAuthSmsActivity activity;

	public SmsReceiverListener(JoinAuthSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCodeReceived(String code) {
		if (activity.smsNumEdit != null) {
			activity.smsNumEdit.setText(code);
		}
	}
}
