package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;
import app.lorvotix.PhoneIdPreference;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bridge.BridgeUrls;
import com.drabenia.android.brarinor.uclib.countrycode.CountryCodeActivity;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;
import app.util3.AndroidUtil;

import java.util.Locale;

/** 전화번호 인증 시작 화면 */
public class JoinAuthPhoneActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener {
	
	/** content 초기화 여부 */
	boolean contentInitialized = false;
	
	/** 본 화면의 폰번호 인증 타입 : 0-전화번호/1-문자 */
	private final int authType = 0;
	
	// views
	/** 국가코드 */
	private String countryCode = "";
	/** 국가명 */
	private String countryName = "";
	/** 국가 선택 키값 */
	private String countryKey = null;
	/** 국가 코드 TextView */
	private TextView countryCodeTxt = null;
	/** 국가 명 TextView */
	private TextView countryNameTxt = null;
	/** 전화번호 입력 EditText */
	EditText phoneNumEdit = null;
	/** 전화번호 인증 버튼 */
	TextView confirmBtn = null;
	
	/** 전화번호 인증 요청 AsyncTask */
	private AsyncTask requestTask = null;
	
	/** constructor */
	public JoinAuthPhoneActivity() {
		super();
	}// end JoinAuthPhoneActivity()
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 초기화여부 확인
		if(!this.contentInitialized) {
			
			// session 시작
			PhoneIdPreference.getInstance(this.mContext).setPhoneIdProcess(this.mContext, 0);
			
			// 국가 정보 취득. 국가 코드로 체크.
			Locale locale = getResources().getConfiguration().locale;
			if(locale != null && locale.getCountry() != null && !"".equals(locale.getCountry())) {
				String countrycode = locale.getCountry();
				try {
					// getIdentifier returns 0 when no array is named after the locale's country.
					// getStringArray(0) then throws, and so does an array with fewer than 4
					// entries. Both fall back to the default country.
					int languageRes = getResources().getIdentifier(countrycode, "array", getPackageName());
					String[] languageArray = getResources().getStringArray(languageRes);
					// Country arrays are read by position: index 3 is the dialing code, 0 the name
					// and 2 the selection key. The same positions are used in loadDefaultCountry.
					this.countryCode = languageArray[3];
					// The name comes from the locale, shown in Korean, not from the array.
					this.countryName = locale.getDisplayCountry(Locale.KOREA);
					this.countryKey = countrycode;
				} catch (Exception e) {
					// 예외 상황이면 대한민국으로
					loadDefaultCountry();
				}
			} else {
				// locale에 국가 정보가 전혀 없으면 대한민국으로
				loadDefaultCountry();
			}
			
			/*--- UI Initialize ---*/
			// set content
			this.setContentView(R.layout.join_auth_phone);
			updateFixedBodyWidth();
			
			// title
			BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout)findViewById(R.id.layout_comm_title);
			titleLayout.setTitleTxtRes(this.mContext, R.string.join_phoneid_reg);
			
			// 국가 영역
			RelativeLayout countryLayout = (RelativeLayout) this.findViewById(R.id.country_layout);
			countryLayout.setOnClickListener(this);
			
			// 국가 코드/국가명
			this.countryCodeTxt = (TextView) this.findViewById(R.id.countrycode_txt);
			this.countryNameTxt = (TextView) this.findViewById(R.id.countryname_txt);
			this.updateCountryView(this.countryCode, this.countryName);
			this.countryNameTxt.setSelected(true); // for marqueen
			
			// 전화번호 입력 edittext
			this.phoneNumEdit = (EditText) this.findViewById(R.id.edit_phonenum);
			this.phoneNumEdit.setOnKeyListener(this); // set key listener
			
			if(joinManager == null)
				joinManager = new AccountValidator();
			
			// 전화번호가 존재할 경우 EditText에 출력
			String savedPhoneNum = joinManager.getEditPhoneNumber(mContext);
			if(savedPhoneNum != null) {
				this.phoneNumEdit.setText(savedPhoneNum); // set
			}
			// This runs whether or not a saved number was set. On an empty field the cursor goes
			// to 0.
			this.phoneNumEdit.setSelection(this.phoneNumEdit.length()); // set to end
			
			// 입력된 번호가 없으면 키패드 표시
			if(phoneNumEdit != null && phoneNumEdit.getText().toString().length() == 0) {
	            Handler handler = new Handler();
	            // The keypad is requested only when the field is empty, 300 ms after setup.
	            handler.postDelayed(new ShowKeypadRunnable(this), 300);
			}
			
			// 번호 삭제 버튼
			LinearLayout clearBtn = (LinearLayout) this.findViewById(R.id.clear_btn_layout);
			clearBtn.setOnClickListener(this); 
			
