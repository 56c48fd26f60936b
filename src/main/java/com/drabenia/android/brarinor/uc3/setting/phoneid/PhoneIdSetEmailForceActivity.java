/*
 * Lets the user take an email, filled in from the DUP_EMAIL extra, together with a password, and
 * sends a UC3PID_TAKE_OTHER_EMAIL request as a local broadcast. The confirm button's look and
 * clickability follow isInputValid as the shared text watcher fires. submitEmail checks the input
 * again through isInvalidSetEmailMsg before it shows a progress dialog and broadcasts.
 * showTakeEmailResult closes that dialog and shows a success or error alert by result code, and
 * moveToProfile returns to MainActivity. The response receiver lives from onCreate to onDestroy.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountValidator;
import app.lorvotix.PhoneIdErrorMessages;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import app.dialog2.DialogHelper;
import app.util3.AndroidUtil;
import android.content.DialogInterface;

public class PhoneIdSetEmailForceActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
	private AccountValidator joinHelper = null;
	/**
	 * Starts as "" but becomes null if the launching intent has no DUP_EMAIL extra, since
	 * getStringExtra returns null then.
	 */
	private String dupEmail = "";
	private EditText emailEdit = null;
	private EditText pwdEdit = null;
	private TextView confirmButton = null;
	private	PhoneIdEmailForceReceiver responseReceiver = null;	
	
	// shows the result of the take other email request
	static void showTakeEmailResult(PhoneIdSetEmailForceActivity activity, int resultCode){
		// Only code 100 counts as success; every other code is turned into text by
		// PhoneIdErrorMessages and shown with a single OK.
		activity.closeProgressDialog();
		if( resultCode == 100 ){
			String title = activity.getString(R.string.alert);
			String message = activity.getString(R.string.phoneid_set_email_force_result);
			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
			if( activity.mAlertDialog != null && !activity.isFinishing() ){
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new ForceResultOkListener(activity));
				activity.mAlertDialog.show();
			}
		}
		else{
			String title = activity.getString(R.string.login_phone_auth_fail_title);
			String errorMessage = new PhoneIdErrorMessages().getPhoneIdJoinErrorMessage(activity.mContext, resultCode);
			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, errorMessage);
			if( activity.mAlertDialog != null && !activity.isFinishing() ){
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new ForceErrorOkListener(activity));
				activity.mAlertDialog.show();
			}
		}
	}
	
	/**
	 * The user's profile is the my-profile popup that the main screen's settings tab opens: CLEAR_TOP
	 * with SINGLE_TOP returns to the main screen and removes the activities stacked above it.
	 * mContext must be an Activity for the cast and finish to work.
	 */
	static void moveToProfile(PhoneIdSetEmailForceActivity activity){
		Intent intent = new Intent(activity.mContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.mContext.startActivity(intent);
		((Activity) activity.mContext).finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		joinHelper = new AccountValidator();

		Intent intent =	getIntent();
		if( null != intent ){
			// Read before setContentView so the email field can be filled as soon as it is found.
			dupEmail = intent.getStringExtra("DUP_EMAIL");
		}
		
		setContentView(R.layout.setting_phoneid_set_email_force);

		// title string
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
		titleLayout.setTitle(0, null, R.string.phoneid_set_email_force);
		
		// EMail
		emailEdit = (EditText) findViewById(R.id.email_txt);
		// Fills in the email carried over from the previous screen, so usually only the password
		// needs typing.
		emailEdit.setText(dupEmail);
		emailEdit.setOnKeyListener(this);
		LinearLayout emailClearButtonLayout  = (LinearLayout) findViewById(R.id.email_clear_btn_layout);
		emailClearButtonLayout.setOnClickListener(this);

		
		// Password
		pwdEdit = (EditText) findViewById(R.id.pwd_txt);
		pwdEdit.setOnKeyListener(this);		
		LinearLayout pwdClearButtonLayout  = (LinearLayout) findViewById(R.id.pwd_clear_btn_layout);
		pwdClearButtonLayout.setOnClickListener(this);
		
		// One watcher serves both fields, so editing either reruns the same update.
		PhoneIdEmailForceTextWatcher textWatcher = new PhoneIdEmailForceTextWatcher(this);
		emailEdit.addTextChangedListener(textWatcher);
		pwdEdit.addTextChangedListener(textWatcher);
				
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		
		// broadcast receiver
		IntentFilter myFilter = new IntentFilter();
		// Only RESPONSE_JOIN_PHONEID is registered; this screen has no privacy-agreement step.
		myFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		responseReceiver = new PhoneIdEmailForceReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, myFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after the fill-in in onCreate, so the button reflects the carried-over email
		// together with the current password.
		updateConfirmButton();
		if( emailEdit != null ){
			// Puts the cursor after the filled-in email.
			emailEdit.setSelection(emailEdit.length());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if( responseReceiver != null  ){
			// Removed before super.onDestroy so no later response reaches this destroyed screen.
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}	
		super.onDestroy();
	}
    
    @Override
    public void onClick(View v) {
		switch( v.getId() ){
		case R.id.btn_confirm:
			submitEmail(v);
			break;
			
		case R.id.email_clear_btn_layout:
			if( emailEdit != null ){
				emailEdit.setText("");
			}
			break;
			
		case R.id.pwd_clear_btn_layout:
			if( pwdEdit != null ){
				pwdEdit.setText("");
			}
			break;
			
		default:
			break;			
		}
	}
    
    @Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Consumes only the key-down of Enter in the two fields; this path ignores the button's
		// clickable state because submitEmail validates again.
		if (event.getAction() == KeyEvent.ACTION_DOWN ){
			if( keyCode == KeyEvent.KEYCODE_ENTER ){
				if( v.getId() == R.id.email_txt ||
						v.getId() == R.id.pwd_txt ){
					submitEmail(v);
					result = true;
				}				
			}
		}
		return result;
	}
	
	private boolean isInputValid(){
		boolean result = false;
		try{
			if( joinHelper == null ){
				joinHelper = new AccountValidator();
			}
			
			// Uses isActiveOldPassword, a different rule from the isActivePassword checks on the
			// first screen; a null field throws here, and the catch turns that into false.
			if( joinHelper.isActiveEmail(emailEdit.getText().toString()) && joinHelper.isActiveOldPassword(pwdEdit.getText().toString()) ){
				result = true;
			}
		}
		catch( Exception e ){
			
		}
		return result;
	}
	
	/**
	 * Same enabled and disabled styling as PhoneIdSetEmailActivity; a non-clickable button still
	 * leaves Enter as a way to submit.
	 */
	final void updateConfirmButton(){		
		if( confirmButton != null ){
			if( true == isInputValid() ){
				confirmButton.setBackgroundResource(R.drawable.selector_loginbtn_bg);
				confirmButton.setTextAppearance(mContext, R.style.style_phonereg_btn_login_enable);
				confirmButton.setClickable(true);
			}
			else{
				confirmButton.setBackgroundResource(R.drawable.mainbtn_sub_bg_nor);
				confirmButton.setTextAppearance(mContext, R.style.style_phonereg_btn_login_disable);
				confirmButton.setClickable(false);
			}			
		}
	}
    
	private void submitEmail(View v){
		// Ignored while mIsSending is true, so overlapping requests are not started.
		if( mIsSending == false ){
			String email = "";
			if( emailEdit != null ){
				email = emailEdit.getText().toString().trim();
			}
			
			String pwd = "";
			if( pwdEdit != null ){
				pwd = pwdEdit.getText().toString().trim();
			}
			
			// check email and password
			int errMsgResId = joinHelper.isInvalidSetEmailMsg(mContext, email, pwd);
			// isInvalidSetEmailMsg returns -1 when the trimmed email and password pass, or else a
			// string resource id that is shown as a toast.
			if( errMsgResId != -1 ){
				showToast(errMsgResId);
				return;
			}
			
			// The keyboard is hidden only after validation passes.
			AndroidUtil.hideKeyboard(mContext, v);
	        
			// check network
			if( false == AndroidUtil.isNetworkAvailable(mContext) ){
				showToast(R.string.error_network);
				return;
			}
			
			// show popup
			showProgressDialog();
			
			// request to take the email
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
			// Uses the same request action as the verify-email flow, told apart only by the
			// ACTION_COMMAND value; the progress dialog shown just before is closed by
			// showTakeEmailResult.
			intent.putExtra("ACTION_COMMAND", "UC3PID_TAKE_OTHER_EMAIL");
			intent.putExtra("by", "");
			intent.putExtra("EMail", email);
			intent.putExtra("PASSWORD", pwd);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	}
}
