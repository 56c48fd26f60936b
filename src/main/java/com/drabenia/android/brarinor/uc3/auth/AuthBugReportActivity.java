/*
 * Collects a problem report about phone number verification and sends it as a local broadcast
 * request. onCreate picks the stored country code, country name and phone number from one of two
 * preference key sets, chosen by whether the user's first LIN2 step is done, and shows them. The
 * send button looks enabled and is clickable only while the report text is non-empty and the
 * agreement box is checked. It is re-evaluated on every text change and every checkbox click.
 * Sending shows a progress dialog and broadcasts a LOGIN_BUG_REPORT command. onBroadcastReceive
 * reacts to the RESPONSE_AUTH_PAGE reply with a completion dialog or a failure toast.
 */
package com.drabenia.android.brarinor.uc3.auth;

import Uxpp.UC.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.util3.AndroidUtil;
import app.async.StringUtil;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import app.dialog2.DialogHelper;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;

/**
 * 
 * 번호 인증 버그 리포트 액티비티
 */
public class AuthBugReportActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * True once the first LIN2 step is complete; it selects the "_CHANGE" preference keys.
	 */
	private boolean isChangingNumber = false;
	/**
	 * All three values default to an empty string when the preference key is missing.
	 */
	private String countryCode = "";
	private String countryName = "";
	private String phoneNumber = "";
	private EditText contentEdit = null;
	private CheckBox agreeCheck = null;
	private Button sendButton = null;
	/**
	 * Set to null after unregistering, so the calls from onPause and onDestroy unregister it at
	 * most once.
	 */
	private AuthResponseReceiver responseReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 번호 변경 중인 경우
		if (LoginUtils.getBrariNorUser(mContext).isFirstLIN2Completed()) {
			isChangingNumber = true;
		}

		if (isChangingNumber) { // 번호 변경 중인 경우
			countryCode = PrefManager.getInstance().getValue(mContext, "COUNTRY_CODE_CHANGE", "");
			countryName = PrefManager.getInstance().getValue(mContext, "COUNTRY_NAME_CHANGE", "");
			phoneNumber = PrefManager.getInstance().getValue(mContext, "PHONE_NUMBER_CHANGE", "");
		} else {
			countryCode = PrefManager.getInstance().getValue(mContext, "COUNTRY_CODE", "");
			countryName = PrefManager.getInstance().getValue(mContext, "COUNTRY_NAME", "");
			phoneNumber = PrefManager.getInstance().getValue(mContext, "PHONE_NUMBER", "");
		}

		setContentView(R.layout.auth_bugreport);

        // 타이틀
        TitleLayout title = (TitleLayout) findViewById(R.id.layout_comm_title);
        title.setTitle(0, null, R.string.login_smsnum_report_title);

		// 나라
		TextView text = (TextView) findViewById(R.id.text_report_nation);
		text.setText(countryName);

		// 전화번호
		text = (TextView) findViewById(R.id.text_report_phone_number);
		// The number is formatted with the stored country code, both taken from the same key set.
		text.setText(StringUtil.formatPhoneNumber(phoneNumber, countryCode));

		// 버그 리포트 내용
		contentEdit = (EditText) findViewById(R.id.edit_report_content);
		contentEdit.addTextChangedListener(this);

		// 동의 체크박스
		agreeCheck = (CheckBox) findViewById(R.id.checkbox_agree);
		// A plain click listener is used; a CheckBox toggles before its click listener runs, so
		// isChecked already shows the new state.
		agreeCheck.setOnClickListener(this);

		// 버그 리포트 전송 버튼
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		// 취소 버튼
		Button btn = (Button) findViewById(R.id.btn_cancel);
		btn.setOnClickListener(this);

		// 이벤트 리시버 등록
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_PAGE");
		responseReceiver = new AuthResponseReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregistering as soon as the activity is finishing stops further responses from reaching
		// a closing screen.
		if (isFinishing()) {
			unregisterResponseReceiver();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterResponseReceiver();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// onTextChanged runs after the text has changed, so updateSendButton sees the new length.
		updateSendButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkbox_agree:
			updateSendButton();
			break;

		case R.id.btn_send:
			if (!AndroidUtil.isNetworkAvailable(mContext)) {
				showToast(R.string.error_network);
			} else {
				String errorMessage = contentEdit.getText().toString();
				// This trims the text, but updateSendButton checks the raw length. So "   "
				// (length 3) enables the button, yet sending it shows the empty-report toast.
				if (errorMessage.trim().length() == 0) {
					showToast(R.string.setting_bugreport_fail_empty);
				} else {
					AndroidUtil.hideKeyboard(mContext, v);
					showProgressDialog();
					
					// The request carries the login ID, report text, category 7, and the country
					// code and phone number read in onCreate.
					Intent it = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_PAGE");
					it.putExtra("ACTION_COMMAND", "LOGIN_BUG_REPORT");
					it.putExtra("ID", LoginUtils.getBrariNorUser(mContext).mLoginID);
					it.putExtra("Content", errorMessage);
					it.putExtra("Category", 7);
					it.putExtra("Info1", countryCode);
					it.putExtra("Info2", phoneNumber);
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
				}
			}
			break;

		case R.id.btn_cancel:
			AndroidUtil.hideKeyboard(mContext, v);
			// The cancel button closes the screen with RESULT_CANCELED.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
	
	/**
	 * 
	 * 버그 리포트 전송 버튼 활성/비활성
	 */
	private void updateSendButton() {
		// An unclickable button ignores taps even though its listener stays registered.
		if (contentEdit.getText().length() > 0 && agreeCheck.isChecked()) {
			sendButton.setBackgroundResource(R.drawable.selector_set_bt_06);
			sendButton.setTextColor(Color.parseColor("#ffffff"));
			sendButton.setClickable(true);
		} else {
			sendButton.setBackgroundResource(R.drawable.set_bt_06_un);
			sendButton.setTextColor(Color.parseColor("#b8cbda"));
			sendButton.setClickable(false);
		}
	}

	/**
	 * 
	 * 이벤트 리시버 해제
	 */
	private void unregisterResponseReceiver() {
		if (responseReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}
	
	@Override
	public void onBroadcastReceive(Context context, Intent intent) {
		super.onBroadcastReceive(context, intent);
		
		String action = intent.getAction();
		if (action != null && action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_PAGE")) {
			String actionCommand = intent.getStringExtra("ACTION_COMMAND");
			if (actionCommand != null) {
				if (actionCommand.equals("LOGIN_BUG_REPORT")) {
					// A reply without RESULT_CODE reads as 0 and takes the failure branch.
					int resultCode = intent.getIntExtra("RESULT_CODE", 0);
					// Only a result code of 100 counts as success.
					if (resultCode == 100) {
						// Any alert already held in mAlertDialog is closed before it is replaced.
						closeAlertDialog();
						
						mAlertDialog = DialogHelper.getAlertDialog(mContext,
								getString(R.string.login_smsnum_report_complete),
								getString(R.string.login_smsnum_report_complete_desc));
						// The dialog is skipped while the activity is finishing.
						if (mAlertDialog != null && !isFinishing()) {
							mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
									getString(R.string.ok),
									new ReportCompleteListener(this));
							// Not cancelable, so the OK button's ReportCompleteListener is the
							// only way to leave the dialog.
							mAlertDialog.setCancelable(false);
							mAlertDialog.show();
						}
					} else {
						// The failure text is formatted with the received code; for example, a
						// missing code shows 0.
						showToast(String.format(
								getString(R.string.setting_bugreport_fail_code),
								resultCode));
					}
				}
			}
		}

	}
}
