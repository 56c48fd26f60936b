/*
 * Requests a password reset email, with a form that depends on the IS_AFTER_AUTH extra. Before
 * authentication, the screen picks a starting country from the device locale, shows the country
 * and phone fields, and validates the phone number and the email. After authentication, only the
 * email field is shown and validated. submit validates the input and opens showConfirmDialog,
 * whose positive ResetEmailDialogListener carries the type ("join" after authentication, "login"
 * before), the country, the phone number and the email. requestRESET_EMAIL strips a leading plus
 * sign from the country code and starts a SendResetEmailTask, and finishOnJoinClose receives its
 * broadcast result, closes the progress dialog and shows a success dialog or the server's message.
 */
package com.drabenia.android.brarinor.join.phoneid;

import app.dialog2.DialogHelper;

import app.login.ResetEmailDialogListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.R;

import app.lorvotix.CountryPickResultCallback;
import app.lorvotix.DialogDismissListener;
import app.lorvotix.JoinBaseActivity;
import app.lorvotix.SearchPwdTextWatcher;
import app.lorvotix.SendResetEmailTask;
import app.lorvotix.ShowKeyboardRunnable;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import app.util3.AndroidUtil;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.Locale;

/**
 * <pre>
 * 비밀번호 초기화 요청 페이지(이메일 전송)
 * </pre>
 *
 */
@Deprecated
public class JoinSearchPwdActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener
{
    /** 유지: 인증 셋팅 값 */
    public boolean isAfterAuth = false;
    
    public static final int initialValue = 0;
    
    /** 국가코드 변경값  */
    public final ActivityResultLauncher countryCodeLauncher = registerForActivityResult(
        new StartActivityForResult(),
        new CountryPickResultCallback(this)
    );
    
    /** 유지: 국가 이름(string 배열에서 가져옴) */
    public String countryName = "";
    
    /** 유지: 국가 디스플레이 이름(시스템에서 가져옴) */
    public String countryDisplayName = "";
    
    /** 유지: 국가 코드 */
    public String countryCode = null;
    
    /** 유지: 전화번호 */
    public String phoneNumber = "";
    
    //---------------------------------------------------
    // Views
    //---------------------------------------------------
    /** 국가이름 */
    public TextView countryNameView = null;
    
    /** 국가코드 디스플레이 이름 */
    public TextView countryDisplayView = null;
    
    /** 휴대전화번호 */
    public EditText phoneEdit = null;
    
    /** 이메일 */
    public EditText emailEdit = null;
    
    /** 확인 */
    public TextView confirmButton = null;
    
    /** 알고 있는 이메일 주소로 비밀번호 재설정 url 요청 task */
    public SendResetEmailTask resetTask = null;
    
    
    //---------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if(intent != null)
            this.isAfterAuth = intent.getBooleanExtra("IS_AFTER_AUTH", false);
        
        if(isAfterAuth == false) // 인증후가 아닌경우만
        {
            // 최초위치 국가 설정
            Locale locale = getResources().getConfiguration().locale;
            // When the locale gives no usable country, the fields fall back to the kr string
            // array: index 3 for the name, index 0 for the display name and index 2 for the code.
            if (locale == null || locale.getCountry() == null || "".equals(locale.getCountry()))
            {
                String [] array = getResources().getStringArray(R.array.kr);
                countryName = array[3];
                countryDisplayName = array[0];
                countryCode = array[2];
            }
            else // 단말기 국가코드 확인됨
            {
                String country = locale.getCountry();
                try
                {
                    // The device country, for example KR, is used as the name of a string-array
                    // resource. getIdentifier returns 0 when no such array exists, getStringArray
                    // then throws, and the catch block applies the same kr fallback.
                    int resId = getResources().getIdentifier(country,"array", getPackageName());
                    String [] array = getResources().getStringArray(resId);
                    countryName = array[3];
                    // Here only the name comes from the array. The display name is the locale's
                    // country rendered in Korean, and the code is the locale's own country value.
                    countryDisplayName = locale.getDisplayCountry(Locale.KOREA);//localed 국가명사용
                    countryCode =  country;
                }
                catch(Exception ex) // 값이 없는 경우(얼마되지 않는 특수 국가 또는 장애)
                {
                    String [] array = getResources().getStringArray(R.array.kr);
                    countryName = array[3];
                    countryDisplayName = array[0];
                    countryCode = array[2];
                }
            }
        }
        
