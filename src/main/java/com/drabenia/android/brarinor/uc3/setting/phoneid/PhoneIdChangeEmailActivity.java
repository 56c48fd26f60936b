/*
 * Lets the user enter a new email address and request a verification mail for it. The confirm
 * button's look and clickability follow isEmailValid through setConfirmEnabled, set on each
 * resume. A click validates the trimmed text, checks the network, shows progress and broadcasts
 * UC3PID_SEND_VERIFY_EMAIL. handleEmailChangeResult closes the progress dialog and shows a success
 * dialog, a two-button dialog for code 101 or a plain error dialog, and requestEmailChange passes
 * the address on to PhoneIdSetEmailForceActivity.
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
 * 이메일 설정/변경 
 */
public class PhoneIdChangeEmailActivity extends BaseActivity implements View.OnClickListener {
	
	private AccountValidator joinHelper = null;
	
	/**
	 * Package-visible so requestEmailChange can read it; every reader checks it for null.
	 */
	EditText emailEdit = null;

    /**
     * setConfirmEnabled switches its clickability; setOnClickListener in onCreate makes it
     * clickable until onResume sets the real state.
     */
    private TextView confirmButton = null;

    private EmailChangeReceiver responseReceiver = null;

    // 이메일 변경 요청 결과 처리
    static void handleEmailChangeResult(PhoneIdChangeEmailActivity activity, int resultCode) {
        // Closes the progress dialog from the confirm click before any result dialog is shown.
        activity.closeProgressDialog();
        // Result codes: 100 is success, 101 gets two choices, and anything else shows only the
        // error text.
        if (resultCode == 100) {
            String title = activity.getString(R.string.alert);
            String body = activity.getString(R.string.join_phoneid_change_mail);
            activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, body);
            if (activity.mAlertDialog != null && !activity.isFinishing()) {
                activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new EmailChangedOkListener(activity));
                activity.mAlertDialog.show();
            }
        } else {
            String title = activity.getString(R.string.alert);
            String errorMessage = new PhoneIdErrorMessages().getPhoneIdJoinErrorMessage(activity.mContext, resultCode);
            if (resultCode == 101) {
                // For 101 the body is the error text, a blank line and a confirmation text, e.g.
                // "<error>\n\n<confirm>", with OK on one button and the force-change option on the
                // other.
                String body = errorMessage + "\n\n" + activity.getString(R.string.phoneid_set_email_confirm_01);
                activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, body);
                if (activity.mAlertDialog != null && !activity.isFinishing()) {
                    activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new EmailConfirmOkListener(activity));
                    activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.phoneid_set_email_force), new EmailForceChangeListener(activity));
                    activity.mAlertDialog.show();
                }
            } else {
                activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, errorMessage);
                if (activity.mAlertDialog != null && !activity.isFinishing()) {
                    activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new EmailErrorOkListener(activity));
                    activity.mAlertDialog.show();
                }
            }
        }
    }

    // 입력한 이메일로 변경 요청
    static void requestEmailChange(PhoneIdChangeEmailActivity activity) {
        // The field text is trimmed, as on the confirm path. If there is
        // no field, an empty string is sent.
        String email = activity.emailEdit != null ? activity.emailEdit.getText().toString().trim() : "";
        // The address goes to PhoneIdSetEmailForceActivity under DUP_EMAIL; nothing is broadcast
        // from here.
        activity.startActivity(new Intent(activity.mContext, PhoneIdSetEmailForceActivity.class).putExtra("DUP_EMAIL", email));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinHelper = new AccountValidator();
        // 화면 구성
        setContentView(R.layout.setting_phoneid_change_email);

        // 타이틀 바
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(0, null, R.string.phoneid_set_change_email);
        
        emailEdit = (EditText) findViewById(R.id.email_txt);
        LinearLayout mEmailClearBtn=(LinearLayout)findViewById(R.id.email_clear_btn_layout);
        mEmailClearBtn.setOnClickListener(this);

        EmailTextWatcher textWatcher = new EmailTextWatcher(this);
        emailEdit.addTextChangedListener(textWatcher);
        
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // 수신 필터 등록
        IntentFilter responseFilter = new IntentFilter();
        responseFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");

        responseReceiver = new EmailChangeReceiver(this, (byte) 0);
        // Listens for RESPONSE_JOIN_PHONEID until onDestroy removes it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, responseFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 확인 버튼 상태 설정
        boolean isValid = isEmailValid();
        // isEmailValid checks the untrimmed text with isActiveEmail, while the confirm click
        // checks the trimmed text with isInvalidSetEmailMsg.
        setConfirmEnabled(isValid);

        // 이메일 주소를 보여주는 경우 포커스를 맨 마지막으로 설정한다.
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
            // mIsSending comes from BaseActivity; while it is true a click on confirm does
            // nothing.
            if (!mIsSending) {
            	String email = "";
                if (emailEdit != null) {
                    email = emailEdit.getText().toString().trim();
                }
                // isInvalidSetEmailMsg returns -1 for an acceptable address, otherwise a string
                // resource id that is shown as a toast and ends the click.
                int errMsgId = joinHelper.isInvalidSetEmailMsg(mContext, email);
                if (errMsgId != -1) {
                    showToast(errMsgId);
                    return;
                }

                // The keyboard is hidden only after validation passes, so it stays up for
                // correcting a rejected address.
                AndroidUtil.hideKeyboard(mContext, v);

                // 인터넷 사용 시도 전 네트워크 연결 상태 확인
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    showToast(R.string.error_network);
                    return;
                }

                // handleEmailChangeResult is where this progress dialog is closed.
                showProgressDialog();
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
                intent.putExtra("ACTION_COMMAND", "UC3PID_SEND_VERIFY_EMAIL");
                intent.putExtra("by", "");
                // Only the trimmed address is sent, with "by" left empty.
                intent.putExtra("EMail", email);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
        case R.id.email_clear_btn_layout:
        	if(emailEdit != null) {
    			// Clearing goes through setText, so text listeners such as the EmailTextWatcher
    			// added in onCreate see the change.
    			emailEdit.setText("");
    		}
            break;
        }
    }
    
    /**
     * Returns false on any exception, such as a missing emailEdit; joinHelper is recreated first
     * if it is null.
     */
    final boolean isEmailValid() {
        try {
            if(joinHelper == null) {
                joinHelper = new AccountValidator();
            }
            
            String email = emailEdit.getText().toString();
            return joinHelper.isActiveEmail(email);
        } catch (Exception ex) {
            // do nothing
        }
        return false;
    }

    /**
     * Enabled means clickable with the login button background and enabled text style; disabled
     * means not clickable with the sub-button background. Does nothing when the button is missing.
     */
    final void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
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