			// 동의 안내 텍스트 1
			TextView pr01_text = (TextView)this.findViewById(R.id.pr_01_txt_link);
			AndroidUtil.applyFont(pr01_text); // font 변경
			pr01_text.setText(Html.fromHtml(getString(R.string.join_phoneid_reg_new_pr_03)));
			pr01_text.setOnClickListener(this);
			
			// 동의 안내 텍스트 2
			TextView pr02_text = (TextView)this.findViewById(R.id.pr_02_txt_link);
			AndroidUtil.applyFont(pr02_text); // font 변경
			pr02_text.setText(Html.fromHtml(getString(R.string.join_phoneid_reg_new_pr_04)));
			pr02_text.setOnClickListener(this);
			
			// 동의 안내 텍스트 3
			TextView pr03_text = (TextView)this.findViewById(R.id.pr_03_txt_link);
			AndroidUtil.applyFont(pr03_text); // font 변경
			pr03_text.setText(Html.fromHtml(getString(R.string.join_phoneid_reg_new_pr_05)));
			pr03_text.setOnClickListener(this);
			
			// 문자 변경 감시자 설치 (버튼 Enable 상태 관리용)
			PhoneTextWatcher textWatcher = new PhoneTextWatcher(this);
			// The watcher is added after the saved number is set, so it does not fire for that
			// text. That is why the button state is set explicitly below.
			this.phoneNumEdit.addTextChangedListener(textWatcher);
			
			// 확인 버튼
			this.confirmBtn = (TextView) this.findViewById(R.id.confirm_btn);
			AndroidUtil.applyFont(confirmBtn); // 폰트 적용
			this.confirmBtn.setOnClickListener(this);
			boolean phoneNumValid = isPhoneNumValid();
			// The confirm button must start in the right state, because the watcher reacts only to
			// later edits.
			activeConfirmBtn(this.confirmBtn, phoneNumValid);
			