        setContentView(R.layout.layout_join_search_pwd);
        updateFixedBodyWidth();
        
        BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout) findViewById(R.id.layout_join_title);
        titleLayout.setTitleTxt(activity, R.string.join_search_pwd_title);
        
        // 인증 되었을때와 아닐때 뷰 구성이 달라짐
        if(isAfterAuth) // 인증 후에는 국가번호 및 휴대전화번호 입력란이 사라짐
        {
            ((RelativeLayout)findViewById(R.id.layout_join_country_code)).setVisibility(View.GONE); // '국가 코드' 입력 영역
            ((RelativeLayout)findViewById(R.id.layout_join_search_pwd_09)).setVisibility(View.GONE); // '휴대 전화번호' 입력 영역
        }
        else // 인증전에는 오픈된다.
        {
            // '국가 코드' 입력 영역
            RelativeLayout countryLayout = (RelativeLayout)findViewById(R.id.layout_join_country_code);
            countryLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.layout_join_search_pwd_09)).setVisibility(View.VISIBLE); // '휴대 전화번호' 입력 영역
            countryLayout.setOnClickListener(this);
            
            countryNameView = (TextView)findViewById(R.id.tv_join_country_name);
            countryDisplayView = (TextView)findViewById(R.id.tv_join_country_display_name);
            // 일부 단말에서 selected false 면 마아퀴로 보여지지 않음
            countryDisplayView.setSelected(true);
            
            // 변경사항 뷰에 적용
            String countryName = this.countryName;
            // These local copies are used only for the null checks below.
            String countryDisplayName = this.countryDisplayName;
            
            if(countryName != null && countryNameView != null) countryNameView.setText(countryName);
            if(countryDisplayName != null && countryDisplayView != null) countryDisplayView.setText(countryDisplayName);
            
            // 휴대전화번호
            phoneEdit = (EditText)findViewById(R.id.edt_join_phone_no);
            
            String phoneNo = joinManager.getEditPhoneNumber(activity);
            
            if(phoneNo != null && phoneEdit != null)
                phoneEdit.setText(phoneNo);
            
            // 포커스 맨 끝으로
            phoneEdit.setSelection(phoneEdit.length());
            
            // phoneEdit 감지설정
            SearchPwdTextWatcher watcher = new SearchPwdTextWatcher(this);
            phoneEdit.addTextChangedListener(watcher);
            
            // 전화번호가 비어있는 경우 키보드 표시
            String editPhoneNo = phoneEdit.getText().toString();
            // The keyboard is shown only when the phone field is empty, posted to the main looper
            // with a 300 ms delay.
            if (editPhoneNo.length() == 0)
            {
                Handler handler = new Handler(Looper.getMainLooper());
                ShowKeyboardRunnable runnable = new ShowKeyboardRunnable(this);
                handler.postDelayed(runnable, 300);
            }
    
            // 전화번호 삭제 버튼
            LinearLayout phoneRemoveBtn = (LinearLayout)findViewById(R.id.btn_join_search_pwd_phone_no_remove);
            phoneRemoveBtn.setOnClickListener(this);
        }
        
        // 이메일 입력 폼
        emailEdit = (EditText) findViewById(R.id.edt_join_search_pwd_email);
        emailEdit.setOnKeyListener(this);
    
        // 이메일 삭제 버튼
        LinearLayout emailRemove = (LinearLayout)findViewById(R.id.btn_join_search_pwd_email_remove);
        emailRemove.setOnClickListener(this);
        
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        
        if(isAfterAuth == false)   //국가코드/전화번호가 노출된 경우만 처리: phoneEdit 사용 체크
        {
            // activeConfirmBtn receives true only when the phone field already holds at least 3
            // characters, so a prefill of 2 characters starts the button inactive. In after-auth
            // mode the button keeps whatever state the layout gives it.
            boolean isActive = false;
            try
            {
                // Any exception from this check is ignored, and the button then stays inactive.
                if(phoneEdit != null && phoneEdit.length() >= 3)
                    isActive = true;
            }
            catch(Exception ignore){}
            
            activeConfirmBtn(confirmButton, isActive);
        }
            
    }

    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_confirm: // 확인버튼
                submit(v);
                break;
                
            case R.id.layout_join_country_code: // 국가코드 선택
                BrariNorUCNavi.gotoJoinCountryCodeActivity(this, countryCode, countryCodeLauncher);
                break;
                
            case R.id.btn_join_search_pwd_phone_no_remove: // 전화번호 삭제
                if(phoneEdit != null) phoneEdit.setText("");
                break;
            case R.id.btn_join_search_pwd_email_remove: // 이메일 삭제
                if(emailEdit != null) emailEdit.setText("");
                break;
        }
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Any view using this listener submits on Enter. Only emailEdit registers it, so in
        // practice this means Enter in the email field, handled on key-down only.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) // 엔터버튼
        {
            submit(v);
            return true;
        }
        
        return false;
    }
    
    /** <pre>
     * 이메일로 비밀번호 재설정 주소 받기(서버에서 이메일 보냄)
     * 1. 닫기
     * 2. 키보드 닫기
     * 3. 진행중이면 실행하지 않음
     * 4. 인증 분기 실행
     *      - 인증 전상태 전화번호: 국가코드, 전화번호, 이메일
     *      - 인증 후상태 전화번호: 이메일
     * </pre> */
    public final void submit(View v)
    {
        // The alert is closed and the keyboard hidden before the progress check, so both happen
        // even when the submit is then ignored.
        closeAlertDialog();
        AndroidUtil.hideKeyboard(activity, v);
        
        if(progressShowing)
            return;
        
        //인증 후 인경우 휴대번호 입력정보가 사라져야 합니다.
        if(isAfterAuth)
        {
            // 이메일
            String email = "";
            if (emailEdit != null)
                email = emailEdit.getText().toString(); 
            
            // 이메일 유효성 검사
            int errorType = joinManager.isInvalidSetEmailMsg(activity, email);
            
            if (errorType != -1)
            {
                showToast(errorType);
                return;
            }
            
            // After authentication only the email is checked, and the dialog receives type "join"
            // with empty country and phone values.
            showConfirmDialog("join", "", "", email);
        }
        else // 인증 전: 국가코드, 전화번호, 이메일
        {
            // 단말 번호 체크에 따른 에러처리
            phoneNumber = phoneEdit.getText().toString();
            String email = "";
            
            // 이메일
            if (emailEdit != null)
                email = emailEdit.getText().toString(); 
            
            // The phone number is checked against the selected country first. A failure shows a
            // toast and skips the email check.
            if (!joinManager.isVaildPhoneNumber(activity, countryName, phoneNumber))
            {
                // 토스트 '해당 국가의 전화번호 자릿수가 올바르지 않습니다.'
                showToast(R.string.join_toast_0021);
                return;
            }
            else
            {
                // 이메일 유효성 검사
                int errorType = joinManager.isInvalidSetEmailMsg(activity, email);
                
                if (errorType != -1)
                {
                    showToast(errorType);
                    return;
                }
                
                // Type "login" is used once both the phone number and the email pass validation.
                showConfirmDialog("login", countryName, phoneNumber, email);
            }
        }
    }
    
    /**
     * 비밀번호 재설정 정보 확인 다이얼로그 표시
     * @param type
     * @param countryCode
     * @param phoneNumber
     * @param email
     */
    public final void showConfirmDialog(String type, String countryCode, String phoneNumber, String email)
    {
        String title = getString(R.string.join_search_pwd_title);
        String msg = getString(R.string.join_reg_pass_fail);
        
        mAlertDialog = DialogHelper.getAlertDialog(activity, title, msg);
        // No dialog is shown when it cannot be created or when the activity is finishing.
        if (mAlertDialog == null || isFinishing())
            return;
        
        // The positive listener holds the type, country, phone number and email together with the
        // constant 1, so confirming acts on exactly the values that submit validated.
        ResetEmailDialogListener positiveListener = new ResetEmailDialogListener(this, type, countryCode, phoneNumber, email, 1);
        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_more_30), positiveListener);
        
        // The negative button dismisses through app.download.DialogDismissListener, a different
        // class from the app.lorvotix DialogDismissListener imported at the top.
        mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_text_0002), new app.download.DialogDismissListener(16));
        mAlertDialog.show();
    }
    
    /**
     * 비밀번호 초기화 요청
     * <pre>
     * |: type
     *      - join: 국가코드 제외한 이메일만
     *      - login:: 국가코드, 전화번호, 이메일 
     * </pre>
     */
    public void requestRESET_EMAIL(String type, String countryCode, String cipherPhoneNo, String email)
    {
        // 메일로 전송되는 국가코드에는 "+"가 포함되지 않도록
        if (countryCode != null && countryCode.length() > 0  && countryCode.charAt(0) == '+')
            countryCode = countryCode.substring(1);
            
        // Only one reset task is kept. A running task is cancelled first, and a failed cancel is
        // only logged before the field is cleared.
        if (resetTask != null)
        {
            try
            {
                resetTask.cancel();
            }
            catch (Exception e)
            {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
            
            resetTask = null;
        }
        
        // 인자값을 전달
        resetTask = new SendResetEmailTask(this, type, email, countryCode, cipherPhoneNo);
        resetTask.execute();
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
                // The join and login reset commands share the same handling.
                if ("UC3PID_SEND_PWD_RESET_MAIL_JOIN".equals(command)
                    || "UC3PID_SEND_PWD_RESET_MAIL_LOGIN".equals(command))
                {
                    // A missing RESULT_CODE defaults to -1 and is shown through the server-message
                    // path.
                    int code = intent.getIntExtra("RESULT_CODE", -1);
    
                    // 성공/실패 다이얼로그
                    closeProgressDialog();
                                        
                    if (code == 100)
                    {
                        String title = getString(R.string.common_jtext_0003);
                        String msg = getString(R.string.join_reinstall_message_02);
                        
                        mAlertDialog = DialogHelper.getAlertDialog(activity, title, msg);
                        if (mAlertDialog == null || isFinishing())
                            return;
                        
                        // The success and failure dialogs differ only in their message and in the
                        // DialogDismissListener value: 1 after success and 0 after failure.
                        DialogDismissListener positiveListener = new DialogDismissListener(this, 1);
                        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_more_30), positiveListener);
                        mAlertDialog.show();
                    }
                    else
                    {
                        //다른경우 서버가 준 메시지 보여줌
                        String title = getString(R.string.common_jtext_0003);
                        String msg = pAuthManager.getPhoneIdJoinErrorMessage(activity, code);
                        
                        mAlertDialog = DialogHelper.getAlertDialog(activity, title, msg);
                        if (mAlertDialog == null || isFinishing())
                            return;
                        
                        DialogDismissListener positiveListener = new DialogDismissListener(this, 0);
                        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.join_more_30), positiveListener);
                        mAlertDialog.show();
                    }
                }
            }
        }
    }
    
}
