/*
 * Lets a user whose phone is already registered log in again with the account's email and
 * password, or move on to new registration or password recovery. onCreate records the process step
 * and wires the clear, confirm, find-password and new-registration controls. It also shows the
 * stored duplicate account's email as the email field's hint. onResume fills the description texts
 * with the display phone number. submit validates both fields, checks the network and starts an
 * EmailLoginTask while progress is shown, and sendResetMail starts a ResetMailTask. Both use the
 * single task field. Responses arrive through finishOnJoinClose, which routes by command and
 * result code to completion, a reset-mail offer, a find-password prompt or an error popup.
 */
package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.PhoneIdNavigator;

import Uxpp.UC.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.AndroidUtil;
import app.dialog2.DialogHelper;
import app.prefs.LoginUtils;

/**
 * 사용중인 이메일 주소 입력시 입력 Activity
 */
public class JoinRegUsedEmailActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener { 
	/**
	 * Filled in onResume rather than onCreate, so the phone number is read again each time the
	 * screen returns to the foreground.
	 */
	private TextView descText;		//설명 MEMO
	
	/**
	 * Package-private, as are confirmButton and task, so same-package code can reach them.
	 */
	EditText emailEdit; // 사용중인 이메일 주소 Edit
	private EditText passwordEdit; // 비밀번호 Edit
	TextView confirmButton; // 확인 Button
	private TextView findPwdButton; // 비밀번호 찾기 Button
	private TextView newRegButton; // 새롭게 가입하기 Button
	private TextView newRegDesc; // 가입시 재인증 Desc Memo
	
	/**
	 * Shared by the login and reset-mail requests; starting either one cancels whatever task is
	 * stored here.
	 */
	AsyncTask task = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhoneIdPreference.clearInstance(mContext);
		PhoneIdPreference.getInstance(mContext).setPhoneIdProcess(mContext, 7);
		setContentView(R.layout.join_reg_used_email);
		updateFixedBodyWidth();
		((BaseJoinTitleLayout)findViewById(R.id.layout_comm_title)).setTitleTxtRes(mContext, R.string.join_phoneid_login);

		descText = (TextView) findViewById(R.id.used_email_desc_01);
		
		emailEdit = (EditText) findViewById(R.id.edit_email);
		emailEdit.setOnKeyListener(this);
		LinearLayout btnLayout = (LinearLayout) findViewById(R.id.edit_email_clear_btn_layout);
		btnLayout.setOnClickListener(this);
		
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		passwordEdit.setOnKeyListener(this);
		LinearLayout btnLayout2 = (LinearLayout) findViewById(R.id.edit_password_clear_btn_layout);
		btnLayout2.setOnClickListener(this);
		
		// One watcher listens to both fields, so an edit in either field reaches the same object.
		EmailPasswordWatcher emailPasswordWatcher = new EmailPasswordWatcher(this);
		emailEdit.addTextChangedListener(emailPasswordWatcher);
		passwordEdit.addTextChangedListener(emailPasswordWatcher);
		
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		AndroidUtil.applyFont(confirmButton);
		confirmButton.setOnClickListener(this);
		findPwdButton = (TextView) findViewById(R.id.text_find_password);
		findPwdButton.setOnClickListener(this);
		
