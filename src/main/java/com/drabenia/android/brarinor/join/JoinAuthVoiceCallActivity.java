/*
 * Runs the voice-call verification screen for phone sign-up. onCreate takes the country code and
 * phone number from the launching intent, falls back to the values stored in PhoneIdPreference,
 * and loads three language arrays that share the same positions. A single-choice dialog sets the
 * selected language index. The request button starts a VoiceCallRequestTask with that language's
 * code. The server's reply comes back through finishOnJoinClose, which closes the progress dialog
 * and shows either a success alert or a failure popup.
 */
package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;
import app.lorvotix.PhoneIdPreference;

import Uxpp.UC.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog2.DialogHelper;
import app.async.StringUtil;

/**
 * JoinAuthVoiceCallActivity.<br>
 * 음성 전화 인증 화면
 *
 */
public class JoinAuthVoiceCallActivity extends JoinBaseActivity implements View.OnClickListener {

	/** 입력전화번호 */
	private String phoneNumber = null;
	/** 국가코드 */
	private String countryCode = null;
	
	// views
	/** 언어 이름 목록 */
	private String[] languageNames = null;
	/** 언어 코드 목록 */
	private String[] languageCodes = null;
	/** 언어/전화번호 텍스트 */
	private String[] languageTexts = null;
	/** 언어설정 EditText */
	private EditText langEdit = null;
	/** 언어변환 전화번호 타이틀 */
	private TextView smsNumTitleTxt = null;
	/** 언어변환 전화번호 텍스트 */
	private TextView smsNumTxt = null;
	
	/** 언어 선택 dialog 표시 여부 */
	boolean langDialogShowing = false;
	
	/** 선택된 언어 index */
	int selectedLang = 0;
	
	/**
	 * Only one request is kept at a time: any earlier task is cancelled before a new one is stored
	 * here.
	 */
	private AsyncTask requestTask = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 필요 정보 수신 및 설정
		Intent intent = getIntent();
		if(intent != null) {
			this.countryCode = intent.getStringExtra("COUNTRY_CODE");
			this.phoneNumber = intent.getStringExtra("PHONE_NUMBER");
		}
		// An intent extra that StringUtil.isEmpty rejects is replaced by the value saved earlier
		// in the sign-up session.
		if(StringUtil.isEmpty(this.countryCode)) {
			this.countryCode = PhoneIdPreference.getInstance(this.mContext).getCountyCodeNum(this.mContext);
		}
		if(StringUtil.isEmpty(this.phoneNumber)) {
			this.phoneNumber = PhoneIdPreference.getInstance(this.mContext).getPhoneNum(this.mContext);
		}
		// 언어 정보
		languageNames = getResources().getStringArray(R.array.languages);
		// These codes are read at selectedLang, so their order must match languageNames;
		// languageTexts is read at the same index in updateLanguage.
		languageCodes = getResources().getStringArray(R.array.languages_lc);
		languageTexts = getResources().getStringArray(R.array.languages_txt);
		
		// view 설정
		setContentView(R.layout.join_auth_voicecall);
		
		updateFixedBodyWidth();
		
