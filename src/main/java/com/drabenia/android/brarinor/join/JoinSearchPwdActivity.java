/*
 * Requests a password reset mail in one of two modes chosen by the IS_AFTER_AUTH extra. After
 * authentication, only an email is asked for and the request type is "join". Otherwise the user
 * also picks a country and enters a phone number, and the request type is "login". onCreate takes
 * the initial country from the device locale, falling back to the KR array, and
 * CountryCodeActivity can replace it through onActivityResult. submit validates the input and
 * shows a confirm dialog whose listener carries the type, country code, phone and email. The
 * response broadcast then shows a result or error dialog.
 */
package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;

import Uxpp.UC.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.uclib.countrycode.CountryCodeActivity;
import app.dialog2.DialogHelper;

import java.util.Locale;

/**
 * 비밀번호 찾기 Activity
 */
public class JoinSearchPwdActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener { 
	
	/**
	 * Read once in onCreate and decides which fields exist; in after-auth mode phoneEdit,
	 * countryCodeText and countryNameText stay null.
	 */
	private boolean isAfterAuth = false; 	//인증후 비번찾기면 true, 비번찾기만이면 false
	
	private final int countryIndex = 0; // 국가 약어 Index
	private String countryCode = ""; // 선택된 국가 값
	private String countryName = ""; // 국가 명
	/**
	 * Sent to CountryCodeActivity as COUNTRY_KEY_VALUE and replaced by the key it returns.
	 */
	private String countryKey = null;
	/**
	 * Set from the phone field on each submit in phone mode.
	 */
	private String phoneNumber = ""; // 전화번호
	
	// 선택된 국가 값
	private TextView countryCodeText = null;

	// 국가 명
	private TextView countryNameText = null;
	

	/**
	 * Package-private; it stays null in after-auth mode because it is looked up only in the other
	 * branch.
	 */
	EditText phoneEdit = null; // 전화번호 입력
	private EditText emailEdit = null; // 이메일
	TextView confirmButton = null;
	
	AsyncTask task = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if ( intent != null ) {
			// Defaults to false when the extra is missing, so a plain launch runs the
			// phone-and-email mode.
			isAfterAuth = intent.getBooleanExtra("IS_AFTER_AUTH", false);
		}
		
		// The country is resolved only when the phone fields will be shown.
		if (!isAfterAuth) {
			Locale locale = getResources().getConfiguration().locale;
			if (locale != null && locale.getCountry() != null && !"".equals(locale.getCountry())) {
				String country = locale.getCountry();
				try {
					// The locale's country code, such as KR, is looked up as a string array
					// resource of that name, and element 3 becomes the code. A missing array or a
					// short one throws, which falls back to loadDefaultCountry.
					int countryId = getResources().getIdentifier(country, "array", getPackageName());
					String[] countries = getResources().getStringArray(countryId);
					countryCode = countries[3];
					// The displayed name is the locale's country name in Korean, not an entry from
					// the array.
					countryName = locale.getDisplayCountry(Locale.KOREA);
					countryKey = country;
				} catch (Exception e) {
					loadDefaultCountry();
				}
			} else {
				loadDefaultCountry();
			}

		}
		
