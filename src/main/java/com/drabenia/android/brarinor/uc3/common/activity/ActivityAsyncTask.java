/*
 * One background task class serves several screens, picked by the int type: 0 refreshes
 * certificate info for a SecretMessageSync target, 1 to 3 send join requests through JoinHandler
 * for the SMS, voice-call and used-email screens, and 4 saves a cropped theme for the settings
 * screen. onPreExecute opens each target's progress UI, doInBackground casts target and argument
 * by type, and onPostExecute and onCancelled close dialogs for some types only. The three fields
 * are fixed at construction and must match each other, since a type paired with the wrong target
 * class throws ClassCastException in the hooks.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.content.Intent;

import app.async.CoroutineAsyncTask;
import app.join.JoinHandler;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthVoiceCallActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;

public final class ActivityAsyncTask extends CoroutineAsyncTask {

	public final int type;
	public final BaseActivity target;
	public final Object argument;

	/**
	 * Used for types 0 to 3, where argument is the String handed to the request in doInBackground.
	 */
	public ActivityAsyncTask(BaseActivity target, String argument, int type) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * Fixes type 4, where argument is the Intent passed to saveCroppedTheme.
	 */
	public ActivityAsyncTask(ScreenSettingActivity activity, Intent data) {
		type = 4;
		target = activity;
		argument = data;
	}

	@Override
	public final void onPreExecute() {
		switch (type) {
			case 0: {// SecretMessageSync
				SecretMessageSync sync = (SecretMessageSync) target;
				// With no network the dialog is closed and a toast shown, but nothing here cancels
				// the task, so doInBackground still runs for type 0.
				if (!AndroidUtil.isNetworkConnected(sync.mContext)) {
					sync.closeProgressDialog();
					sync.showToast("\uc11c\ube44\uc2a4 \uc5f0\uacb0\uc774 \uc6d0\ud65c\ud558\uc9c0 \uc54a\uc544 \uc778\uc99d\uc11c \uc815\ubcf4 \uac31\uc2e0\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2e0\uaddc \ub4f1\ub85d\uc744 \uc694\uccad\ud574 \uc8fc\uc138\uc694");
				} else {
					sync.showProgressDialog("\uc778\uc99d\uc11c", "\uc778\uc99d\uc11c \uc815\ubcf4\ub97c \uac31\uc2e0\uc911\uc785\ub2c8\ub2e4. \uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.");
				}
				break;
			}
			case 1: // JoinAuthSmsActivity
				((JoinAuthSmsActivity) target).showProgressDialog();
				break;
			case 2: // JoinAuthVoiceCallActivity
				((JoinAuthVoiceCallActivity) target).showProgressDialog();
				break;
			case 3: // JoinRegUsedEmailActivity
				((JoinRegUsedEmailActivity) target).showProgressDialog();
				break;
			// Covers type 4 and any other value, so an unexpected type is treated as the settings
			// screen.
			default: {
				((ScreenSettingActivity) target).showProgressDialog();
				break;
			}
		}
	}

	@Override
	public void onPostExecute(Object ret) {
		// Types 0 to 3 do nothing after the background step; type 0's dialog is closed by
		// SecretCertReceiver when the response broadcast arrives.
		switch (type) {
			case 0: {
				break;
			}
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4: {
				// Unboxing cast: a null result from saveCroppedTheme would throw
				// NullPointerException here.
				boolean result = (boolean) ret;
				((ScreenSettingActivity) target).closeProgressDialog();
				if (result) {
					((ScreenSettingActivity) target).showToast(R.string.setting_theme_category_save_complete);
				} else {
					((ScreenSettingActivity) target).showToast(R.string.common_not_temp2);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onCancelled() {
		// Only types 1 to 3 close their dialog on cancel; types 0 and 4 leave it open.
		switch (type) {
			case 1:
				((JoinAuthSmsActivity) target).closeProgressDialog();
				break;
			case 2:
				((JoinAuthVoiceCallActivity) target).closeProgressDialog();
				break;
			case 3:
				((JoinRegUsedEmailActivity) target).closeProgressDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (type) {
			case 0: {
				SecretMessageSync.sendCertInfoRequest((SecretMessageSync) target, (String) argument);
				return null;
			}
			case 1:
				JoinHandler jh = JoinHandler.getInstance(((JoinAuthSmsActivity) target).activity);
				// Types 1 to 3 pass an empty string first and the constructor argument second, and
				// return null, so onPostExecute receives null for them.
				jh.requestVERIFY_SMS_NUMBER("", (String) argument);
				return null;
			case 2:
				JoinHandler jh2 = JoinHandler.getInstance(((JoinAuthVoiceCallActivity) target).activity);
				jh2.requestVCALL_NUMBER("", (String) argument);
				return null;
			case 3:
				JoinHandler jh3 = JoinHandler.getInstance(((JoinRegUsedEmailActivity) target).activity);
				jh3.requestSEND_RESET_EMAIL_JOIN_POPUP("", (String) argument);
				return null;
			default:
				// Example: new ActivityAsyncTask(settings, data) sets type 4, so this result is
				// what onPostExecute unboxes to pick the toast.
				return ScreenSettingActivity.saveCroppedTheme((ScreenSettingActivity) target, (Intent) argument);
		}
	}

}
