/*
 * Collects a name during phone-id registration, checks it locally and starts a background name
 * check. The join flow's response broadcast then decides between completing authentication and
 * showing a failure popup. onCreate resets the shared PhoneIdPreference and records this screen's
 * process step before building the layout. The clear icon, the Enter key and the confirm button
 * all lead to clearing the field or to the same submit path. Back navigation returns to
 * JoinAuthSmsActivity.
 */
package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.PhoneIdNavigator;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;

/**
 * phone id 가입시 이름입력 Activity
 */
public class JoinRegNameActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener { 
	
	/**
	 * Package-private, unlike nameEdit, so other classes in this package can reach it.
	 */
	TextView confirmButton; // 확인 Button
	private EditText nameEdit; // 이름Edit
	
	/**
	 * Holds the most recent CheckNameTask; submit cancels any earlier one before starting a new
	 * one.
	 */
	private AsyncTask checkTask = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhoneIdPreference.clearInstance(mContext);
		PhoneIdPreference.getInstance(mContext).setPhoneIdProcess(mContext, 8);
		setContentView(R.layout.join_reg_name);
		updateFixedBodyWidth();
		((BaseJoinTitleLayout)findViewById(R.id.layout_comm_title)).setTitleTxtRes(mContext, R.string.join_phoneid_reg);
		
		nameEdit = (EditText) findViewById(R.id.edit_name);
		nameEdit.setOnKeyListener(this);
		((ImageView) findViewById(R.id.btn_clear)).setOnClickListener(this);
		
		NameTextWatcher nameWatcher = new NameTextWatcher(this);
		nameEdit.addTextChangedListener(nameWatcher);
		
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		AndroidUtil.applyFont(confirmButton);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back goes to the SMS authentication screen through the navigator, and
		// super.onBackPressed is never called.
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
		// The clear icon and the confirm button share this listener; other view ids are ignored.
		switch (v.getId()) {
			case R.id.btn_clear:
				if ( nameEdit != null ) {
					nameEdit.setText("");
				}
				break;
			case R.id.btn_confirm:		//확인
				submit(v);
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
		switch (v.getId()) {
			case R.id.edit_name:		//이름 입력란
				// Only the key-down half of Enter submits, so one press triggers submit once;
				// returning true consumes the event.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) ) {
					submit(v);
					retValue = true;
				}
				break;
		}
		return retValue;
	}

	/**
	 * 이름 체크
	 * @return
	 */
	final boolean isNameValid() {
		// Any exception from the validator or the field is swallowed and reported as false, so
		// callers get a plain boolean.
		try {
			if ( joinManager == null ) {
				joinManager = new AccountValidator();
			}
			if ( nameEdit != null ) {
				String name = nameEdit.getText().toString();
				boolean retValue = joinManager.isActiveName(name);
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
		// If the field is absent, name stays empty and goes to isActiveName like any other input.
		String name = "";
		if ( nameEdit != null ) {
			name = nameEdit.getText().toString().trim();
		}
		
		// -1 means no error; otherwise err holds a string resource id that is shown as a toast.
		int err = -1;
		
		if ( joinManager == null ) {
			joinManager = new AccountValidator();
		}
		
		boolean retValue = joinManager.isActiveName(name);
		if ( !retValue ) {
			err = R.string.phoneid_set_name_verity_01;
		}
		
		if ( err != -1 ) {
			showToast(err);
		} else {
			AndroidUtil.hideKeyboard(mContext, v);
			// The network is checked after the keyboard is hidden, so the keyboard is already
			// closed when the offline toast appears.
			boolean isNetworkAvailable = AndroidUtil.isNetworkAvailable(mContext);
			if ( !isNetworkAvailable ) {
				showToast(R.string.error_network);
			} else {
				name = name.trim();
				if ( checkTask != null ) {
					try {
						checkTask.cancel(true);
					}catch(Exception e) { }
					checkTask = null;
				}
				// The result is not read here; finishOnJoinClose handles the registration response
				// broadcast.
				checkTask = new CheckNameTask(this, "", name);
				checkTask.execute();
			}
		}
	}

	@Override
	public final void finishOnJoinClose(Context context, Intent intent) {
		// The base handling runs first for every intent, before the filters below.
		super.finishOnJoinClose(context, intent);
		if ( intent == null ) {
			return;
		}
		// Broadcasts without an action are ignored once the base call has run.
		if ( intent.getAction() == null || "".equals(intent.getAction())) {
			return;
		}
		String action = intent.getAction();
		String command = intent.getStringExtra("ACTION_COMMAND");
		// Only the phone-id join response with a non-empty command is handled, and that command
		// must be the register request.
		if ( "com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)  && command != null && !"".equals(command) ) {
			if ( "UC3PID_REGISTER_PHONEID".equals(command) ) {
				// A missing RESULT_CODE extra defaults to -1, which falls into the failure branch.
				int result = intent.getIntExtra("RESULT_CODE", -1);
				// The progress dialog is closed on both success and failure.
				closeProgressDialog();
				if ( result == 100 ) {		//이름 등록 완료
					completeAuth();
				} else {	//이름 등록 실패
					if (joinManager == null) {
						joinManager = new AccountValidator();
					}
					// The error text comes from pAuthManager and depends on the server result
					// code.
					String errMessage = pAuthManager.getPhoneIdJoinErrorMessage(mContext, result);
					String title = getString(R.string.login_phone_auth_fail_title);
					
					popPhoneIdJoinFail(result, title, errMessage);
				}
			}
		}
	}
	
	
}
