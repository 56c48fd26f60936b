/*
 * Password change screen with old, new and confirmation fields sharing one watcher that keeps the
 * confirm button's enabled state current. requestSetPassword validates all three, checks the
 * network, shows a progress dialog and broadcasts a UC3PID_SET_PASSWORD request carrying the old
 * and new passwords. The reply comes back on the RESPONSE_JOIN_PHONEID action to joinReceiver,
 * which is registered in onCreate and unregistered in onDestroy. handleJoinResult then closes the
 * progress dialog and shows a success or error alert.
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
import android.view.View;
import android.widget.EditText;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.lorvotix.PhoneIdErrorMessages;

import app.contact2.ViewClickHandler;

import phoneid.listeners.PhoneIdPwdChangeResultReceiver;

import app.util3.AndroidUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.AccountValidator;

public class PhoneIdPwdChangeActivity extends PasswordLockActivity {

	public EditText oldPasswordEdit = null;
	public EditText newPasswordEdit = null;
	public EditText confirmPasswordEdit = null;
	public CustomButton confirmButton = null;
	
	public PhoneIdPwdChangeResultReceiver joinReceiver = null;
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
		
		super.setContentView(2131493340);
		
		TitleLayout title=(TitleLayout)findViewById(2131297071);
		title.setTitle(0, null, 2131954512);		
		title.setNavigateButton(0, null, null, null);
		
		oldPasswordEdit = (EditText) findViewById(2131296780);
		newPasswordEdit = (EditText) findViewById(2131297692);
		confirmPasswordEdit = (EditText) findViewById(2131297768);		

		// Every edit in any of the three fields re-evaluates the button, even though only the old
		// password decides its state.
		PwdInputWatcher watcher = new PwdInputWatcher();
		oldPasswordEdit.addTextChangedListener(watcher);
		newPasswordEdit.addTextChangedListener(watcher);
		confirmPasswordEdit.addTextChangedListener(watcher);
		
		confirmButton = (CustomButton) findViewById(2131296473);
		confirmButton.setOnClickListener(new ViewClickHandler(this, 8));		
	
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		joinReceiver = new PhoneIdPwdChangeResultReceiver(this);
		// This listens on the same response action as the email screen; unregistering in onDestroy
		// keeps the receiver from outliving this activity.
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

	public class PwdInputWatcher implements TextWatcher {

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
	public final void onResume() {
		super.onResume();
		
		//화면에 보여질때에 버튼 활성굴활성 설정을 한다.
		updateConfirmButton();
		
		if( oldPasswordEdit != null ){
			
			//editText에 글짜 커서 넣을때 문자열 길이 만큼 커서가 이동 하게 함.
			oldPasswordEdit.setSelection(oldPasswordEdit.length());
		}
	}
	
	
	
	/**
	 * The button turns on as soon as the validator accepts the old password alone; the new and
	 * confirmation values are checked only when the request is made. An exception leaves the
	 * button disabled.
	 */
	public final void updateConfirmButton() {
		if( confirmButton != null ){
			boolean activeConfirm = false;
			try{
				String password = oldPasswordEdit.getText().toString();
				activeConfirm = validator.isActiveOldPassword(password);
				
			}catch(Exception e){}
			
			confirmButton.setEnabled(activeConfirm);
		}
	}
	

	
	/**
	 * Static, so the activity is passed in explicitly. Values are read untrimmed. The validator
	 * returns -1 when all three are acceptable, and otherwise a message resource that is shown as
	 * a toast. The confirmation value is only validated: the broadcast carries just the old and
	 * new passwords.
	 */
	public static void requestSetPassword(PhoneIdPwdChangeActivity act, View view ){
		if( act.mIsSending ) return;
		
        String oldPassword = "";
        if( act.oldPasswordEdit != null ) oldPassword = act.oldPasswordEdit.getText().toString();
        
        String newPassword = "";
        if( act.newPasswordEdit != null ) newPassword = act.newPasswordEdit.getText().toString();
        
        String confirmPassword = "";
        if( act.confirmPasswordEdit != null ) confirmPassword = act.confirmPasswordEdit.getText().toString();
                
        
        int errorMsgId = act.validator.isInvalidSetPassword(act.mContext, oldPassword, newPassword, confirmPassword);
        if( errorMsgId != -1 ){
        	act.showToast( errorMsgId );
			return;
		}
        
        AndroidUtil.hideKeyboard(act.mContext, view);
        
        // The network check comes after validation and hiding the keyboard, so input errors are
        // still reported while offline.
        if( !AndroidUtil.isNetworkConnected( act.mContext ) ){
        	act.showToast(2131953480);
			return;
		}
     
        
        // The progress dialog opens only after every check passes; handleJoinResult closes it when
        // the result arrives.
        act.showProgressDialog();
        
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
        intent.putExtra("ACTION_COMMAND", "UC3PID_SET_PASSWORD");        
        intent.putExtra("by", "");
        intent.putExtra("PASSWORD_OLD", oldPassword);
        intent.putExtra("PASSWORD_NEW", newPassword);        
        LocalBroadcastManager.getInstance(act.mContext).sendBroadcast(intent);
        
	}
	
	
	public static final int defaultValue = 0;
	
	/**
	 * Code 100 shows the success message with a DialogClickRouter button. Any other code gets a
	 * message from joinHelper and a DialogDismissListener button. An alert is shown only if it was
	 * created and the activity is not finishing.
	 */
	public static void handleJoinResult(PhoneIdPwdChangeActivity act, int resultCode ) {
		
		act.closeProgressDialog();
		
		String title = act.getString(2131951665);
		String message = "";
		
		if( resultCode == 100 ){ 
			message = act.getString(2131954514);
			
			act.mAlertDialog  = DialogHelper.getAlertDialog( act.mContext, title, message );
			if( act.mAlertDialog != null && !act.isFinishing() ){	
				
				act.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, act.getString(2131954477), new DialogClickRouter(act, 19));				
				act.mAlertDialog.show();				
			}
		}else{
			
			message = act.joinHelper.getPhoneIdJoinErrorMessage(act.mContext, resultCode);
			
			act.mAlertDialog = DialogHelper.getAlertDialog( act.mContext, title, message );
			if( act.mAlertDialog != null && !act.isFinishing() ){				
				act.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, act.getString(2131954477), new DialogDismissListener(27));				
				act.mAlertDialog.show();
			}
		}
		
	}
	

}
