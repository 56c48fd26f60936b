/*
 * Account management screen: two rows open the email change and password change screens, and a
 * third control asks in a dialog about a password reset mail. requestPasswordResetMail shows a
 * progress dialog and broadcasts the REQUEST_JOIN_PHONEID command, and handlePasswordResetResult
 * closes that dialog and reports the result code. PhoneIdChangeReceiver listens for
 * RESPONSE_JOIN_PHONEID from onCreate until onDestroy.
 */
package com.drabenia.android.brarinor.uc3.setting.phoneid;

import Uxpp.UC.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.AccountValidator;
import app.lorvotix.PhoneIdErrorMessages;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import app.dialog2.DialogHelper;

/**
 * 회원 정보 관리
 */
public class PhoneIdChangeActivity extends BaseActivity implements View.OnClickListener {

    private AccountValidator joinHelper = null;
	private RelativeLayout emailLayout = null;
	private RelativeLayout passwordLayout = null;
    private TextView searchPasswordButton = null;
    
    /**
     * Unregistered only in onDestroy, not in onPause, so it stays registered while the email and
     * password screens opened from here, which register for the same action, are in front.
     */
    private PhoneIdChangeReceiver responseReceiver = null;

    // 비밀번호 재설정 메일 발송 요청
    static void requestPasswordResetMail(PhoneIdChangeActivity activity) {
        // The progress dialog shown here is closed by handlePasswordResetResult for either
        // outcome.
        activity.showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_JOIN_PHONEID");
        intent.putExtra("ACTION_COMMAND", "UC3PID_SEND_PWD_RESET_MAIL");
        // The "by" extra is sent empty, as in the other phone ID requests in this package.
        intent.putExtra("by", "");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
    }

    // 비밀번호 재설정 메일 발송 결과 처리
    static void handlePasswordResetResult(PhoneIdChangeActivity activity, int resultCode) {
        activity.closeProgressDialog();
        // 100 is the success code; any other code is turned into a message by
        // PhoneIdErrorMessages.
        if (resultCode == 100) {
            String title = activity.getString(R.string.alert);
            String body = activity.getString(R.string.phoneid_search_pwd_result);
            activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, body);
            // Shown only if a dialog was built and the activity is not finishing, so a result
            // arriving while the screen closes shows nothing.
            if (activity.mAlertDialog != null && !activity.isFinishing()) {
                activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new ResetMailSentOkListener(activity));
                activity.mAlertDialog.show();
            }
        } else {
            String title = activity.getString(R.string.alert);
            String body = new PhoneIdErrorMessages().getPhoneIdJoinErrorMessage(activity.mContext, resultCode);
            activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, title, body);
            if (activity.mAlertDialog != null && !activity.isFinishing()) {
                activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new ResetMailErrorOkListener(activity));
                activity.mAlertDialog.show();
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        joinHelper = new AccountValidator();
        // 화면 구성
        setContentView(R.layout.setting_phoneid_change);

        // 타이틀 바
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(0, null, R.string.phoneid_set_mgr_title);
        
        emailLayout = (RelativeLayout) findViewById(R.id.setting_layout_email);
        emailLayout.setOnClickListener(this);
        
        passwordLayout = (RelativeLayout) findViewById(R.id.setting_layout_password);
        passwordLayout.setOnClickListener(this);
        
        searchPasswordButton = (TextView) findViewById(R.id.search_password);
        searchPasswordButton.setOnClickListener(this);
        
        // 수신 필터 등록
        IntentFilter responseFilter = new IntentFilter();
        responseFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
        
        responseReceiver = new PhoneIdChangeReceiver(this, (byte) 0);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, responseFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // The receiver is removed before super.onDestroy runs; nulling it makes a repeated call do
        // nothing.
        if (responseReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        // Each control id picks its action; other ids do nothing.
        switch (v.getId()) {
        case R.id.setting_layout_email:
        	// Started through mContext; the email and password screens send their own requests and
        	// register their own receivers.
        	mContext.startActivity(new Intent(mContext, PhoneIdChangeEmailActivity.class));
            break;
        case R.id.setting_layout_password:
        	mContext.startActivity(new Intent(mContext, PhoneIdChangePwdActivity.class));
            break;
        case R.id.search_password:
        	String title = getString(R.string.phoneid_search_pwd);
        	String body = getString(R.string.phoneid_search_pwd_confirm);
            // The confirm dialog replaces mAlertDialog; what OK and cancel do is left to
            // SearchPasswordOkListener and SearchPasswordCancelListener.
            mAlertDialog = DialogHelper.getAlertDialog(mContext, title, body);
            if (mAlertDialog != null && !isFinishing()) {
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new SearchPasswordOkListener(this));
                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new SearchPasswordCancelListener(this));
                mAlertDialog.show();
            }
            break;
        }
    }

}