			// NATEcy 가입
			TextView natecyJoinTxt = (TextView)this.findViewById(R.id.natecy_join);
			natecyJoinTxt.setText(Html.fromHtml(getString(R.string.join_phoneid_reg_new_natecy)));
			natecyJoinTxt.setOnClickListener(this);
		}
		
		// 초기화 여부 체크
		this.contentInitialized = true;
		
	}// end onResume()
	
	@Override
	public void onBackPressed() {
		// 인증 요청 task 중지
		if(requestTask != null) {
			requestTask.cancel(true);
		}
		
		// session 종료
		PhoneIdPreference.clearPhoneIdInfo(this.mContext);
		
		// 현재 Activity 정보 정리
		finish();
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
		// Request code 0 is handled as the country selection result. The extras may be null;
		// updateCountryView skips a null code.
		if(requestCode == 0) {
			if(resultCode == RESULT_OK) {
				if(data != null) {
					// 선택된 국가 데이터 취득
					this.countryCode = data.getStringExtra("COUNTRY_CODE");
					this.countryName = data.getStringExtra("COUNTRY_NAME");
					this.countryKey = data.getStringExtra("COUNTRY_KEY_VALUE");
					// country view update
					updateCountryView(this.countryCode, this.countryName);
				}
			}
		}
		
		// super 호출
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 국가 정보를 취득하지 못한 경우 대한민국으로 처리 */
	private void loadDefaultCountry() {
		String[] krValues = getResources().getStringArray(R.array.KR);
		this.countryCode = krValues[3];
		this.countryName = krValues[0];
		this.countryKey = krValues[2];
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.country_layout : // 국가 선택
				startActivityForResult(new Intent(this, CountryCodeActivity.class).putExtra("COUNTRY_CODE_AUTH_TYPE", "join").putExtra("COUNTRY_KEY_VALUE", countryKey), 0);
				break;
			case R.id.clear_btn_layout : // 번호 삭제
				if(phoneNumEdit != null) {
					phoneNumEdit.setText(""); // 번호 삭제
				}
				break;
			case R.id.confirm_btn : // 전화번호 인증
				requestAuth(v);
				break;
			case R.id.pr_01_txt_link : // 약관 보기 (A122)
			{
				String url = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_JOIN_PHONEID_PR_01, null, null, null);
				BuddyActionHelper.startWebActivity(this.mContext, WebViewActivity.class, -1, this.mContext.getString(R.string.join_phoneid_reg_new_pr_01), url);
			}
				break;
			case R.id.pr_02_txt_link : // 약관 보기 (A123)
			{
				String url = BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_JOIN_PHONEID_PRIVACY, null, null, null);
				BuddyActionHelper.startWebActivity(this.mContext, WebViewActivity.class, -1, this.mContext.getString(R.string.join_phoneid_reg_new_pr_02), url);
			}break;
			case R.id.pr_03_txt_link : // NATEcy 이용동의
				BuddyActionHelper.startWebActivity(this.mContext, WebViewActivity.class, -1, this.mContext.getString(R.string.join_phoneid_reg_new_pr_05), BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_AUTH_PRIVACY_02, null, null, null));
				break;
			case R.id.natecy_join : // NATEcy 가입하러가기.
				BuddyActionHelper.startWebActivity(this.mContext, WebViewActivity.class, -1, this.mContext.getString(R.string.join_phoneid_reg_new_natecy), BridgeUrls.getBridgeUrl(BridgeUrls.BR_CODE_EMAILID_JOIN, null, null, null));
				break;
		}
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is acted on, so one Enter press sends one request. Returning true
		// consumes the key.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_ENTER) {
				// enter키를 누른 경우로, 전화번호 인증요청
				if(v.getId() == R.id.edit_phonenum) {
					requestAuth(v);
					return true;
				}
			}
		}
		return false;
	}
	
	/** 국가코드/국가명 표시 업데이트 */
	private void updateCountryView(String countryCode, String countryName) {
		if(this.countryCodeTxt != null && countryCode != null) {
			this.countryCodeTxt.setText(countryCode);
		}
		if(this.countryNameTxt != null && this.countryName != null) {
			this.countryNameTxt.setText(countryName);
		}
	}

	/** 전화번호 입력 여부 반환 */
	final boolean isPhoneNumValid() {
		try {
			// 필요 변수 취득
			if(joinManager == null)
				joinManager = new AccountValidator();
			
			// 폰번호 입력 여부 처리
			if(phoneNumEdit != null) {
				String phoneNumber = phoneNumEdit.getText().toString();
				// 전화번호 체크
				boolean phoneNumValid = joinManager.isActivePhoneNum(phoneNumber);
				return phoneNumValid;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/** 전화번호 인증 요청 */
	private void requestAuth(View view) {
		// While a request is in progress, further taps and Enter presses are ignored.
		if(this.progressShowing) {
			return;
		} else {
			// 전화번호 반환
			String phoneNumber = "";
			if(phoneNumEdit != null) {
				phoneNumber = phoneNumEdit.getText().toString();
			}

			if(joinManager == null)
				joinManager = new AccountValidator();
			
			// 전화번호 입력 여부 처리
			int errorCode = -1;
			boolean phoneNumValid = joinManager.isActivePhoneNum(phoneNumber);
			if(!phoneNumValid) {
				// 전화번호가 입력되지 않음
				errorCode = R.string.phoneid_set_phone_verity_01;
			}
			
			if(errorCode != -1) {
				// 실패 메시지
				this.showToast(errorCode);
			} else {
				// 전화번호 길이 및 자릿수 검증
				boolean validPhoneNumber = joinManager.isVaildPhoneNumber(mContext, countryCode, phoneNumber);
				if(!validPhoneNumber) {
					// 폰번호 형식이 올바르지 않은 경우, 모달로 처리
					this.showAlertDialog(
							getString(R.string.login_phone_auth_fail_title), 
							getString(R.string.login_phonenum_invalid)
							);
				} else {
					// 키패드 숨김
					AndroidUtil.hideKeyboard(this.mContext, view);
					// 네트워크 연결 체크
					boolean networkConnected = AndroidUtil.isNetworkConnected(this.mContext);
					if(!networkConnected) {
						this.showToast(R.string.error_network);
					} else {
						// 요청 횟수 초과 여부 체크
												// Requests are allowed while the stored SMS request count does not exceed
						// 5.
						boolean authable = PhoneIdPreference.getInstance(mContext).getSmsRequestCount(mContext) <= 5;
						if(!authable) {
							this.showAlertDialog(
									getString(R.string.login_phone_auth_fail_title), 
									"요청 횟수는 5회까지 가능합니다."
									);
						} else {
							// 인증번호 요청
							String countryCode = this.countryCode;
							// 이전 요청 task 취소
							if(requestTask != null) {
								try {
									requestTask.cancel(true);
									requestTask = null;
								} catch(Exception e) {}
							}
							requestTask = new PhoneRequestTask(this, countryCode, phoneNumber);
							requestTask.execute(new Integer[0]);
						}
					}
				}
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
					if("UC3PID_REQUEST_SMS_NUMBER2".equals(commandString)) { // 인증 요청
						// 1. result data
						int resultCode = intent.getIntExtra("RESULT_CODE", -1);
						// 2. progress hide
						this.closeProgressDialog();
						// 3. result store
						if(resultCode == 100) {
							// 4-a. success :)
							// 문자인증 화면으로 이동
							BuddyActionHelper.startActivity(this.mContext, JoinAuthSmsActivity.class);
						} else {
							// 4-b. failed :(
							if(joinManager == null) {
								joinManager = new AccountValidator();
							}
							String title = this.getString(R.string.login_phone_auth_fail_title);
							String message = pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER2(this.mContext, resultCode, null);
							this.popPhoneIdJoinFail(resultCode, title, 
									(message==null || "".equals(message)) ? pAuthManager.getPhoneIdJoinErrorMessage(this.mContext, resultCode) : message
									);
						}
					}
				}
			}
		}
	}

}// end class JoinAuthPhoneActivity