		newRegButton = (TextView) findViewById(R.id.new_reg_btn);
		newRegButton.setOnClickListener(this);
		newRegDesc = (TextView) findViewById(R.id.new_reg_desc_03);
		
		
		PhoneIdPreference.clearInstance(mContext);
		// Index 2 of the stored duplicate info is used as the email. It is set only as a hint, so
		// the field stays empty and the user still types the address.
		String[] joinInfo = PhoneIdPreference.getInstance(mContext).getDupInfo(mContext);
		String email = joinInfo[2];
		emailEdit.setHint(email);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// joinManager is created lazily at each point of use, because it may still be null at any
		// entry point.
		if ( joinManager == null ) {
			joinManager = new AccountValidator();
		}
		String phone = joinManager.getDisplayPhoneNum(mContext);
		String memo1 = getString(R.string.join_phoneid_reg_phone_desc_01, phone);
		// Both description strings take the same formatted phone number as their argument.
		String memo3 = getString(R.string.join_phoneid_reg_email_desc_03, phone);
		descText.setText(memo1);
		newRegDesc.setText(memo3);
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Going back also resets the stored duplicate-account info before returning to SMS
		// authentication.
		PhoneIdPreference.clearInstance(mContext);
		PhoneIdPreference.getInstance(mContext).initDupInfo(mContext);
		PhoneIdNavigator.gotoActivity(mContext, JoinAuthSmsActivity.class);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The clear controls here are the surrounding layouts, not the icons inside them.
		switch (v.getId()) {
			case R.id.edit_email_clear_btn_layout:
				if ( emailEdit != null ) {
					emailEdit.setText("");
				}
				break;
			case R.id.edit_password_clear_btn_layout:
				if ( passwordEdit != null ) {
					passwordEdit.setText("");
				}
				break;
			case R.id.btn_confirm:		//확인
				submit(v);
				break;
			case R.id.new_reg_btn:
				// New registration moves to the name entry screen through the navigator.
				PhoneIdNavigator.gotoActivity(mContext, JoinRegNameActivity.class);
				break;
			case R.id.text_find_password:		//비밀번호 찾기
				// IS_AFTER_AUTH set to true makes JoinSearchPwdActivity hide its country and phone
				// rows and ask only for an email.
				startActivity(new Intent(mContext, JoinSearchPwdActivity.class).putExtra("IS_AFTER_AUTH", true));
				break;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean retValue = false;
		switch ( v.getId() ) {
			case R.id.edit_email:		//이메일 입력란
			case R.id.edit_password:		//비밀번호 입력
				// Enter in either field submits both fields together.
				if ( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) ) {
					submit(v);
					retValue = true;
				}
						break;
		}
		return retValue;
	}

	/**
	 * 필드입력 체크
	 * @return
	 */
	final boolean isInputValid() {
		// The email must pass isActiveEmail before the password is checked; any exception yields
		// false.
		try {
			if ( joinManager == null ) {
				joinManager = new AccountValidator();
			}
			
			if ( emailEdit != null && passwordEdit != null ) {
				boolean retValue = joinManager.isActiveEmail(emailEdit.getText().toString());
				if ( retValue ) {
					retValue = joinManager.isActiveOldPassword(passwordEdit.getText().toString());
				}
				if ( retValue ) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 확인 버튼 클릭후 처리
	 * @param v
	 */
	private void submit(View v) {
		// While progress is showing, submit does nothing, so repeated taps or Enter presses do not
		// start a second login.
		if ( !this.progressShowing ) {	//busy 아니면 다음 단계
			String id = "";
			if ( emailEdit != null ) {
				id = emailEdit.getText().toString().trim();
			}
			
			String pwd = "";
			if ( passwordEdit != null ) {
				pwd = passwordEdit.getText().toString().trim();
			}
			
			int err = -1;
			if ( joinManager == null ) {
				joinManager = new AccountValidator();
			}
			
			// One call validates both the trimmed id and the password. It returns a string
			// resource id, or -1 when both pass.
			err = joinManager.isInvalidSetEmailMsg(mContext, id, pwd);
			
			if ( err != -1 ) {
				showToast(err);
			} else {
				AndroidUtil.hideKeyboard(mContext, v);
				boolean isNetworkAvailable = AndroidUtil.isNetworkAvailable(mContext);
				if ( !isNetworkAvailable ) {
					showToast(R.string.error_network);
				} else {
					// The progress dialog is shown before the task starts and is closed in
					// finishOnJoinClose when a response arrives.
					showProgressDialog();		//프로그레스 보여주기
					if ( task != null ) {
						try {
							task.cancel(true);
						}catch(Exception e) { }
						task = null;
					}
					task = new EmailLoginTask(this, "", id, pwd);
					task.execute();
				}
			}
		}
	}

	/**
	 * 입력된 이메일로 비밀번호 재설정 메일 요청
	 */
	void sendResetMail() {
		if ( !this.progressShowing ) {
			String email = "";
			if ( emailEdit != null ) {
				email = emailEdit.getText().toString();
			}
			
			if ( joinManager == null ) {
				joinManager = new AccountValidator();
			}
			
			// This single-argument overload validates only the email and returns -1 when it
			// passes.
			int err = joinManager.isInvalidSetEmailMsg(mContext, email);
			if ( err != -1 ) {
				showToast(err);
			} else {
				// The keyboard is hidden through the email field, because this path has no clicked
				// view.
				AndroidUtil.hideKeyboard(mContext, emailEdit);
				boolean isNetworkAvailable = AndroidUtil.isNetworkAvailable(mContext);
				if ( !isNetworkAvailable ) {
					showToast(R.string.error_network);
				} else {
					if ( task != null ) {
						try {
							task.cancel(true);
						}catch(Exception e) { }
						task = null;
					}
					// Replaces any login task still held in task.
					task = new ResetMailTask(this, email);
					task.execute();
				}
			}
		}
	}

	@Override
	public final void finishOnJoinClose(Context context, Intent intent) {
		super.finishOnJoinClose(context, intent);
		if ( intent == null ) {
			return;
		}
		if ( intent.getAction() == null || "".equals(intent.getAction())) {
			return;
		}
		String action = intent.getAction();
		String command = intent.getStringExtra("ACTION_COMMAND");
		if ( "com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)  &&	command != null && !"".equals(command) ) {
			// For the login response, 100 completes authentication, 332 offers a reset mail and
			// 340 offers password recovery. Any other code shows the generic failure popup.
			if ( "UC3PID_AUTH_WITH_EMAIL".equals(command) ) {			//이메일로 로그인시도
				int result = intent.getIntExtra("RESULT_CODE", -1);
				closeProgressDialog();
				if ( result == 100 ) {		//재인증 성공
					completeAuth();
				}  else if ( result == 332 ) {		//계정이 동일
					String title = getString(R.string.login_phone_auth_fail_title);
					String message1 = getString(R.string.phoneid_reset_email_desc_01);
					String message2 = getString(R.string.phoneid_reset_email_desc_02);
					// If the first text is empty, the message is only the second text; otherwise
					// the two texts are joined with a blank line.
					String message = "";
					if ( message1 != null && !"".equals(message1) ) {
						message = message1 + "\n\n" + message2;
					} else {
						message = message2;
					}
					mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
					// A dialog is shown only while the activity is not finishing.
					if ( mAlertDialog != null && !isFinishing() ) {
						// The positive button goes to ResetEmailSendListener; the negative button
						// has no listener, so it only dismisses the dialog.
						mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.phoneid_reset_email_send), new ResetEmailSendListener(this));
						mAlertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
						// This dialog can be dismissed with back; the 340 dialog leaves
						// cancelability unset.
						mAlertDialog.setCancelable(true);
						mAlertDialog.show();
					}
				} else if ( result == 340 ) {	//비밀번호 맞지 않음
					String title = getString(R.string.login_find_password_title);
					String message = getString(R.string.phoneid_search_pwd_confirm);
					
					mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
					if ( mAlertDialog != null && !isFinishing() ) {
						mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new FindPwdConfirmListener(this));
						mAlertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new FindPwdCancelListener(this));
						mAlertDialog.show();
					}
				} else {
					if (joinManager == null) {
						joinManager = new AccountValidator();
					}
					String errMessage = pAuthManager.getPhoneIdJoinErrorMessage(mContext, result);
					String title = getString(R.string.login_phone_auth_fail_title);
					
					popPhoneIdJoinFail(result, title, errMessage);
				}
			}  else if ( "UC3PID_SEND_PWD_RESET_MAIL_JOIN_POPUP".equals(command) ) {		//비번찾기 응답처리
				int result = intent.getIntExtra("RESULT_CODE", -1);
				closeProgressDialog();
				if ( result == 100 ) {
					// The message names the stored user's waiting e-mail, not the email typed into the
					// field.
					String strUserId = LoginUtils.getBrariNorUser(mContext).phoneIdWaitEmail;
					
					String title = getString(R.string.alert);
					// The address comes before the result text, separated by a single space.
					String message = strUserId + " " + getString(R.string.phoneid_search_pwd_result);
					mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
					if ( mAlertDialog != null && !isFinishing() ) {
						mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new ResetMailSentListener(this));
						mAlertDialog.show();
					}
				} else {
					if (joinManager == null) {
						joinManager = new AccountValidator();
					}
					String title = getString(R.string.login_phone_auth_fail_title);
					String message = pAuthManager.getPhoneIdJoinErrorMessage(mContext, result);
					
					mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
					if ( mAlertDialog != null && !isFinishing() ) {
						// The error dialog has only an OK button, handled by ErrorOkListener.
						mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new ErrorOkListener(this) );
						mAlertDialog.show();
					}
				}
			}
		}
	}
	
	
}
