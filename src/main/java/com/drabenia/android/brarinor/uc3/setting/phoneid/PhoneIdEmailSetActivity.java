package com.drabenia.android.brarinor.uc3.setting.phoneid;

import text.StringFormatter;

import app.dialog2.DialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.lorvotix.PhoneIdErrorMessages;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.prefs.LoginUtils;
import app.prefs.PrefManager;

import phoneid.listeners.PhoneIdEmailSetClickListener;
import phoneid.listeners.PhoneIdEmailSetDelayedProgressRunnable;
import phoneid.listeners.PhoneIdEmailSetDialogListener;
import phoneid.listeners.PhoneIdEmailSetProgressRunnable;
import phoneid.listeners.PhoneIdEmailSetResultReceiver;

import app.account.AccountValidator;

import app.download.DialogDismissListener;

import app.web.ActivityCallbackAdapter;

import app.file.share.BrariNorUCNavi;
import app.file.share.PhoneIdNavigator;

import app.util3.AndroidUtil;

/**
 * <pre>
 * Email Set Main Activity
 * </pre>
 */
public class PhoneIdEmailSetActivity extends PasswordLockActivity implements View.OnKeyListener {
	//Member Variables
	public static final int NO_ARG = 0;

	//Email&Password 정상입력 체크
	public AccountValidator emailValidator = null;
	//Error msg
	public PhoneIdErrorMessages phoneIdManager = null;

	// 개인정보 제공 동의 화면 표시 여부
	public boolean needsPrivacyAgree = false;

	/**
	 * <pre>
	 * 계정명 등록 응답 리시버
	 * </pre>
	 */
	public PhoneIdEmailSetResultReceiver responseReceiver = null;

	// PhoneIdEmailSetForceActivity 실행 런처
	public final ActivityResultLauncher forceSetLauncher =
			registerForActivityResult(new StartActivityForResult(), new ActivityCallbackAdapter(this, 1));

	/**
	 * Email 입력창
	 */
	public EditText emailInput = null;

	/**
	 * 비밀번호 입력창
	 */
	public EditText passwordInput = null;

	/**
	 * 확인 비밀번호 입력창
	 */
	public EditText confirmPasswordInput = null;

	/**
	 * Submit 버튼
	 */
	public CustomButton submitButton = null;

	/**
	 * Privacy 응답 수신 플래그
	 */
	public boolean privacyResponseReceived = false;
	/**
	 * 동의 저장 응답 후 등록 요청에 사용할 이메일
	 */
	public String pendingEmail = null;
	/** 동의 저장 응답 후 등록 요청에 사용할 비밀번호 */
	public String pendingPassword = null;

	/**
	 * Activity UI를 현재 privacy 상태(needsPrivacyAgree)에 맞게 (재)구성한다.
	 * — onCreate 초기 셋업과, privacy GET 응답 수신 후 화면 갱신 시 사용.
	 */
	public final void setupViews() {
		// The whole layout is rebuilt, so typed text is lost and every field and listener is bound
		// again. Callers must not keep old view references.
		setContentView(2131493337);
		TitleLayout titleLayout = findViewById(R.id.title);
		titleLayout.setTitle(NO_ARG, null, 2131954515);
		titleLayout.setNavigateButton(NO_ARG, null, null, null);
		LinearLayout layoutPrivacy = findViewById(R.id.layout_linker);
		// The privacy consent block is visible only while consent is still needed.
		layoutPrivacy.setVisibility(needsPrivacyAgree ? View.VISIBLE : View.GONE);
		EmailSetTextWatcher watcher = new EmailSetTextWatcher();
		emailInput = findViewById(R.id.email_input);
		emailInput.setOnKeyListener(this);
		emailInput.addTextChangedListener(watcher);

		passwordInput = findViewById(R.id.password_input);
		passwordInput.setOnKeyListener(this);
		passwordInput.addTextChangedListener(watcher);
		passwordInput.addTextChangedListener(new EmailSetTextWatcher());

		confirmPasswordInput = findViewById(R.id.confirm_password_input);
		confirmPasswordInput.setVisibility(View.VISIBLE);
		confirmPasswordInput.setOnKeyListener(this);
		confirmPasswordInput.addTextChangedListener(watcher);

		submitButton = findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new PhoneIdEmailSetClickListener(this, 0));
		// Only the label depends on consent. The same listener submits in both cases, and
		// submitEmailSet decides whether the SET request or the join request goes out.
		if (needsPrivacyAgree) {
			submitButton.setText(getString(2131954556));
		} else {
			submitButton.setText(getString(2131954477));
		}

