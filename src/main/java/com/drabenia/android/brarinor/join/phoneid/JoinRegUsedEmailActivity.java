/*
 * Handles the join step shown when the phone number is already tied to an email account. Here the
 * user enters that account's email and password, asks for a password reset mail, or moves to other
 * screens. onCreate records the process step, wires up the fields, clear buttons and links, and
 * uses the third entry of the stored duplicate info as the email hint, while onResume fills in the
 * phone-number texts. submitAuthWithEmail validates the input, shows the progress dialog and
 * starts a ThumbnailTask through requestAUTH_WITH_EMAIL, and submitResetEmail starts an
 * ActivityAsyncTask through requestRESET_EMAIL. Both tasks share authTask, so starting one cancels
 * the other, and their results arrive as broadcasts in finishOnJoinClose, which either completes
 * authentication or picks a dialog based on the result code.
 */
package com.drabenia.android.brarinor.join.phoneid;

import text.StringFormatter;

import app.dialog2.DialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.ActivityAsyncTask;

import app.async.CoroutineAsyncTask;
import app.download.ThumbnailTask;
import app.lorvotix.EmailDismissAltListener;
import app.lorvotix.EmailDismissListener;
import app.lorvotix.EmailPositiveAltListener;
import app.lorvotix.EmailPositiveListener;
import app.lorvotix.EmptyClickListener;
import app.lorvotix.JoinBaseActivity;
import app.lorvotix.PhoneIdNavigator;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.RegUsedEmailTextWatcher;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;

/**
 * <pre>
 * 이미 가입된 이메일 ID가 있을경우 기존의 네이트 ID를 입력받는 페이지
 * </pre>
 *
 */
@Deprecated
public class JoinRegUsedEmailActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener
{
    /** 전화번호 설명 */
    public TextView phoneInfoView;
    
    /** 이메일 입력폼 */
    public EditText emailEdit;
    
    /** 비밀번호 입력폼 */
    public EditText passwordEdit;
    
    /** 버튼*/
    public TextView submitButton;
    
    /** 가입 task */
    public CoroutineAsyncTask authTask = null;
    
    /** Description */
    public TextView descriptionView;
    
    /**
     * 비밀번호 초기화 실행 여부에 따른 확인버튼 클릭 처리
     */
    public static void submitResetEmail(JoinRegUsedEmailActivity usedEmailActivity)
    {
        // Returns at once while progressShowing is set, so no reset request starts while another
        // request's progress dialog is up.
        if(usedEmailActivity.progressShowing)
            return;
            
        JoinRegUsedEmailActivity activity = usedEmailActivity;
        
        String email = ""; // 이메일
        // Unlike submitAuthWithEmail, this method does not trim the email, so surrounding spaces
        // reach both the validator and the request.
        if (activity.emailEdit != null) email = activity.emailEdit.getText().toString(); 
        
        
        // 이메일 유효성 검사
        int errorType = activity.joinManager.isInvalidSetEmailMsg(activity.activity, email);
        
        if (errorType != -1)
        {
            activity.showToast(errorType);
            return;
        }
        
        // 소프트키패드 숨김
        AndroidUtil.hideKeyboard(activity.activity, activity.emailEdit);
        
        // 네트워크 오류
        if (AndroidUtil.isNetworkConnected(activity.activity) == false)
        {
            activity.showToast(R.string.join_toast_0001);
            return;
        }

        activity.requestRESET_EMAIL(email);
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Records this screen's step in the phone-ID process before the layout is built.
        PhoneIdPreference.getInstance(activity).setPhoneIdProcess(activity, 7);
        setContentView(R.layout.layout_join_reg_used_email);
        updateFixedBodyWidth();
        
        BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout) findViewById(R.id.layout_join_title);
        titleLayout.setTitleTxt(activity, R.string.join_title_0051);

        phoneInfoView = (TextView)findViewById(R.id.tv_join_info_1);
        
        // 이메일, 비밀번호 필드
        emailEdit = (EditText)findViewById(R.id.edt_join_email);
        emailEdit.setOnKeyListener(this);
        
        LinearLayout emailBtn = (LinearLayout)findViewById(R.id.btn_join_email_remove);
        emailBtn.setOnClickListener(this);
        
        passwordEdit = (EditText)findViewById(R.id.edt_join_password);
        passwordEdit.setOnKeyListener(this);
        
        LinearLayout passwordBtn = (LinearLayout)findViewById(R.id.btn_join_password_remove);
        passwordBtn.setOnClickListener(this);
        
        // 입력값에 따라 버튼 활성화
        RegUsedEmailTextWatcher watcher = new RegUsedEmailTextWatcher(this);
        emailEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
        
        // 확인버튼
        submitButton = (TextView) findViewById(R.id.tv_join_submit);
        submitButton.setOnClickListener(this);
    
        // 비밀번호 재설정
        TextView resetPasswordBtn = (TextView)findViewById(R.id.tv_join_reset);
        resetPasswordBtn.setOnClickListener(this);
        
