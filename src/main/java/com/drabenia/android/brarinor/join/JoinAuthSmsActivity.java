package com.drabenia.android.brarinor.join;

import app.lorvotix.JoinBaseActivity;
import app.account.AccountValidator;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.PhoneIdNavigator;

import Uxpp.UC.R;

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

import com.drabenia.android.brarinor.lib.log.DebugLog;
import app.dialog2.DialogHelper;
import com.drabenia.android.brarinor.uclib.service.SmsReceiver;
import app.util3.AndroidUtil;

/** 인증번호 확인 화면 */
public class JoinAuthSmsActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener {

	/** content 초기화 여부 */
	boolean contentInitialized = false;
	
	/** 본 화면의 폰번호 인증 타입 : 0-전화번호/1-문자 */
	private final int authType = 1;
	
	// views
	/** 인증번호 입력 EditText */
	EditText smsNumEdit = null;
	/** 인증 버튼 */
	TextView confirmBtn = null;
	
	/** 인증번호 인증 요청 AsyncTask */
	private AsyncTask requestTask = null;
	
	/** SMS 수신 리스너 */
	private SmsReceiver smsReceiver = null;
	
	/** constructor */
	public JoinAuthSmsActivity() {
		super();
	}// end JoinAuthSmsActivity()
	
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
			PhoneIdPreference.getInstance(this.mContext).setPhoneIdProcess(this.mContext, 1);
			
			/*--- UI Initialize ---*/
			// set content
			this.setContentView(R.layout.join_auth_sms);
			updateFixedBodyWidth();
			
