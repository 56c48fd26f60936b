/*
 * Screen that collects an email address and password and sends them as a UC3PID_TAKE_OTHER_EMAIL
 * request over the local broadcast manager, with the email field pre-filled from the DUP_EMAIL
 * extra. A shared text watcher and the key listener keep the confirm button in step with the
 * validator and let Enter submit from either field. requestSetEmail validates, checks the network,
 * shows a progress dialog and broadcasts. The reply arrives on the RESPONSE_JOIN_PHONEID action
 * through joinReceiver, which lives from onCreate to onDestroy, and handleJoinResult turns its
 * result code into a success or error alert.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import app.download.DialogDismissListener;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.lorvotix.PhoneIdErrorMessages;

import app.contact2.ViewClickHandler;

import phoneid.listeners.PhoneIdEmailSetForceResultReceiver;

import app.util3.AndroidUtil;

import app.account.AccountValidator;

public class PhoneIdEmailSetForceActivity extends PasswordLockActivity implements View.OnKeyListener {

	
	public EditText emailEdit = null;
	public EditText passwordEdit = null;
	public CustomButton confirmButton = null;
	
	/**
	 * Filled from the launching intent; getStringExtra returns null when the extra is absent, so
	 * this can end up null rather than keeping its initial value.
	 */
	public String dupEmail = "";	
	
	public PhoneIdEmailSetForceResultReceiver joinReceiver = null;
	public AccountValidator validator = null;
	public PhoneIdErrorMessages joinHelper = null;
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		validator = new AccountValidator();
		joinHelper = new PhoneIdErrorMessages();
		
		Intent intent = getIntent();
		if( intent != null ){
			dupEmail = intent.getStringExtra("DUP_EMAIL");			
		}		
		
		super.setContentView(2131493338);		
		
		TitleLayout title=(TitleLayout)findViewById(2131297071);		
		title.setTitle(0, null, 2131954521);		
		title.setNavigateButton(0, null, null, null);
		
		emailEdit = (EditText) super.findViewById(2131296780);		
		// The field is filled before the watcher is attached, so this text does not trigger
		// updateConfirmButton; onResume makes that first check instead.
		emailEdit.setText(this.dupEmail);
		emailEdit.setOnKeyListener(this);
				
		passwordEdit = (EditText) super.findViewById(2131297692);
		passwordEdit.setOnKeyListener(this);

		EmailInputWatcher watcher = new EmailInputWatcher();
		emailEdit.addTextChangedListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		
		confirmButton = (CustomButton) findViewById(2131296473);
		confirmButton.setOnClickListener(new ViewClickHandler(this, 7));

		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		joinReceiver = new PhoneIdEmailSetForceResultReceiver(this);
		// The request and response use different actions, so this receiver does not pick up the
		// request that requestSetEmail broadcasts.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(joinReceiver, filter );
	}
	
	@Override
	public final void onDestroy() {
		if( joinReceiver != null ){			
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(joinReceiver);			
			joinReceiver = null;
		}	
		
		super.onDestroy();
	}

	public class EmailInputWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateConfirmButton();
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		if( event.getAction() == KeyEvent.ACTION_DOWN ){
			if( keyCode == KeyEvent.KEYCODE_ENTER ){
								
				if( v.getId() == 2131296780 || v.getId() == 2131297692 ){					
					requestSetEmail( v );
					return true;
					
				}else{
					return false;		
				}		
								
			}else{				
				return false;
			}	
		}
		
		return false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		//화면에 보여질때에 버튼 활성굴활성 설정을 한다.
		updateConfirmButton();
		
		if( emailEdit != null ){
			
			//editText에 글짜 커서 넣을때 문자열 길이 만큼 커서가 이동 하게 함.
			emailEdit.setSelection(emailEdit.length());
		}
	}
	
	/**
	 * Enables the button only when the validator accepts both the email and the password, checked
	 * untrimmed here even though requestSetEmail trims them. Any exception leaves the button
	 * disabled.
	 */
	public final void updateConfirmButton() {
		if( confirmButton != null ){
			boolean activeConfirm = false;
			try{
				String email = emailEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				activeConfirm = validator.isActiveEmail(email) && validator.isActiveOldPassword(password);				
			}catch(Exception e){}			
			confirmButton.setEnabled(activeConfirm);
		}
	}
	
	/**
	 * Checks run in order: skip while mIsSending is set; validate the trimmed values, where -1
	 * means no error and any other value is a message resource shown as a toast; hide the
	 * keyboard; stop with a toast when offline. Only then is progress shown and the request
	 * broadcast, so a failed check never leaves the progress dialog open.
	 */
	public final void requestSetEmail(View v){
		if( mIsSending ) return;
		
        String email = "";
        if( emailEdit != null ) email = emailEdit.getText().toString().trim();
        
        String password = "";
        if( passwordEdit != null ) password = passwordEdit.getText().toString().trim();
        
        int errorMsgId = validator.isInvalidSetEmailMsg( mContext, email, password );
        if( errorMsgId != -1 ){
        	showToast( errorMsgId );
			return;
		}
        
        AndroidUtil.hideKeyboard(mContext, v);        
        
        if( !AndroidUtil.isNetworkConnected( mContext ) ){
			showToast(2131953480);
			return;
		}
        
        showProgressDialog();
        
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
        intent.putExtra("ACTION_COMMAND", "UC3PID_TAKE_OTHER_EMAIL");        
        intent.putExtra("by", "");
        intent.putExtra("EMail", email);
        intent.putExtra("PASSWORD", password);        
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	
	public static final int defaultValue = 0;
	
	/**
	 * The progress dialog from requestSetEmail is closed first in every case. Code 100 shows the
	 * success message with a DialogClickRouter button, and any other code gets a message from
	 * joinHelper and a DialogDismissListener button. Either alert is shown only if it was created
	 * and the activity is not finishing.
	 */
	public static void handleJoinResult(PhoneIdEmailSetForceActivity act, int resultCode ) {
		act.closeProgressDialog();
		
		String title = act.getString(2131951665);
		String message = "";
		
		if( resultCode == 100 ){ 
			message = act.getString(2131954522);
			
			act.mAlertDialog  = DialogHelper.getAlertDialog( act.mContext, title, message );
			if( act.mAlertDialog != null && !act.isFinishing() ){	
				
				act.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, act.getString(2131954477), new DialogClickRouter(act, 18));				
				act.mAlertDialog.show();				
			}
		}else{
			
			message = act.joinHelper.getPhoneIdJoinErrorMessage(act.mContext, resultCode);
			
			act.mAlertDialog = DialogHelper.getAlertDialog( act.mContext, title, message );
			if( act.mAlertDialog != null && !act.isFinishing() ){				
				act.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, act.getString(2131954477), new DialogDismissListener(26));				
				act.mAlertDialog.show();
			}
		}
	}
}
