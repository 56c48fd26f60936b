/*
 * Routes two kinds of broadcasts for the e-mail set screen. Privacy consent replies are handled in
 * onReceive below, and everything else falls to the base class, which passes the send-verify-email
 * result to showVerifyEmailResult.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import android.content.Context;
import android.content.Intent;

import app.prefs.PrefManager;

/**
 * The e-mail set screen's results: the verify mail, and the e-mail privacy consent (service 00013)
 * read at start and saved on submit, after which the verify mail is requested.
 */
public final class PhoneIdEmailReceiver extends PhoneIdResponseReceiver {
	private final PhoneIdSetEmailActivity activity;

	public PhoneIdEmailReceiver(PhoneIdSetEmailActivity activity) {
		super("UC3PID_SEND_VERIFY_EMAIL");
		this.activity = activity;
	}

	@Override
	void onResult(int resultCode) {
		PhoneIdSetEmailActivity.showVerifyEmailResult(activity, resultCode);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean get = "com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE".equals(action);
		boolean set = "com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE".equals(action);
		if (!get && !set) {
			super.onReceive(context, intent);
			return;
		}
		// Consent replies for other services are ignored and leave the progress dialog showing.
		if (!"00013".equals(intent.getStringExtra("SERVICE_SUB"))) {
			return;
		}
		int resultCode = intent.getIntExtra("RESULT_CODE", -1);
		// Marks that a reply came, so the delayed runnables no longer show a progress dialog.
		activity.pendingPrivacyAgree = true;
		activity.closeProgressDialog();
		// 501 counts as consent only on save. A failed read does nothing more, and a failed save
		// shows a toast.
		if (resultCode == 100 || (set && resultCode == 501)) {
			PrefManager.getInstance().putValue(activity.mContext, "email_privacy_agree", true);
			activity.privacyGathering = false;
			if (get) {
				activity.initViews();
			} else {
				activity.showProgressDialog();
				activity.sendVerifyEmailRequest(activity.pendingEmail, activity.pendingPassword);
			}
		} else if (set) {
			activity.showToastRequestFail();
		}
	}
}
