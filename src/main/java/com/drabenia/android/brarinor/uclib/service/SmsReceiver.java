package com.drabenia.android.brarinor.uclib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the verification code out of an incoming SMS and hands it to its listener. */
public class SmsReceiver extends BroadcastReceiver {

	/** Told the code of each received SMS that holds one. */
	public interface Listener {
		void onCodeReceived(String code);
	}

	private static final Pattern CODE = Pattern.compile("\\d{4,}");

	public Listener listener = null;

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION), Context.RECEIVER_EXPORTED);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null || listener == null) {
			return;
		}
		for (SmsMessage message : messages) {
			Matcher matcher = CODE.matcher(String.valueOf(message.getMessageBody()));
			if (matcher.find()) {
				listener.onCodeReceived(matcher.group());
				return;
			}
		}
	}
}