		// title
		BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout)findViewById(R.id.layout_comm_title);
		titleLayout.setTitleTxtRes(this.mContext, R.string.voicecall_title);
		
		// 언어 선택 edittext
		langEdit = (EditText) this.findViewById(R.id.edit_lang);
		// With focus turned off the field takes no typing, so a tap only reaches onClick and opens
		// the language dialog.
		langEdit.setFocusable(false);
		langEdit.setOnClickListener(this);
		
		LinearLayout layoutLang = (LinearLayout) this.findViewById(R.id.layout_lang);
		layoutLang.setOnClickListener(this);
		
		// sms text
		smsNumTitleTxt = (TextView)findViewById(R.id.voicecall_smsnum_title);
		smsNumTxt = (TextView)findViewById(R.id.voicecall_smsnum);
		
		// Index 0 matches the starting value of selectedLang, so the field and the dialog's
		// checked item agree from the start.
		updateLanguage(0); // 첫 번째 언어로 초기화
		
		// 요청 버튼
		LinearLayout requestBtn = (LinearLayout) this.findViewById(R.id.layout_request);
		requestBtn.setOnClickListener(this);
		
		
	}// end onCreate()
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.edit_lang : // 언어 선택
		case R.id.layout_lang : // 언어 선택
			// The flag becomes true once the dialog is shown, and no new dialog opens while it
			// stays true, so repeated taps cannot stack dialogs.
			if(!langDialogShowing) {
				// 언어 선택 dialog
				this.closeAlertDialog();
				// Any dialog already held in mAlertDialog is closed first, because that field is
				// overwritten by the new language dialog.
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.mContext);
				builder.setTitle(R.string.voicecall_lang_title);
				builder.setSingleChoiceItems(this.languageNames, this.selectedLang, new LangSelectListener(this));
				builder.setOnDismissListener(new LangDismissListener(this));
				mAlertDialog = builder.create();
				mAlertDialog.show();
				langDialogShowing = true;
			}
			break;
		case R.id.layout_request : // 음성전화 인증요청
			// While a progress dialog is up, a request is pending, so a second tap sends nothing.
			if(this.progressShowing) {
				// nothing to do
			} else {
				// 1. 선택된 언어 코드 취득
				int langIndex = this.selectedLang;
				String langCodeValue = this.languageCodes[langIndex];
				// 2. 작업 진행도 표현
				this.showProgressDialog();
				// 3. 이전 요청 task 취소 후 인증 요청
				if(requestTask != null) {
					try {
						requestTask.cancel(true);
						requestTask = null;
					} catch(Exception e) {}
				}
				requestTask = new VoiceCallRequestTask(this, langCodeValue);
				requestTask.execute(new Integer[0]);
			}
			break;
		}
	}

	/** 언어설정/전화번호 UI 업데이트 */
	final void updateLanguage(int langIndex) {
		// langIndex is not range-checked, so callers must pass a position valid in both
		// languageNames and languageTexts.
		if(this.languageNames != null && this.languageNames.length > 0) {
			if(this.languageTexts != null && this.languageTexts.length > 0) {
				String language = this.languageNames[langIndex];
				langEdit.setText(language);
				
				String smsNumText = this.languageTexts[langIndex];
				this.smsNumTxt.setText(smsNumText);
			}
		}
	}
	
	// / ///--- Server interface comm
	@Override
	public final void finishOnJoinClose(Context context, Intent intent) {
		super.finishOnJoinClose(context, intent);
		
		if(intent == null || intent.getAction() == null || "".equals(intent.getAction())) {
			// nothing to do :)
		} else {
			String commandString, action;
			action = intent.getAction();
			commandString = intent.getStringExtra("ACTION_COMMAND");
			
			if("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action)) {
				if(commandString != null && !"".equals(commandString)) {
					// RESULT_CODE defaults to 0 when missing, so a reply without a code takes the
					// error branch; only 100 counts as success.
					if("UC3PID_REQUEST_VCALL_NUMBER2".equals(commandString)) { // 음성전화 인증 요청
						// 1. result data
						int resultCode = intent.getIntExtra("RESULT_CODE", 0);
						// 2. progress hide
						this.closeProgressDialog();
						// 3. result store
						if(resultCode == 100) {
							// success :)
							// 4. 팝업 display
							String title = this.getString(R.string.alert);
							String message = this.getString(R.string.voicecall_success);
							mAlertDialog = DialogHelper.getAlertDialog(this.mContext, title, message);
							// The alert is shown only while the activity is not finishing, since
							// showing a dialog on a closing window can fail.
							if(mAlertDialog != null && !isFinishing()) {
								mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.ok), new VoiceSuccessListener(this));
								// Without a cancel option, the user must press OK, so
								// VoiceSuccessListener always handles the close.
								mAlertDialog.setCancelable(false);
								mAlertDialog.show();
							}
						} else {
							// error :(
							if(joinManager == null) {
								joinManager = new AccountValidator();
							}
							String errorTitle = this.getString(R.string.login_phone_auth_fail_title);
							String errorMessage = "";
							// Only 104 and 105 have their own messages. For example, 104 gives the
							// request-limit text, while 200 leaves errorMessage empty.
							switch(resultCode) {
							case 104 : // 횟수 초과
								errorMessage = this.mContext.getString(R.string.voicecall_exceed_request);
								break;
							case 105 : // 이미 요청됨
								errorMessage = this.mContext.getString(R.string.voicecall_already_request);
								break;
							}
							// An empty message falls back to the general phone-ID error text for
							// the code, so the 200 case above still shows a message.
							this.popPhoneIdJoinFail(resultCode, errorTitle, 
									(errorMessage==null || "".equals(errorMessage)) ? pAuthManager.getPhoneIdJoinErrorMessage(this.mContext, resultCode) : errorMessage
									);
						}
					}
				}
			}
		}
	}

}// end class JoinAuthVoiceCallActivity
