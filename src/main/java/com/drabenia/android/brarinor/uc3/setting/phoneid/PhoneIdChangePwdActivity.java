/*
 * Changes the phone ID password from three fields: emailEdit, whose text is checked with
 * isActiveOldPassword and sent as the old password, pwdEdit for the new password and repwdEdit for
 * its repeat. One PasswordTextWatcher is attached to all three. updateConfirmButton enables
 * confirm from emailEdit alone, and the new-password checks run only on click. A click that passes
 * them shows progress and broadcasts UC3PID_SET_PASSWORD; handlePasswordChangeResult closes the
 * progress dialog and reports the result code.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import Uxpp.UC.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountValidator;
import app.lorvotix.PhoneIdErrorMessages;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import app.dialog2.DialogHelper;
import app.util3.AndroidUtil;

/**
 * 비밀번호 변경
 */
public class PhoneIdChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private AccountValidator joinHelper = null;

	/**
	 * Holds the text validated by isActiveOldPassword and sent as PASSWORD_OLD.
	 */
	private EditText emailEdit = null;
	private EditText pwdEdit = null;
	private EditText repwdEdit = null;

    private TextView confirmButton = null;

    /**
     * Registered in onCreate for RESPONSE_JOIN_PHONEID and removed in onDestroy.
     */
    private PasswordChangeReceiver responseReceiver = null;

    // 비밀번호 변경 요청 결과 처리
    static void handlePasswordChangeResult(PhoneIdChangePwdActivity activity, int resultCode) {
        // Closes the progress dialog from the confirm click first; 100 is success and any other
        // code is turned into text by PhoneIdErrorMessages.
        activity.closeProgressDialog();
        if (resultCode == 100) {
            String title = activity.getString(R.string.alert);
            String body = activity.getString(R.string.phoneid_set_change_pwd_result);
            activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, body);
            // Shown only when a dialog was built and the activity is not finishing.
            if (activity.mAlertDialog != null && !activity.isFinishing()) {
                activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new PasswordChangedOkListener(activity));
                activity.mAlertDialog.show();
            }
        } else {
            String title = activity.getString(R.string.alert);
            String body = new PhoneIdErrorMessages().getPhoneIdJoinErrorMessage(activity.mContext, resultCode);
            activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, body);
            if (activity.mAlertDialog != null && !activity.isFinishing()) {
                activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new PasswordErrorOkListener(activity));
                activity.mAlertDialog.show();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinHelper = new AccountValidator();
        // 화면 구성
        setContentView(R.layout.setting_phoneid_change_pwd);

        // 타이틀 바
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(0, null, R.string.phoneid_set_change_pwd);
        
        // One local reused for the three clear buttons; each gets this activity as listener, and
        // onClick tells them apart by id.
        LinearLayout mClearBtn;
        
        emailEdit = (EditText) findViewById(R.id.email_txt);
        mClearBtn = (LinearLayout)findViewById(R.id.email_clear_btn_layout);
        mClearBtn.setOnClickListener(this);
        
        pwdEdit = (EditText) findViewById(R.id.pwd_txt);
        mClearBtn = (LinearLayout)findViewById(R.id.pwd_clear_btn_layout);
        mClearBtn.setOnClickListener(this);
        
        repwdEdit = (EditText) findViewById(R.id.repwd_txt);
        mClearBtn = (LinearLayout)findViewById(R.id.repwd_clear_btn_layout);
        mClearBtn.setOnClickListener(this);

        // A single watcher shared by all three fields, so an edit in any of them reaches the same
        // callbacks.
        PasswordTextWatcher textWatcher = new PasswordTextWatcher(this);
        emailEdit.addTextChangedListener(textWatcher);
        pwdEdit.addTextChangedListener(textWatcher);
        repwdEdit.addTextChangedListener(textWatcher);
        
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // 수신 필터 등록
        IntentFilter responseFilter = new IntentFilter();
        responseFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");

        responseReceiver = new PasswordChangeReceiver(this, (byte) 0);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, responseFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 확인 버튼 상태 설정
        updateConfirmButton();

        // 입력 커서를 맨 마지막으로 설정한다.
        if(emailEdit != null) {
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
        if (responseReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm:
            if (!mIsSending) {
            	// Texts are taken as typed, without the trim the email screen applies.
            	String email = "";
                if (emailEdit != null) {
                    email = emailEdit.getText().toString();
                }
            	String pwd = "";
            	 if (pwdEdit != null) {
                     pwd = pwdEdit.getText().toString();
                 }
            	String repwd = "";
            	if (repwdEdit != null) {
                     repwd = repwdEdit.getText().toString();
                }
            	
            	// Checks run in order and the first failure wins: invalid old password in
            	// emailEdit gives verity_05, invalid new password verity_02, whitespace in either
            	// new field verity_07, and a mismatch verity_06. E.g. a valid old and new password
            	// with a different repeat gives verity_06.
            	int errMsgId = -1;
            	if(!joinHelper.isActiveOldPassword(email)) {
            		errMsgId = R.string.phoneid_set_pwd_verity_05;
            	} else if(!joinHelper.isActivePassword(pwd)){
            		errMsgId = R.string.phoneid_set_pwd_verity_02;
            	} else if (joinHelper.isWhiteSpacePassword(pwd) || joinHelper.isWhiteSpacePassword(repwd)) {
            		errMsgId = R.string.phoneid_set_pwd_verity_07;
            	} else if(!pwd.equals(repwd)) {
            		errMsgId = R.string.phoneid_set_pwd_verity_06;
            	}
                if (errMsgId != -1) {
                    showToast(errMsgId);
                    return;
                }

                // Reached only after every check passes, so the keyboard stays up for a
                // correction.
                AndroidUtil.hideKeyboard(mContext, v);

                // 인터넷 사용 시도 전 네트워크 연결 상태 확인
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    showToast(R.string.error_network);
                    return;
                }

                showProgressDialog();
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
                intent.putExtra("ACTION_COMMAND", "UC3PID_SET_PASSWORD");
                intent.putExtra("by", "");
                // The emailEdit text is sent as PASSWORD_OLD and pwd as PASSWORD_NEW; repwd is
                // only compared, never sent.
                intent.putExtra("PASSWORD_OLD", email);
                intent.putExtra("PASSWORD_NEW", pwd);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
        case R.id.email_clear_btn_layout:
        	if(emailEdit != null) {
        		// Each clear button empties its own field with setText, which the shared watcher
        		// sees as a change.
        		emailEdit.setText("");
    		}
        	break;
        case R.id.pwd_clear_btn_layout:
        	if(pwdEdit != null) {
    			pwdEdit.setText("");
    		}
        	break;
        case R.id.repwd_clear_btn_layout:
        	if(repwdEdit != null) {
    			repwdEdit.setText("");
    		}
        	break;
        }
    }
    
    /**
     * Any exception, such as a missing emailEdit, gives false, which leaves the confirm button
     * disabled.
     */
    private boolean isEmailValid() {
        try {
            if(joinHelper == null) {
                joinHelper = new AccountValidator();
            }
            
            String email = emailEdit.getText().toString();
            return joinHelper.isActiveOldPassword(email);
        } catch (Exception ex) {
            // do nothing
        }
        return false;
    }

    /**
     * Called from onResume on each return to the screen; only emailEdit decides the state, so a
     * click with the button enabled can still be rejected by the new-password checks in onClick.
     */
    final void updateConfirmButton() {
        if (confirmButton != null) {
        	boolean enabled = isEmailValid();
            if (enabled) {
                confirmButton.setBackgroundResource(R.drawable.selector_loginbtn_bg);
                confirmButton.setTextAppearance(mContext, R.style.style_phonereg_btn_login_enable);
                confirmButton.setClickable(true);
            } else {
                confirmButton.setBackgroundResource(R.drawable.mainbtn_sub_bg_nor);
                confirmButton.setTextAppearance(mContext, R.style.style_phonereg_btn_login_disable);
                confirmButton.setClickable(false);
            }
        }
    }


	
}
