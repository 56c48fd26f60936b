/*
 * Collects an email, a password and the password again, checks them locally, and asks for a
 * verification email by sending a local broadcast with the UC3PID_SEND_VERIFY_EMAIL command. When
 * the "email_privacy_agree" preference is not set, the screen starts in a privacy-gathering mode:
 * it shows an extra consent layout and a second confirm button. In that mode a submit stores the
 * input in the pending fields and posts SendEmailRunnable 500 ms later while asking for the
 * privacy agreement to be set. showVerifyEmailResult shows the outcome as a dialog whose buttons
 * depend on the result code, and the force button opens PhoneIdSetEmailForceActivity with the
 * typed email. The receiver registered in onCreate is removed in onDestroy.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountValidator;
import app.lorvotix.PhoneIdErrorMessages;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import app.dialog2.DialogHelper;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.util3.AndroidUtil;
import android.content.DialogInterface;

public class PhoneIdSetEmailActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
	private AccountValidator joinHelper = null;
	private EditText emailEdit = null;
	private EditText pwdEdit = null;
	private EditText repwdEdit = null;
	private TextView confirmButton = null;
	/**
	 * True only when the stored privacy agreement is missing at creation; initViews reads it to
	 * pick which layouts and which confirm button are active, so it must be set before initViews
	 * runs.
	 */
	boolean privacyGathering = false;
	boolean pendingPrivacyAgree = false;
	/**
	 * pendingEmail and pendingPassword hold the trimmed input from the privacy-gathering submit
	 * until the delayed SendEmailRunnable runs with this activity.
	 */
	String pendingEmail = null;
	String pendingPassword = null;
	private PhoneIdEmailReceiver responseReceiver = null;

	// shows the result of the verify email request
	static void showVerifyEmailResult(PhoneIdSetEmailActivity activity, int resultCode){
		// The progress dialog is closed first so it does not stay under the result alert; code 100
		// is success, code 101 gets a two-button dialog, and every other code gets a single OK.
		activity.closeProgressDialog();
		if( resultCode == 100 ){
			// The success message uses the stored user's waiting email, not the text in the field.
			String email = LoginUtils.getBrariNorUser(activity.mContext).phoneIdWaitEmail;
			String title = activity.getString(R.string.alert);
			String message = email + " " + activity.getString(R.string.join_phoneid_set_reset_mail);
			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
			// Nothing is shown if the helper returns no dialog or the activity is already
			// finishing, so no window is opened for a closing screen.
			if( activity.mAlertDialog != null && !activity.isFinishing() ){
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new EmailSentOkListener(activity));
				activity.mAlertDialog.show();
			}
		}
		else{
			String title = activity.getString(R.string.login_phone_auth_fail_title);
			String errorMessage = new PhoneIdErrorMessages().getPhoneIdJoinErrorMessage(activity.mContext, resultCode);
			if( resultCode == 101 ){
				// For 101 the mapped error text is followed by a blank line and a confirm prompt,
				// e.g. error "X" becomes "X\n\n" plus the prompt.
				String message = errorMessage + "\n\n" + activity.getString(R.string.phoneid_set_email_confirm_01);
				activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
				if( activity.mAlertDialog != null && !activity.isFinishing() ){
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new EmailConfirmOkListener(activity));
					// The negative button offers the forced path through EmailForceListener next
					// to the plain OK.
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.phoneid_set_email_force), new EmailForceListener(activity));
					activity.mAlertDialog.show();
				}
			}
			else{
				// Any code other than 100 and 101 shows only the mapped error text with one OK
				// button.
				activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, errorMessage);
				if( activity.mAlertDialog != null && !activity.isFinishing() ){
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new EmailErrorOkListener(activity));
					activity.mAlertDialog.show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		joinHelper = new AccountValidator();
		
		// Defaults to false, so with no stored value the screen enters privacy-gathering mode.
		boolean privacyAgreed = PrefManager.getInstance().getValue(mContext, "email_privacy_agree", false);
		if( privacyAgreed == false ){
			privacyGathering = true;
			pendingPrivacyAgree = false;
	        // delayed request
			Handler handler = new Handler();
	        // The runnable is queued 500 ms ahead, and the get-agree request is sent right after
	        // it; the Handler binds to the thread running onCreate.
	        handler.postDelayed(new ShowPrivacyRunnable(this), 500);		
	        BuddyActionHelper.requestPrivacyGetAgree(mContext, "00013");
		}
		
	    // Runs after privacyGathering is decided, because the views chosen here depend on it.
	    initViews();
	    
	    // broadcast receiver
	    IntentFilter myFilter = new IntentFilter();
		myFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		myFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE");
		myFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE");
		responseReceiver = new PhoneIdEmailReceiver(this);
		// Registered on LocalBroadcastManager, so only broadcasts sent inside this process reach
		// it; it stays registered until onDestroy.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, myFilter);    						
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-evaluates the button on each return to the screen, since the field contents may have
		// changed while paused.
		updateConfirmButton();
        if( emailEdit != null ){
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
			// Removed before super.onDestroy so no later response reaches a destroyed screen.
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}	
		super.onDestroy();
	}
	
	
	/**
	 * Opens the force-set screen with the trimmed email text, as submitEmail sends it, or "" if the
	 * field is missing.
	 */
	final void rememberEmail(){		
		String email = "";
		if( emailEdit != null ){
			email = emailEdit.getText().toString().trim();
		}		
		startActivity(new Intent(mContext, PhoneIdSetEmailForceActivity.class).putExtra("DUP_EMAIL", email));
	}
	
	final void initViews(){
		  
		setContentView(R.layout.setting_phoneid_set_email);
		
		LinearLayout gatheringLayout = (LinearLayout) findViewById(R.id.info_gathering_email_layout);
		// The consent layout and its confirm button are visible only in privacy-gathering mode and
		// are GONE, taking no space, otherwise.
		gatheringLayout.setVisibility(privacyGathering == true?View.VISIBLE:View.GONE);
		
		// title string
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
		titleLayout.setTitle(0, null, R.string.phoneid_set_email);

		// EMail
		emailEdit = (EditText) findViewById(R.id.email_txt);
		emailEdit.setOnKeyListener(this);
		
		LinearLayout emailClearButtonLayout  = (LinearLayout) findViewById(R.id.email_clear_btn_layout);
		emailClearButtonLayout.setOnClickListener(this);

		
		// Password
		pwdEdit = (EditText) findViewById(R.id.pwd_txt);
		pwdEdit.setOnKeyListener(this);		
		pwdEdit.addTextChangedListener(new PhoneIdEmailTextWatcher(this));
		LinearLayout pwdClearButtonLayout  = (LinearLayout) findViewById(R.id.pwd_clear_btn_layout);
		pwdClearButtonLayout.setOnClickListener(this);
		
		// RePassword
		repwdEdit = (EditText) findViewById(R.id.repwd_txt);
		repwdEdit.setVisibility(View.VISIBLE);
		repwdEdit.setOnKeyListener(this);
		LinearLayout repwdClearButtonLayout  = (LinearLayout) findViewById(R.id.repwd_clear_btn_layout);
		repwdClearButtonLayout.setOnClickListener(this);
		
		// One watcher instance is shared by all three fields, so a change in any of them reaches
		// the same handler.
		PhoneIdEmailTextWatcher textWatcher = new PhoneIdEmailTextWatcher(this);
		emailEdit.addTextChangedListener(textWatcher);
		pwdEdit.addTextChangedListener(textWatcher);
		repwdEdit.addTextChangedListener(textWatcher);
				
		LinearLayout gatheringConfirmButton = (LinearLayout) findViewById(R.id.btn_gathering_confirm_layout);
		gatheringConfirmButton.setVisibility(privacyGathering == true?View.VISIBLE:View.GONE);		
		
		confirmButton = (TextView) findViewById(R.id.btn_confirm);
		// In gathering mode the regular button is hidden and confirmButton is rebound to the
		// gathering button, so updateConfirmButton and the click listener act on that one.
		if( privacyGathering ){
			confirmButton.setVisibility(View.GONE);
			confirmButton = (TextView) findViewById(R.id.btn_gathering_confirm);			
		}
		confirmButton.setOnClickListener(this);

		// 이메일 입력 생략 처리.
		TextView btnForce = (TextView) findViewById(R.id.btn_email_set_force);
		btnForce.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		// Both confirm ids lead to submitEmail, so whichever confirm button initViews left visible
		// submits the form.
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
			
		case R.id.repwd_clear_btn_layout:
			if( repwdEdit != null ){
				repwdEdit.setText("");
			}
			break;
			
		case R.id.btn_gathering_confirm:
			submitEmail(v);		// 이메일 발송
			break;
			
		case R.id.btn_email_set_force:
			rememberEmail();
			break;
			
		default:
			break;			
		}

	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the key-down of Enter in the three fields is consumed; key-ups and other keys
		// return false and are handled normally. Enter submits even while the button is styled as
		// disabled, because submitEmail repeats the checks.
		if (event.getAction() == KeyEvent.ACTION_DOWN ){
			if( keyCode == KeyEvent.KEYCODE_ENTER ){
				if( v.getId() == R.id.email_txt ||
						v.getId() == R.id.pwd_txt ||
						v.getId() == R.id.repwd_txt ){
					submitEmail(v);
					result = true;
				}				
			}
		}
		return result;
	}
	
	/**
	 * Returns true only when all three fields exist and the email passes isActiveEmail; the
	 * passwords are not checked here, and any exception yields false.
	 */
	private boolean isInputValid(){
		boolean result = false;
		try{
			if( joinHelper == null ){
				joinHelper = new AccountValidator();
			}
			
			if( (emailEdit != null) && (pwdEdit != null) && (repwdEdit != null) ){
				// Checks the raw, untrimmed text, while submitEmail trims before validating.
				if( joinHelper.isActiveEmail(emailEdit.getText().toString()) ){
					result = true;
				}
			}			
		}
		catch( Exception e ){
			
		}
		return result;
	}
	
	/**
	 * Background, text style and clickability change together; setClickable(false) blocks taps but
	 * not the Enter path in onKey.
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
		// Does nothing while mIsSending is true, so a second request is not started on top of one
		// in progress.
		if( mIsSending == false ){
			String email = "";
			if( emailEdit != null ){
				email = emailEdit.getText().toString().trim();
			}
			
			String pwd = "";
			if( pwdEdit != null ){
				pwd = pwdEdit.getText().toString().trim();
			}

			String repwd = "";
			if( repwdEdit != null ){
				repwd = repwdEdit.getText().toString().trim();
			}
			
			// check valid email
			int errMsgResId = -1;
			// Checks run in order and the first failure picks the toast: an email without "@" is
			// an email error, then the password, the repeat, and finally equality. E.g. valid
			// "abc1234" and "abc1235" give phoneid_set_pwd_verity_04.
			if (joinHelper.isActiveEmail(email)){
				if( email.contains("@") == false ){
					errMsgResId = R.string.phoneid_set_email_verity_01;
				}
				else if( joinHelper.isActivePassword(pwd) == false ){
					errMsgResId = R.string.phoneid_set_pwd_verity_02;
				}
				else if( joinHelper.isActivePassword(repwd) == false ){
					errMsgResId = R.string.phoneid_set_pwd_verity_03;				
				}
				else if( pwd.equals(repwd) == false ){
					errMsgResId = R.string.phoneid_set_pwd_verity_04;				
				}
			}
			else{
				errMsgResId = R.string.phoneid_set_email_verity_01;
			}
			// -1 means no error; any resource id stops the submit with a toast.
			if( errMsgResId != -1 ){
				showToast(errMsgResId);
				return;
			}
			
			// The keyboard is hidden only after validation passes and before the network check.
			AndroidUtil.hideKeyboard(mContext, v);
	        
			// check network
			if( false == AndroidUtil.isNetworkAvailable(mContext) ){
				showToast(R.string.error_network);
				return;
			}
			
			// In gathering mode no progress dialog is shown here; the input is parked in the
			// pending fields and SendEmailRunnable is queued 500 ms ahead of the set-agree
			// request.
			if( privacyGathering == true ){
				pendingPrivacyAgree = false;
				pendingEmail = email;
				pendingPassword = pwd;
				// delayed request
				Handler handler = new Handler();
		        handler.postDelayed(new SendEmailRunnable(this), 500);
		        BuddyActionHelper.requestPrivacySetAgree(mContext, "00013");
			}
			else{
				// show popup
				showProgressDialog();
			
				// send verify email
				sendVerifyEmailRequest(email, pwd);
			}
		}
	}
	
	final void sendVerifyEmailRequest(String email, String pwd){
		// Sent through LocalBroadcastManager, so only in-process receivers registered for
		// REQUEST_JOIN_PHONEID get it; the "by" extra is always empty here.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
		intent.putExtra("ACTION_COMMAND", "UC3PID_SEND_VERIFY_EMAIL");
		intent.putExtra("by", "");
		intent.putExtra("EMail", email);
		intent.putExtra("PASSWORD", pwd);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);		
	}
}
