/*
 * Base for the phone-ID screens' receivers. onReceive calls onResult only for a
 * RESPONSE_JOIN_PHONEID broadcast whose ACTION_COMMAND equals the command given to the
 * constructor, and a missing result code arrives as -1.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The phone-ID account screens' receivers: each hands its command's RESPONSE_JOIN_PHONEID result code on. */
abstract class PhoneIdResponseReceiver extends BroadcastReceiver {
	private final String command;

	PhoneIdResponseReceiver(String command) {
		this.command = command;
	}

	abstract void onResult(int resultCode);

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(intent.getAction())
				&& command.equals(intent.getStringExtra("ACTION_COMMAND"))) {
			onResult(intent.getIntExtra("RESULT_CODE", -1));
		}
	}
}