        // 다른 ID 인증
        TextView otherIdAuth = (TextView)findViewById(R.id.tv_join_other_id);
        otherIdAuth.setOnClickListener(this);
    
        descriptionView = (TextView)findViewById(R.id.tv_join_description);
        
        // 중복 정보의 세 번째 값(index:2)을 이메일 힌트로 사용
        String emailStr = "";
    
        String [] dupInfo = PhoneIdPreference.getInstance(activity).getDupInfo(activity);
        // The length check protects the index. Duplicate info that is missing or has fewer than
        // three entries leaves the hint as an empty string.
        if(dupInfo != null && dupInfo.length > 2)
        {
            emailStr = dupInfo[2];
        }
        // Only the hint is set, so the field itself still starts empty and the user has to type
        // the email.
        emailEdit.setHint(emailStr);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_join_submit: // 확인버튼
                submitAuthWithEmail(v);
                break;
            case R.id.tv_join_reset: // 비밀번호 재설정
                PhoneIdNavigator.gotoPhoneIdSearchPwdActivity(activity, true);
                break;
            case R.id.tv_join_other_id: // 타계정으로 가입
                PhoneIdNavigator.gotoPhoneIdRegNameActivity(activity);
                break;
                
            case R.id.btn_join_email_remove: // 이메일 삭제
                if(emailEdit != null) emailEdit.setText("");
                break;
            case R.id.btn_join_password_remove: // 패스워드 삭제
                if(passwordEdit != null) passwordEdit.setText("");
                break;
        }
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            // Enter in either the email or the password field submits the whole form. It is
            // checked on key-down only, so one press submits once.
            if (v.getId() == R.id.edt_join_email || v.getId() == R.id.edt_join_password) // 엔터
            {
                submitAuthWithEmail(v);
                return true;
            }
        }

        return false;
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        
        // The texts are rebuilt on every resume rather than once in onCreate, so they show the
        // phone number that is current when the screen returns to the foreground.
        String phoneNo = joinManager.getDisplayPhoneNum(activity);
        
        String phoneInfo = getString(R.string.join_phone_info, phoneNo);
        String description = getString(R.string.join_reg_used_name_description, phoneNo);
        
        phoneInfoView.setText(phoneInfo);
        descriptionView.setText(description);
    }

    /**
     * 이메일 인증 정보를 제출
     * @param v 대상 view(ex. 확인버튼)
     */
    public final void submitAuthWithEmail(View v)
    {
        // Repeated submits are ignored while a request's progress dialog is showing.
        if(progressShowing)
            return;

        String email = ""; // 이메일
        if (emailEdit != null) email = emailEdit.getText().toString().trim(); 
        
        String password = ""; // 비밀번호
        if (passwordEdit != null) password = passwordEdit.getText().toString().trim(); 
        
        // 이메일 유효성 검사
        int errorType = joinManager.isInvalidSetEmailMsg(activity, email, password);
        
        if (errorType != -1)
        {
            showToast(errorType);
            return;
        }
        
        // 소프트키패드 숨김
        AndroidUtil.hideKeyboard(activity, v);
        
        // 네트워크 오류
        if (AndroidUtil.isNetworkConnected(activity) == false)
        {
            showToast(R.string.join_toast_0001);
            return;
        }
        
        // 이메일 정보 인증 요청(서버)
        showProgressDialog();
        String scenario = "";
        // Both values are already trimmed. An empty scenario string is passed in the position of
        // the number parameter.
        requestAUTH_WITH_EMAIL(scenario, email.trim(), password.trim());
    }
    
    /**
     * 이메일 인증 요청
     * @param cisnmbr 번호
     * @param email 이메일
     * @param password 비밀번호
     */
    public void requestAUTH_WITH_EMAIL(String cisnmbr, String email, String password)
    {
        // authTask is shared with requestRESET_EMAIL, so starting an authentication cancels any
        // pending reset task and the other way round. Only one of the two is held at a time.
        if (authTask != null)
        {
            try
            {
                authTask.cancel();
            }
            catch (Exception e)
            {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
            
            authTask = null;
        }
        
        // cisnmbr, email, password 
        authTask = new ThumbnailTask(this, cisnmbr, email, password, 3);
        authTask.execute();
    }
    
    /**
     * 비밀번호 초기화 실행
     * @param email
     */
    public void requestRESET_EMAIL(String email)
    {
        if (authTask != null)
        {
            try
            {
                authTask.cancel();
            }
            catch (Exception e)
            {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
            
            authTask = null;
        }
        
        // Follows the same replacement rule as the authentication request, here with an
        // ActivityAsyncTask that carries only the email and the constant 3.
        authTask = new ActivityAsyncTask(this, email, 3);
        authTask.execute();
    }
    
    @Override
    public final void finishOnJoinClose(Context context, Intent intent)
    {
        super.finishOnJoinClose(context, intent);
        
        if (intent != null && intent.getAction() != null && !"".equals(intent.getAction()))
        {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");
            
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action) && command != null && !"".equals(command))
            {
                if ("UC3PID_AUTH_WITH_EMAIL".equals(command))
                {
                    int code = intent.getIntExtra("RESULT_CODE", -1);
                    
                    if (LogConfig.LOG_ENABLE) AppLogger.logErrorValues("JoinRegNameActivity", "responseAuthWithEmail 가입 응답 처리 완료. 다이얼로그 닫고");
                    
                    closeProgressDialog();
                    
                    // Code 100 completes authentication, and 332 and 340 each get their own
                    // dialog. Every other value, including the -1 default for a missing extra,
                    // goes to the generic join-failure popup.
                    switch (code) 
                    {
                        case 100: // 성공
                            completeAuth();
                            break;
                            
                        case 332:
                            {
                                String title = getString(R.string.common_jtext_0003);

                                String explain1 = getString(R.string.join_never_joined_email_01);
                                String explain2 = getString(R.string.join_never_joined_email_02);
                                
                                String msg;
                                // If the first explanation string is null or empty, the message is
                                // just the second string. Otherwise the two are joined with a
                                // blank line between them.
                                if(explain1 == null || "".equals(explain1))
                                    msg = explain2;
                                else
                                    msg = StringFormatter.newBuilder(explain1, "\n\n").append(explain2).toString();
                                
                                mAlertDialog = DialogHelper.getAlertDialog(activity, title, msg);
                                // If no dialog could be built, or the activity is finishing, the
                                // handler returns without showing anything. The progress dialog
                                // has already been closed at this point.
                                if (mAlertDialog == null || isFinishing())
                                    return;
        
                                // The positive button goes to EmailPositiveAltListener with this
                                // activity. The negative button has a null listener, so it only
                                // dismisses the dialog.
                                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_checkout_nate_password), new EmailPositiveAltListener(this));
                                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_text_0002), (DialogInterface.OnClickListener) null);
        
                                mAlertDialog.setCancelable(true);
                                mAlertDialog.show();
                            }
                            break;
                            
                        case 340:
                            {
                                String title = getString(R.string.common_jtext_0003);
                                String msg = getString(R.string.join_reg_pass_fail);
                                    
                                mAlertDialog = DialogHelper.getAlertDialog(activity, title, msg);
                                if (mAlertDialog == null || isFinishing())
                                    return;
                                
                                // In the 340 dialog the positive action goes to
                                // EmailPositiveListener, and the negative button uses an
                                // EmptyClickListener instead of a null listener.
                                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_more_30), new EmailPositiveListener(this));
                                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_text_0002), new EmptyClickListener());
        
                                mAlertDialog.show();
                            }
                            break;

                        default: // 실패(다이얼로그)
                            String title = getString(R.string.common_jtext_0003);
                            String msg = pAuthManager.getPhoneIdJoinErrorMessage(activity, code);
                            popPhoneIdJoinFail(code, title, msg);
                            break;
                    }
                }
                else if ("UC3PID_SEND_PWD_RESET_MAIL_JOIN_POPUP".equals(command))
                {
                    // Handles the response to the reset-mail request. A missing code defaults to
                    // -1 and takes the failure branch.
                    int code = intent.getIntExtra("RESULT_CODE", -1);
                    
                    closeProgressDialog();
                    
                    switch (code)
                    {
                        case 100: // 성공(다이얼로그)
                            // The success message starts with the waiting email stored on the
                            // current user record, followed by a space and the reinstall message.
                            // The address typed into emailEdit is not used here.
                            String email = LoginUtils.getBrariNorUser(activity).phoneIdWaitEmail;
                            
                            String title = getString(R.string.common_jtext_0003);
                            String msg = StringFormatter.newBuilder(email, " ").append(getString(R.string.join_reinstall_message_02)).toString();
                            
                            mAlertDialog = DialogHelper.getAlertDialog(activity, title, msg);
                            if (mAlertDialog == null || isFinishing())
                                return;
                            
                            // The success and failure dialogs each have only a positive button,
                            // and each uses its own dismiss listener class.
                            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_more_30), new EmailDismissListener(this));
                            mAlertDialog.show();
                            break;
                            
                        default: // 실패(다이얼로그)
                            String title1 = getString(R.string.common_jtext_0003);
                            String msg1 = pAuthManager.getPhoneIdJoinErrorMessage(activity, code);
                            
                            mAlertDialog = DialogHelper.getAlertDialog(activity, title1, msg1);
                            if (mAlertDialog == null || isFinishing())
                                return;
                            
                            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_more_30), new EmailDismissAltListener(this));
                            mAlertDialog.show();
                            break;
                    }
                }
            }
        }
    }
    @Override
    public void onBackPressed()
    {
        // Clears the stored duplicate info, which is the same data onCreate reads for the email
        // hint, before returning to SMS authentication.
        PhoneIdPreference.getInstance(activity).initDupInfo(activity);
        PhoneIdNavigator.gotoPhoneIdJoinAuthSMSActivity(activity);
    }
}