		setContentView(R.layout.join_search_pwd);
		updateFixedBodyWidth();
		((BaseJoinTitleLayout)findViewById(R.id.layout_comm_title)).setTitleTxtRes(mContext, R.string.phoneid_search_pwd);
		RelativeLayout countryLayout;
		// After authentication, both the country row and the phone row are hidden; the variable is
		// reused for the second lookup.
		if ( isAfterAuth ) {
			countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
			countryLayout.setVisibility(View.GONE);
			countryLayout = (RelativeLayout) findViewById(R.id.phonenum_layout);
			countryLayout.setVisibility(View.GONE);
		} else {
			// 국가선택
			countryLayout = (RelativeLayout) findViewById(R.id.country_layout);
			countryLayout.setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.phonenum_layout)).setVisibility(View.VISIBLE);
			countryLayout.setOnClickListener(this); 
			// 국가 Code
			countryCodeText = (TextView) findViewById(R.id.countrycode_txt);
			countryNameText = (TextView) findViewById(R.id.countryname_txt);
			countryNameText.setSelected(true);
			
			showCountry();
			
			// 전화번호 입력
			phoneEdit = (EditText) findViewById(R.id.edit_phonenum);
			
			if ( joinManager == null ) {
				joinManager = new AccountValidator();
			}
			String phone = joinManager.getEditPhoneNumber(mContext);
			if ( phone != null && phoneEdit != null) {
				phoneEdit.setText(phone);
			}
			
			// The cursor goes to the end of any prefilled number.
			phoneEdit.setSelection(phoneEdit.length());
			PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
			phoneEdit.addTextChangedListener(phoneTextWatcher);
			
			// When the phone field is empty, ShowKeyboardRunnable is posted with a 300 ms delay.
			int length = phoneEdit.getText().toString().length();
			if ( length == 0 ) {
				Handler handler = new Handler();
				handler.postDelayed(new ShowKeyboardRunnable(this), 300);
			}
	
			((LinearLayout) findViewById(R.id.clear_btn_layout)).setOnClickListener(this);
		}
		
		emailEdit = (EditText) findViewById(R.id.email_txt);
		emailEdit.setOnKeyListener(this);
		((LinearLayout) findViewById(R.id.email_clear_btn_layout)).setOnClickListener(this);
		
		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		AndroidUtil.applyFont(confirmButton);
		confirmButton.setOnClickListener(this);
		// In phone mode, the button's active state comes from isPhoneValid; after-auth mode leaves
		// the state alone.
		if ( !isAfterAuth) {
			activeConfirmBtn(confirmButton, isPhoneValid());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the country picker started in onClick; a cancel or a null intent keeps
		// the current country.
		if ( requestCode == 0 ) {
			if ( resultCode == RESULT_OK ) {
				if ( data != null ) {
					countryCode = data.getStringExtra("COUNTRY_CODE"); // 선택된 국가 값
					countryName = data.getStringExtra("COUNTRY_NAME"); // 국가 명
					countryKey = data.getStringExtra("COUNTRY_KEY_VALUE");
					showCountry();
				}
			}
		}
		// super is called for every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * 디폴트 국가값 Loading
	 */
	private void loadDefaultCountry() {
		// The fallback uses the KR array: element 3 is the code, 0 the name and 2 the key.
		String[] countries = getResources().getStringArray(R.array.KR);
		countryCode = countries[3];
		countryName = countries[0];
		countryKey = countries[2];
	}


	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_btn:		//확인 버턴
				submit(v);
				break;
			case R.id.country_layout: // 국가 선택  클릭 처리
				// Started for a result with request code 0, which onActivityResult matches.
				startActivityForResult(new Intent(this, CountryCodeActivity.class).putExtra("COUNTRY_CODE_AUTH_TYPE", "login").putExtra("COUNTRY_KEY_VALUE", countryKey), 0);
				break;
			case R.id.clear_btn_layout: // 전화번호 지우기
				if ( phoneEdit != null ) {
					phoneEdit.setText("");
				}
				break;
			case R.id.email_clear_btn_layout:
				if ( emailEdit != null ) {
					emailEdit.setText("");
				}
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
		// Any view using this listener submits on Enter without an id check; only emailEdit
		// registers it.
		if ( (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) ) {
			submit(v);
			retValue = true;
		}
		return retValue;
	}
	
	/**
	 * 국가 정보 및 Code를 Display
	 */
	private void showCountry() {
		// The null checks make this a no-op in after-auth mode, where the text views are never
		// looked up.
		if ( countryCodeText != null && countryCode != null ) {
			countryCodeText.setText(countryCode);
		}
		
		if ( countryNameText != null && countryName != null ) {
			countryNameText.setText(countryName);
		}
	}
	
	/**
	 * 전화번호 체크
	 * @return
	 */
	final boolean isPhoneValid() {
		try {
			if ( phoneEdit != null) {
				// Only the length is checked: "123" passes and "12" does not. Full validation
				// happens in submit through isVaildPhoneNumber.
				int length = phoneEdit.length();
				if ( length >= 3 ) {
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
		// Any open alert is closed and the keyboard hidden before the busy check, so both happen
		// even when the submit is skipped.
		closeAlertDialog();
		AndroidUtil.hideKeyboard(mContext, v);
		if ( !this.progressShowing ) {	//busy 아니면 다음 단계
			if ( isAfterAuth ) {
				String email = "";
				if ( emailEdit != null ) {
					email = emailEdit.getText().toString();
				}
				
				int err = -1;
				if ( joinManager == null ) {
					joinManager = new AccountValidator();
				}
				err = joinManager.isInvalidSetEmailMsg(mContext, email);
				if ( err != -1 ) {
					showToast(err);
				} else {
					showConfirmDialog("join", "", "", email);
				}
			} else {
				// Reached only in phone mode, where phoneEdit was set in onCreate.
				phoneNumber = phoneEdit.getText().toString();
				String email = "";
				if ( emailEdit != null ) {
					email = emailEdit.getText().toString();
				}
				
				int err = -1;
				if ( joinManager == null ) {
					joinManager = new AccountValidator();
				}
				
				// The phone is validated first; an invalid number shows its toast and the email is
				// not checked.
				boolean result = joinManager.isVaildPhoneNumber(mContext, countryCode, phoneNumber);
				if ( !result ) {		//전화번호 input이 에러일 경우
					err = R.string.phoneid_set_phone_verity_01;
					showToast(err);
				} else {
					err = joinManager.isInvalidSetEmailMsg(mContext, email);
					
					if ( err != -1 ) {
						showToast(err);
					} else {
						// Uses type "login" with the country code and phone; the after-auth branch
						// sends "join" with empty strings for both.
						showConfirmDialog("login", countryCode, phoneNumber, email);
					}
				}
			}
		}
	}
	
	/**
	 * 입력이 끝난후 최종 컨피름 Dialog 보여주기
	 * @param type
	 */
	private void showConfirmDialog(String type, String countryCode, String phoneNumber, String email) {
		String title = getString(R.string.phoneid_search_pwd);
		String message = getString(R.string.phoneid_search_pwd_confirm);
		
		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
		if ( mAlertDialog != null && !isFinishing() ) {
			// The listener receives all request values; nothing is sent until the positive button
			// is pressed.
			mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new ConfirmSearchListener(this, type, countryCode, phoneNumber, email) );
			mAlertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new CancelSearchListener(this) );
			mAlertDialog.show();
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
			// The join and login variants of the reset-mail response are handled the same way.
			if ( "UC3PID_SEND_PWD_RESET_MAIL_JOIN".equals(command) || "UC3PID_SEND_PWD_RESET_MAIL_LOGIN".equals(command) ) {
				int result = intent.getIntExtra("RESULT_CODE", -1);
				closeProgressDialog();
				// 100 shows the sent notice with SearchResultOkListener. Any other code, including
				// -1 for a missing extra, shows the error text.
				if ( result == 100 ) {
					String title = getString(R.string.alert);
					String message = getString(R.string.phoneid_search_pwd_result);
					mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
					if ( mAlertDialog != null && !isFinishing() ) {
						mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new SearchResultOkListener(this));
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
						mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new SearchErrorOkListener(this) );
						mAlertDialog.show();
					}
				}
			}
		}
	}
	
}