		final CustomButton forceSetButton = findViewById(R.id.force_email_set_button);
		forceSetButton.setOnClickListener(new PhoneIdEmailSetClickListener(this, 1));
	}

	//Override Method
	//**************************************

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// member variable
		emailValidator = new AccountValidator();
		phoneIdManager = new PhoneIdErrorMessages();

		// 개인정보 제공 동의 여부 확인
		final boolean emailPrivacyAgree = PrefManager.getInstance().getValue(mContext, "email_privacy_agree", false);
		// The first layout already shows the consent block. A successful GET reply later clears
		// the flag and runs setupViews again with the block hidden.
		if (!emailPrivacyAgree) {
			needsPrivacyAgree = true;
			requestEmailPrivacyGetAgree(); // GET 요청 먼저 전송 후 setupViews()
		}

		setupViews();

		// 결과에 대한 브로드케스트 Receiver 등록
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
		// One receiver handles join responses and both privacy responses, so all three actions
		// must stay in this filter.
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_GET_AGREE");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_PRIVACY_SET_AGREE");
		responseReceiver = new PhoneIdEmailSetResultReceiver(this);

		LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, intentFilter);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public final void onDestroy() {
		if(responseReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 화면 복귀 시 저장 버튼 활성화 상태를 현재 입력값에 맞게 재평가하고
	 * 커서를 입력 끝으로 이동시킨다.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		updateSubmitButton();
		if (emailInput != null) {
			emailInput.setSelection(emailInput.length());
		}
	}

	/**
	 * 이메일·비밀번호·비밀번호 확인 필드의 현재 입력값을 기반으로
	 * 저장(Submit) 버튼의 활성 상태를 갱신한다.
	 * 이메일이 유효하고 세 입력 필드가 모두 준비되어야 버튼이 활성화된다.
	 */
	public final void updateSubmitButton() {
		if (submitButton != null) {
			boolean isValidEntry;
			try {
				// Only the email is checked here. The password fields just need to exist, and
				// their contents are checked in submitEmailSet.
				isValidEntry = emailInput != null
						&& passwordInput != null
						&& confirmPasswordInput != null
						&& emailValidator.isActiveEmail(emailInput.getText().toString());
			} catch (Exception e) {
				isValidEntry = false;
			}
			submitButton.setEnabled(isValidEntry);
		}
	}

	@Override
	public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		// Enter on key-down in any of the three fields submits. Other keys, key-up events and
		// other views return false so normal handling continues.
		if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			switch (view.getId()) {
			case R.id.email_input:
			case R.id.password_input:
			case R.id.confirm_password_input:
				submitEmailSet(view);
				return true;
			default:
				break;
			}
		}
		return false;
	}
	//Private methods
	//**************************************

	/**
	 * Email 입력 Text Watcher
	 */
	public class EmailSetTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(final Editable arg0) {}

		@Override
		public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			updateSubmitButton();
		}
	};

	/**
	 * The current email text is handed over with forceSetLauncher, so the result returns through
	 * ActivityCallbackAdapter.
	 */
	public final void launchForceSetActivity() {
		String presentEmail = "";
		if (emailInput != null) {
			presentEmail = emailInput.getText().toString();
		}
		PhoneIdNavigator.gotoPhoneIdEmailSetForceActivity(mContext, presentEmail, forceSetLauncher);
	}

	public final void submitEmailSet(View v) {
		// 프로그레스다이얼로그가 나타났을 경우, 키 동작 및 버튼 onClick 처리 하지 않도록 한다.
		if (mIsSending) {
			return;
		}

		String str_email = "";
		if (emailInput != null) {
			str_email = emailInput.getText().toString().trim();
		}
		String str_pass = "";
		if (passwordInput != null) {
			// Passwords are trimmed, so leading or trailing spaces never reach the validator or
			// the request.
			str_pass = passwordInput.getText().toString().trim();
		}
		String str_confirm = "";
		if (confirmPasswordInput != null) {
			str_confirm = confirmPasswordInput.getText().toString().trim();
		}
		// All three values are validated together. -1 means no error, and any other value is a
		// string resource shown as a toast.
		int errorMsg = emailValidator.isInvalidSetEmailMsg(mContext, str_email, str_pass, str_confirm);
		if(errorMsg != -1) {
			showToast(errorMsg);
			return;
		}

		AndroidUtil.hideKeyboard(mContext, v);

		// 인터넷 연결안됨
		if (!AndroidUtil.isNetworkConnected(mContext)) {
			showToast(2131953480);
			return;
		}

		// 개인정보 제공 동의가 필요한 경우: SET 요청이 완료된 뒤에 이메일 등록 요청을 전송한다.
		if (needsPrivacyAgree) {
			// showProgressDialog is not called on this path. requestEmailPrivacySetAgree posts its
			// own delayed runnable instead.
			requestEmailPrivacySetAgree(str_email, str_pass);
			return;
		}

		// 동의 불필요(이미 완료된 경우): 즉시 이메일 등록 요청
		showProgressDialog();
		sendJoinRequest(str_email, str_pass);
	}

	/**
	 * 이메일 등록 요청을 전송한다.
	 * submitEmailSet에서 직접 호출하거나, responseEmailPrivacySetAgree 성공 후 호출된다.
	 */
	public final void sendJoinRequest(String email, String password) {
		// This is the same command as the email change request, with PASSWORD added.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
		intent.putExtra("ACTION_COMMAND", "UC3PID_SEND_VERIFY_EMAIL");
		intent.putExtra("by", "");
		intent.putExtra("EMail", email);
		intent.putExtra("PASSWORD", password);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * <pre>
	 * 이메일 개인정보 제공 동의 여부 조회 요청
	 * </pre>
	 */
	public void requestEmailPrivacyGetAgree() {
		// The flag is cleared here and set by the matching response handler, so it records whether
		// a reply arrived after this request.
		privacyResponseReceived = false;
		// The runnable runs on the main looper after 500 ms. Nothing here removes it, so it runs
		// even when the reply comes first.
		new Handler(Looper.getMainLooper()).postDelayed(new PhoneIdEmailSetProgressRunnable(this), 500L);
		BrariNorUCNavi.requestWB_PRIVACY_GET_AGREE(mContext, "00013");
	}

	public void requestEmailPrivacySetAgree(String email, String password) {
		privacyResponseReceived = false;
		// Held so that responseEmailPrivacySetAgree sends the join request with exactly the values
		// that passed validation.
		pendingEmail = email;
		pendingPassword = password;
		new Handler(Looper.getMainLooper()).postDelayed(new PhoneIdEmailSetDelayedProgressRunnable(this), 500L);
		BrariNorUCNavi.requestWB_PRIVACY_SET_AGREE(mContext, "00013");
	}

	/**
	 * <pre>
	 * 이메일 약관 동의 여부 확인
	 * </pre>
	 * @param resultCode
	 */
	public void responseEmailPrivacyGetAgree(int resultCode) {
		privacyResponseReceived = true;
		closeProgressDialog();
		// Any code other than 100 leaves consent pending and the screen unchanged. Consent is then
		// saved through the SET request on submit.
		if (resultCode == 100) {
			PrefManager.getInstance().putValue(mContext, "email_privacy_agree", true);
			needsPrivacyAgree = false;
			// Rebuilding clears any typed text. It happens only on this reply.
			setupViews(); // 버튼/텍스트 즉시 갱신
		}
	}

	/**
	 * <pre>
	 * 개인정보 제공 동의 저장 결과
	 * 100 또는 501 응답 시 동의 완료를 저장한 뒤 이메일 등록 요청을 전송한다.
	 * </pre>
	 * @param resultCode
	 */
	public void responseEmailPrivacySetAgree(int resultCode) {
		privacyResponseReceived = true;
		closeProgressDialog();
		if (resultCode == 100 || resultCode == 501) {
			PrefManager.getInstance().putValue(mContext, "email_privacy_agree", true);
			needsPrivacyAgree = false;
			sendJoinRequest(pendingEmail, pendingPassword);
		} else {
			// 사용자가 명시적으로 동의했는데 서버 응답 실패 → 오류 안내
			showToast(2131954609);
		}
	}

	public static void handleJoinResponse(PhoneIdEmailSetActivity activity, final int resultCode) {
		activity.closeProgressDialog();

		if (resultCode == 100) {
			String waitEmail = LoginUtils.getBrariNorUser(activity.mContext).phoneIdWaitEmail;
			String title = activity.getString(2131951665);
			String message = StringFormatter.builderOf(waitEmail, " ").append(activity.getString(2131953847)).toString();
			activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
			activity.mAlertDialog.setCancelable(false);
			activity.mAlertDialog.setCanceledOnTouchOutside(false);
			if (activity.mAlertDialog != null && !activity.isFinishing()) {
				activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new PhoneIdEmailSetDialogListener(activity, 0));
				activity.mAlertDialog.show();
			}
		} else {
			String title = activity.getString(2131951665);
			String message = activity.phoneIdManager.getPhoneIdJoinErrorMessage(activity.mContext, resultCode);

			// A 101 result gets the extra paragraph and a second button, as in
			// PhoneIdEmailChangeActivity.
			if (resultCode == 101) {
				String fullMessage = StringFormatter.builderOf(message, "\n\n").append(activity.getString(2131954516)).toString();

				activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, fullMessage);
				if (activity.mAlertDialog != null && !activity.isFinishing()) {
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new DialogDismissListener(25));
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(2131954521), new PhoneIdEmailSetDialogListener(activity, 1));
					activity.mAlertDialog.show();
				}
			} else {
				activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, message);
				if (activity.mAlertDialog != null && !activity.isFinishing()) {
					activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(2131954477), new DialogDismissListener(24));
					activity.mAlertDialog.show();
				}
			}
		}
	}
}
