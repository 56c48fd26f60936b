/*
 * Lets the user enter a new email address and send a verify-email request for it over the local
 * broadcast bus. A text watcher and onResume keep the submit button enabled only while
 * isEmailEntryValid accepts the current text. sendVerifyEmail runs its checks in order, opens a
 * progress dialog and broadcasts the request. handleJoinResponse closes that dialog and picks one
 * of three dialogs by result code, and proceedToForceSet hands the typed address to the force-set
 * screen. The response receiver is registered in onCreate and removed in onDestroy.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import text.StringFormatter;

import app.dialog2.DialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.lorvotix.PhoneIdErrorMessages;

import app.contact2.ViewClickHandler;

import phoneid.listeners.PhoneIdEmailChangeDialogListener;
import phoneid.listeners.PhoneIdEmailChangeResultReceiver;

import app.account.AccountValidator;

import app.download.DialogDismissListener;

import app.util3.AndroidUtil;

import app.file.share.PhoneIdNavigator;

public class PhoneIdEmailChangeActivity extends PasswordLockActivity {
	public static final int NO_ARG = 0;

	public AccountValidator emailValidator = null;
	public PhoneIdErrorMessages phoneIdManager = null;

	public CustomEditText emailInput = null;
	public CustomButton submitButton = null;

	/**
	 * <pre>
	 * 계정명 응답 리시버
	 * </pre>
	 */
	public PhoneIdEmailChangeResultReceiver responseReceiver = null;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		emailValidator = new AccountValidator();
		phoneIdManager = new PhoneIdErrorMessages();

		// 레이아웃 설정
		setContentView(2131493336);

		TitleLayout titleLayout = findViewById(R.id.title);
		titleLayout.setTitle(NO_ARG, null, 2131954510);
		titleLayout.setNavigateButton(NO_ARG, null, null, null);

		EmailChangeTextWatcher watcher = new EmailChangeTextWatcher();

		emailInput = findViewById(R.id.email_input);
		emailInput.addTextChangedListener(watcher);

		submitButton = findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new ViewClickHandler(this, 6));

		// 이메일 변경 결과에 대한 브로드케스트 Receiver 등록
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		responseReceiver = new PhoneIdEmailChangeResultReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, intentFilter);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public final void onDestroy() {

		if(responseReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}

		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Re-evaluates the button on each resume so its state matches the current text, then moves
		// the cursor past the last character.
		boolean isValidNameEntry = isEmailEntryValid();
		if (submitButton != null) {
			submitButton.setEnabled(isValidNameEntry);
		}

		if (emailInput != null) {
			emailInput.setSelection(emailInput.length());
		}
	}

	public final boolean isEmailEntryValid() {
		try {
			// Any exception, such as a NullPointerException when emailInput or emailValidator is
			// not yet set, is swallowed and counts as invalid, so the button stays disabled.
			return emailValidator.isActiveEmail(emailInput.getText().toString());
		} catch (Exception exception) {
		}
		return false;
	}

	public static void sendVerifyEmail(PhoneIdEmailChangeActivity activity, View v) {
		if (!activity.mIsSending) {
			String str_email = "";
			if (activity.emailInput != null) {
				str_email = activity.emailInput.getText().toString().trim();
			}
			// isInvalidSetEmailMsg returns -1 for an acceptable address and otherwise a string
			// resource id. That id is shown as a toast, and the call ends before anything is sent.
			int errorMsg = activity.emailValidator.isInvalidSetEmailMsg(activity.mContext, str_email);
			if(errorMsg != -1) {
				activity.showToast(errorMsg);
				return;
			}

			// The keyboard is hidden before the network check, so it closes even when the
			// no-network toast ends the call.
			AndroidUtil.hideKeyboard(activity.mContext, v);

			if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
				activity.showToast(2131953480);
				return;
			}

			// The progress dialog opens only after every check has passed; handleJoinResponse
			// closes it.
			activity.showProgressDialog();

			// 이메일 계정명 등록 요청
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
			intent.putExtra("ACTION_COMMAND", "UC3PID_SEND_VERIFY_EMAIL");
			intent.putExtra("by", "");
			intent.putExtra("EMail", str_email);
			LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
		}
	}

	/**
	 * Dismisses the dialog it was called from. It then passes the untrimmed field text, or an
	 * empty string when the field is not set, and null in the place where PhoneIdEmailSetActivity
	 * passes its result launcher.
	 */
	public static void proceedToForceSet(PhoneIdEmailChangeActivity activity, DialogInterface dialog) {

		dialog.dismiss();
		String pastEmail = "";
		if ( activity.emailInput != null ){
			pastEmail = activity.emailInput.getText().toString();
		}
		PhoneIdNavigator.gotoPhoneIdEmailSetForceActivity(activity.mContext, pastEmail, null);
	}


	public static void handleJoinResponse(PhoneIdEmailChangeActivity activity, final int resultCode) {
		activity.closeProgressDialog();

		// 100 is success. The dialog is made non-cancelable, so the user can leave it only through
		// its positive button, whose listener selector is 1.
		if (100 == resultCode) {
			String title = activity.getString(2131951665);
			String message = activity.getString(2131953818);
			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
			activity.mAlertDialog.setCancelable(false);
			activity.mAlertDialog.setCanceledOnTouchOutside(false);
			if (activity.mAlertDialog != null && !activity.isFinishing()) {
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new PhoneIdEmailChangeDialogListener(activity, 1));
				activity.mAlertDialog.show();
			}
		} else {
			String title = activity.getString(2131951665);
			String message = activity.phoneIdManager.getPhoneIdJoinErrorMessage(activity.mContext, resultCode);

			// 101 gets the looked-up error text, a blank line and one more string, plus a negative
			// button with listener selector 0. Every other code gets the plain error text and a
			// single dismiss button.
			if (resultCode == 101) {
				String fullMessage = StringFormatter.builderOf(message, "\n\n").append(activity.getString(2131954516)).toString();

				activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, fullMessage);
				if (activity.mAlertDialog != null && !activity.isFinishing()) {
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477),  new DialogDismissListener(22));
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(2131954521), new PhoneIdEmailChangeDialogListener(activity, 0));
					activity.mAlertDialog.show();
				}
			} else {
				activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
				if (activity.mAlertDialog != null && !activity.isFinishing()) {
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477),  new DialogDismissListener(23));
					activity.mAlertDialog.show();
				}
			}
		}
	}

	/**
	 * An inner class so it can reach isEmailEntryValid and submitButton. Every text change
	 * re-validates the whole field, not just the changed span.
	 */
	public class EmailChangeTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(final Editable s) {
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

			boolean isValidEmailEntry = isEmailEntryValid();

			if (submitButton != null) {
				submitButton.setEnabled(isValidEmailEntry);
			}
		}
	}
}
