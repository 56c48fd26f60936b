/*
 * Shows a settings screen with three entries whose click listeners are built with selectors 0, 1
 * and 2, and listens on the local broadcast bus for the join-response action. The static helpers
 * take the activity as an argument. Two of them open other screens through PhoneIdNavigator, and
 * one shows a confirmation dialog. requestPasswordReset sends a reset-mail request and opens a
 * progress dialog, which handleJoinResponse closes before it shows a success or error dialog. Each
 * dialog is stored in the inherited mAlertDialog field, and the receiver is registered in onCreate
 * and removed in onDestroy.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import app.dialog2.DialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;

import app.lorvotix.PhoneIdErrorMessages;

import phoneid.listeners.PhoneIdEmailClickListener;
import phoneid.listeners.PhoneIdEmailDialogClickListener;
import phoneid.listeners.PhoneIdEmailResultReceiver;

import app.download.DialogDismissListener;

import app.file.share.PhoneIdNavigator;

public class PhoneIdEmailActivity extends PasswordLockActivity {
	//Member variable

	public static final int NO_ARG = 0;
	/**
	 * <pre>
	 * 계정명 등록 응답 리시버
	 * </pre>
	 */
	public PhoneIdEmailResultReceiver responseReceiver = null;
	/**
	 * Built in onCreate and used only by handleJoinResponse, which calls it to turn a non-success
	 * result code into message text.
	 */
	public PhoneIdErrorMessages phoneIdManager;

	//**************************************
	//Override Method
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		phoneIdManager = new PhoneIdErrorMessages();

		setContentView(2131493335);

		TitleLayout titleLayout = findViewById(R.id.title);
		titleLayout.setTitle(NO_ARG, null, 2131954529);
		titleLayout.setNavigateButton(NO_ARG, null, null, null);

		SettingArrowImgLayout changePwd = findViewById(R.id.change_password);
		changePwd.setOnClickListener(new PhoneIdEmailClickListener(this, 1));

		SettingArrowImgLayout changeEmail = findViewById(R.id.change_email);
		changeEmail.setOnClickListener(new PhoneIdEmailClickListener(this, 0));

		TextView resetPassword = findViewById(R.id.reset_password);
		resetPassword.setOnClickListener(new PhoneIdEmailClickListener(this, 2));

		// The receiver is registered only for the response action. Requests go out under a
		// different action name, so this activity does not receive its own request broadcasts.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		responseReceiver = new PhoneIdEmailResultReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, intentFilter);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public final void onDestroy() {
		// Unregistered before super.onDestroy while mContext is still in use; setting the field to
		// null makes a second call skip the unregister.
		if(responseReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
		super.onDestroy();
	}
	//Override Method
	//**************************************

	public static void openPwdChange(PhoneIdEmailActivity activity) {
		PhoneIdNavigator.gotoPhoneIdPwdChangeActivity(activity.mContext);
	}

	public static void openEmailChange(PhoneIdEmailActivity activity) {
		PhoneIdNavigator.gotoPhoneIdEmailChangeActivity(activity.mContext);
	}

	public static void requestPasswordReset(PhoneIdEmailActivity activity) {
		// The progress dialog is shown before the broadcast so it stays up while the request is
		// pending; handleJoinResponse closes it as its first step.
		activity.showProgressDialog();
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
		intent.putExtra("ACTION_COMMAND", "UC3PID_SEND_PWD_RESET_MAIL");
		intent.putExtra("by", "");
		LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
	}

	public static void showPasswordResetDialog(PhoneIdEmailActivity activity) {
		String title = activity.getString(2131954507);
		String message = activity.getString(2131954508);
		activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
		// The dialog is configured and shown only when the helper returned one and the activity is
		// not finishing, so nothing is shown on an activity that is closing.
		if (activity.mAlertDialog != null && !activity.isFinishing()) {
			activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new PhoneIdEmailDialogClickListener(activity, 0));
			activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(2131951758), new DialogDismissListener(21));
			activity.mAlertDialog.show();
		}
	}

	public static void handleJoinResponse(PhoneIdEmailActivity activity, final int resultCode) {
		activity.closeProgressDialog();

		// Only 100 counts as success. Any other code, for example 101, is passed to
		// getPhoneIdJoinErrorMessage for the message text and gets a one-button dialog whose
		// listener selector is 1 instead of 2.
		if (resultCode == 100) {
			String title = activity.getString(2131951665);
			String message = activity.getString(2131954509);
			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
			if (activity.mAlertDialog != null && !activity.isFinishing()) {
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new PhoneIdEmailDialogClickListener(activity, 2));
				activity.mAlertDialog.show();
			}

		} else {
			String title = activity.getString(2131951665);
			String message = activity.phoneIdManager.getPhoneIdJoinErrorMessage(activity.mContext, resultCode);

			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
			if (activity.mAlertDialog != null && !activity.isFinishing()) {
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new PhoneIdEmailDialogClickListener(activity, 1));
				activity.mAlertDialog.show();
			}
		}
	}
}