			// title
			BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout)findViewById(R.id.layout_comm_title);
			titleLayout.setTitleTxtRes(mContext, R.string.join_phoneid_auth_sms);
			
			// 인증번호 안내
			
			String description = "";
			if(joinManager == null)
				joinManager = new AccountValidator();
			description = getString(R.string.login_smsnum_desc_02, joinManager.getDisplayPhoneNum(mContext));
			TextView authTextView = (TextView)this.findViewById(R.id.authnum_desc);
			authTextView.setText(description);
			
			// 인증번호 입력 edittext
			this.smsNumEdit = (EditText)this.findViewById(R.id.edit_smsnum);
			smsNumEdit.setOnKeyListener(this); // set key listener
			
			smsNumEdit.setSelection(smsNumEdit.length()); // set to end
			
			// 번호 삭제
			LinearLayout clearBtn = (LinearLayout)findViewById(R.id.clear_btn_layout);
			clearBtn.setOnClickListener(this); // 번호 지우기
			
			// 문자 변경 감시자 설치 (버튼 Enable 상태 관리용)
			SmsTextWatcher textWatcher = new SmsTextWatcher(this);
			this.smsNumEdit.addTextChangedListener(textWatcher);
			
			// 확인 버튼
			this.confirmBtn = (TextView) findViewById(R.id.btn_confirm);
			AndroidUtil.applyFont(this.confirmBtn); // 폰트 적용
			this.confirmBtn.setOnClickListener(this);
			// 버튼 상태 변경
			boolean smsNumValid = isSmsNumValid();
			this.activeConfirmBtn(confirmBtn, smsNumValid);
			
			// 재전송 버튼
			TextView reSendButton = (TextView)findViewById(R.id.btn_redemand_sms);
			reSendButton.setOnClickListener(this);
			
			// 음성전화 버튼
			TextView voiceCallButton = (TextView)findViewById(R.id.btn_voicecall);
			voiceCallButton.setOnClickListener(this);
			
			// sms 수신 리스너 설치
			this.smsReceiver = new SmsReceiver();
			this.smsReceiver.listener = new SmsReceiverListener(this);
			this.smsReceiver.register(this.mContext);
		}
		
		// 초기화 여부 체크
		this.contentInitialized = true;
		
		// 기존 가입 계정 여부 확인
		checkExistingAccount(true);
		
	}// end onResume()
	
	@Override
	public void onBackPressed() {
		PhoneIdNavigator.gotoActivity(mContext, JoinAuthPhoneActivity.class);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. That case is swallowed and the field is still cleared.
		if(this.smsReceiver != null) {
			// sms 수신 리스너 해제
			try {
				this.mContext.unregisterReceiver(this.smsReceiver);
			} catch(Exception e) {}
			this.smsReceiver = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.clear_btn_layout : // 번호 삭제
				if(smsNumEdit != null) {
					smsNumEdit.setText(""); // 번호 삭제
				}
				break;
			case R.id.btn_confirm : // 인증요청
				requestVerify(v);
				break;
			case R.id.btn_redemand_sms : // 문자재전송
			{
				if(this.progressShowing) {
					// nothing to do...
				} else {
					// 네트워크 연결 체크
					boolean networkConnected = AndroidUtil.isNetworkConnected(this.mContext);
					if(!networkConnected) {
						this.showToast(R.string.error_network);
					} else {
						// 재전송요청 진행 및 입력텍스트 클리어
						smsNumEdit.setText("");
						String phoneCode = PhoneIdPreference.getInstance(this.mContext).getCountyCodeNum(this.mContext);
						String phoneNumber = PhoneIdPreference.getInstance(this.mContext).getPhoneNum(this.mContext);
						// 이전 요청 task 취소
						if(requestTask != null) {
							try {
								requestTask.cancel(true);
								requestTask = null;
							} catch(Exception e) {}
						}
						requestTask = new SmsResendTask(this, phoneCode, phoneNumber);
						requestTask.execute(new Integer[0]);
					}
				}
			}
				break;
			case R.id.btn_voicecall : // 음성전화
			{
				String phoneCode = PhoneIdPreference.getInstance(this.mContext).getCountyCodeNum(this.mContext);
				String phoneNumber = PhoneIdPreference.getInstance(this.mContext).getPhoneNum(this.mContext);
				Intent intent = new Intent(this.mContext, JoinAuthVoiceCallActivity.class);
				intent.putExtra("COUNTRY_CODE", phoneCode);
				intent.putExtra("PHONE_NUMBER", phoneNumber);
				// Request code 1 is only passed on to super in onActivityResult.
				this.startActivityForResult(intent, 1);
			}
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_ENTER) {
				// enter키를 누른 경우로, 인증번호 확인요청
				if(v.getId() == R.id.edit_smsnum) {
					requestVerify(v);
					return true;
				}
			}
		}
		return false;
	}
	
	/** 인증번호 입력 여부 반환 */
	final boolean isSmsNumValid() {
		try {
			// 필요 변수 취득
			if(joinManager == null)
				joinManager = new AccountValidator();
			
			// 문자 번호 입력 여부 처리
			if(this.smsNumEdit != null) {
				String smsNum = this.smsNumEdit.getText().toString();
				// The confirm button needs at least 4 characters after trimming. requestVerify
				// checks the untrimmed length instead.
				boolean smsNumValid = (smsNum != null && smsNum.trim().length() >= 4);
				if(smsNumValid) {
					// 4자리 이상 입력됨
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/** 인증번호 확인 요청 */
	private void requestVerify(View view) {
		// 1. 길이부터 확인. 4자리 미만이면 실패
		if(this.smsNumEdit.length() < 4) {
			// 실패 처리
			showToast(R.string.login_smsnum_not_filled);
		} else {
			// 2. 키패드 숨김
			AndroidUtil.hideKeyboard(this.mContext, view);
			
			// 요청 진행 중인지 확인
			if(this.progressShowing) {
				// nothing to do...
			} else {
				// 네트워크 연결 체크
				boolean networkConnected = AndroidUtil.isNetworkConnected(this.mContext);
				if(!networkConnected) {
					// 실패 처리
					showToast(R.string.error_network);
				} else {
					String inputSmsNum = smsNumEdit.getText().toString();
					Object[] logArgs = new Object[1];
					logArgs[0] = "requestVERIFY_SMS_NUMBER";
					DebugLog.log();
					// 이전 요청 task 취소
					if(requestTask != null) {
						try {
							requestTask.cancel(true);
							requestTask = null;
						} catch(Exception e) {}
					}
					requestTask = new SmsVerifyTask(this, inputSmsNum);
					requestTask.execute(new Integer[0]);
				}
			}
		}// end if~else 
	}
	
	// ///---- Utils
	/** 기존 가입 계정 여부 확인 */
	private void checkExistingAccount(boolean fromResume) {
		
		// 계정 정보 취득
		String[] uid = PhoneIdPreference.getInstance(mContext).getDupInfo(mContext);
		// The account info array is read by position: 0 partner id, 1 social flag, 2 phone. "%00"
		// is treated the same as empty.
		String partnerUid = uid[0];
		String socialUid = uid[1];
		String userPhone = uid[2];
		
		// process
		if(partnerUid != null && !"".equals(partnerUid) && !"%00".equals(partnerUid)) {
			// 이미 인증받은 아이디가 있는 경우 안내 팝업
			closeAlertDialog();
			mAlertDialog = DialogHelper.getAlertDialog(this.mContext, "알림",
					"이미 해당 폰번호로 인증받은 네이트온 아이디가 있습니다. 해당 인증을 해제하고, 새로 가입하시겠습니까?");
			if(mAlertDialog != null && !isFinishing()) {
				mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new ExistingAccountListener(this));
				mAlertDialog.show();
			}
			
		} else if(socialUid != null && "Y".equals(socialUid)) {
			// 기존 가입 정보가 있는 경우
			if(userPhone != null && !"".equals(userPhone) && !"%00".equals(userPhone)) {
				PhoneIdNavigator.gotoActivity(this.mContext, JoinRegUsedEmailActivity.class);
			} else {
				PhoneIdNavigator.gotoActivity(this.mContext, JoinRegUsedPhoneActivity.class);
			}
			
		} else if(!fromResume) {
			// onResume에서 호출된 경우엔 이동하지 않는다.
			PhoneIdNavigator.gotoActivity(this.mContext, JoinRegNameActivity.class);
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
							// 4-a. success
							showToast(R.string.login_smsnum_auth_retry);
						} else {
							// 4-b. error code 확인
							if(joinManager == null) {
								joinManager = new AccountValidator();
							}
							String title = this.getString(R.string.login_phone_auth_fail_title);
							String message = pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER2(this.mContext, resultCode, null);
							this.popPhoneIdJoinFail(resultCode, title, 
									(message==null || "".equals(message)) ? pAuthManager.getPhoneIdJoinErrorMessage(this.mContext, resultCode) : message
									);
						}
					} else if("UC3PID_VERIFY_SMS_NUMBER2".equals(commandString)) { // 인증번호 확인 요청
						// 1. result data
						int resultCode = intent.getIntExtra("RESULT_CODE", -1);
						// 2. progress hide
						this.closeProgressDialog();
						// 3. result store
						if(resultCode == 100) {
							// 4-a. success
							// 5. 기존 가입 계정 확인
							checkExistingAccount(false);
						} else {
							// 4-b. error code 확인.
							if(joinManager == null) {
								joinManager = new AccountValidator();
							}
							this.popPhoneIdJoinFail(resultCode, this.getString(R.string.login_phone_auth_fail_title), pAuthManager.getPhoneIdJoinErrorMessage(this.mContext, resultCode));
						}
					}
				}
			}
		}
	}

}// end class JoinAuthSmsActivity
