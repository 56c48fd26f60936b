/*
 * Screen where the user types the SMS verification code during phone-ID join, with a resend option
 * and a switch to a voice call. The layout is built once on the first resume. Every resume then
 * refreshes the voice-call button from the stored SMS request count and checks stored duplicate
 * info, which may redirect at once. Button taps and the Enter key start one background task at a
 * time. The outcome returns as a broadcast to finishOnJoinClose, which closes the progress dialog
 * and, on a verified code, calls checkPhoneAuthState(false) to pick the next screen.
 */
package com.drabenia.android.brarinor.join.phoneid;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.lorvotix.AuthNumTextWatcher;
import app.lorvotix.JoinBaseActivity;
import app.lorvotix.PhoneIdNavigator;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.PhoneIdTask;

import app.log.AppLogger;
import app.log.LogConfig;

import app.async.CoroutineAsyncTask;

import app.util3.AndroidUtil;

import androidx.core.content.ContextCompat;

import com.drabenia.android.brarinor.uc3.common.activity.ActivityAsyncTask;

@Deprecated
public class JoinAuthSmsActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener {
    public final static int DEFAULT_CODE = 0;


    /**
     * Guards the one-time layout setup in onResume, so views and listeners are not rebuilt each
     * time the user returns to this screen.
     */
    public boolean initialized = false;
    public EditText authNumEdit = null;
    public TextView confirmBtn = null;
    /**
     * Despite its name this field holds the voice-call button (voiceNumTxtBtn); setResendEnabled
     * recolours it and removes or restores its click listener.
     */
    public TextView resendBtn = null;
    public TextView resendNotice = null;

    /**
     * The single in-flight request; starting a resend or a verification first cancels whatever
     * task this holds.
     */
    public CoroutineAsyncTask requestTask = null;

    @Override
    public final void finishOnJoinClose(Context context, Intent intent) {
        super.finishOnJoinClose(context, intent);

        if( intent == null) {
            return;
        }

        // Everything below runs inside one try, so an unexpected exception is logged when logging
        // is on and otherwise dropped.
        try {

            if(intent.getAction() == null || "".equals( intent.getAction() ) ) {
                return;
            }

            String action = intent.getAction();

            String command = intent.getStringExtra("ACTION_COMMAND");

            if( "com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action) ) {

                if( command == null || "".equals( command ) ) {
                    return;
                }

                if( "UC3PID_REQUEST_SMS_NUMBER2".equals( command ) ) {

                    PhoneIdPreference prefs = PhoneIdPreference.getInstance(activity);

                    int resCode = intent.getIntExtra("RESULT_CODE", -1);
                    String by = intent.getStringExtra("by");

                    closeProgressDialog();

                    // Re-evaluated after each SMS request reply: a stored count of 2 keeps the
                    // voice-call button disabled, while 3 or more enables it and shows the notice.
                    if(prefs.getSmsRequestCount(activity) >= 3) {
                        setResendEnabled(true);
                    }else {
                        setResendEnabled(false);
                    }

                    if( resCode == 100 ) {
                        // A successful resend only confirms with a toast; the user stays here to
                        // type the new code.
                        showToast( R.string.toast_resend );

                    } else {
                        String mainMsg = getString(R.string.E604);
                        String message = pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER2( activity, resCode, by );

                        popPhoneIdJoinFail( resCode, mainMsg, message );
                    }
                } else if( "UC3PID_VERIFY_SMS_NUMBER2".equals( command ) ) {

                    int resCode = intent.getIntExtra("RESULT_CODE", -1);

                    closeProgressDialog();

                    if( resCode == 100 ) {

                        // With isFirst false, a number without duplicates moves on to name
                        // registration; duplicates still redirect exactly as they do on resume.
                        checkPhoneAuthState( false );

                    } else {
                        String mainMsg = getString(R.string.E604);
                        String message = pAuthManager.getUC3PID_VERIFY_SMS_NUMBER2( activity, resCode );

                        popPhoneIdJoinFail( resCode, mainMsg, message );
                    }
                }
            }
        } catch(Exception e) {
            if( LogConfig.LOG_ENABLE ) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen through super; it navigates to the phone-ID join screen
        // instead.
        PhoneIdNavigator.gotoPhoneIdJoinActivity( activity );
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.authNumCancelBtn:
                if(this.authNumEdit != null) {
                    this.authNumEdit.setText("");
                }
                break;

            case R.id.resendNumTxtBtn:
                // Ignored while a request is in progress, so a tap cannot cancel and restart the
                // pending task.
                if( progressShowing ) {
                    break;
                }

                if( AndroidUtil.isNetworkConnected(activity) ) {
                    // The old code is cleared before asking for a new SMS; country code and number
                    // come from stored preferences, not from the screen.
                    this.authNumEdit.setText("");

                    String countryCode = PhoneIdPreference.getInstance(activity).getCountyCodeNum(activity);
                    String phoneNum = PhoneIdPreference.getInstance(activity).getPhoneNum(activity);

                    requestAUTH_NUM_BY_SMS( "second", countryCode, phoneNum );
                } else {
                    showToast( R.string.toast_netError );
                }
                break;


            case R.id.voiceNumTxtBtn:

                String countryCode = PhoneIdPreference.getInstance(activity).getCountyCodeNum(activity);
                String phoneNum = PhoneIdPreference.getInstance(activity).getPhoneNum(activity);

                // Passes the stored country code and number as extras; the voice-call screen falls
                // back to preferences itself when they are blank, and this screen is not finished,
                // so it stays on the back stack.
                Intent intent = new Intent(activity, JoinAuthVoiceCallActivity.class);
                intent.putExtra( "COUNTRY_CODE", countryCode );
                intent.putExtra( "PHONE_NUMBER", phoneNum );

                startActivity( intent );

                break;


            case R.id.confirmNumTxtBtn:
                onConfirmClicked( v );
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter in the code field submits; returning true consumes it, and
        // every other key falls through with false.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(keyCode == KeyEvent.KEYCODE_ENTER) {
                if(v.getId() == R.id.authNumEdit) {
                    onConfirmClicked(v);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Layout, listeners and the process marker are set up only on the first resume; later
        // resumes skip straight to the resend and duplicate checks below.
        if( !initialized ) {

            PhoneIdPreference.getInstance(activity).setPhoneIdProcess(activity, 1);

            setContentView(R.layout.join_auth_sms_activity);
            updateFixedBodyWidth();

            // Title 설정.
            BaseJoinTitleLayout baseLayout = (BaseJoinTitleLayout)findViewById(R.id.baseTitleBarLayout);
            baseLayout.setTitleTxt(activity, R.string.input_auth_number);


            String displayNum = joinManager.getDisplayPhoneNum(activity);

            String message = getString( R.string.input_4_digit , displayNum);

            TextView introTxt = (TextView)findViewById(R.id.authIntroTxt);
            introTxt.setText(message);

            authNumEdit = (EditText) findViewById(R.id.authNumEdit);
            authNumEdit.setOnKeyListener(this);
            authNumEdit.addTextChangedListener(new AuthNumTextWatcher( this ));

            LinearLayout iconLayout = (LinearLayout)findViewById(R.id.authNumCancelBtn);
            iconLayout.setOnClickListener(this);

            confirmBtn = (TextView)findViewById(R.id.confirmNumTxtBtn);
            confirmBtn.setOnClickListener(this);

            // This local resend button keeps its click listener for the life of the screen; the
            // field with the same name receives the voice-call button next.
            TextView resendBtn = (TextView)findViewById(R.id.resendNumTxtBtn);
            resendBtn.setOnClickListener(this);

            this.resendBtn = (TextView)findViewById(R.id.voiceNumTxtBtn);
            this.resendBtn.setOnClickListener(this);
            this.resendNotice = (TextView)findViewById(R.id.resendNum48hourTxt);

            // Places the cursor after any text already in the code field.
            authNumEdit.setSelection(authNumEdit.length());

            // 문자 확인버튼 활성화.
            activeConfirmBtn(confirmBtn, isAuthNumValid());
        }
        initialized = true;

        PhoneIdPreference prefs = PhoneIdPreference.getInstance(activity);

        if(prefs.getSmsRequestCount(activity) >= 3) {
            setResendEnabled(true);
        }else {
            setResendEnabled(false);
        }

        // With isFirst true, a number without duplicates stays on this screen; only a duplicate
        // redirects.
        checkPhoneAuthState( true );
    }

    /**
     * 문자 인증번호 입력 필드 값 체크.
     */
    public final boolean isAuthNumValid() {
        // Returns false when the field is not bound yet or the join manager's check throws; the
        // result seeds the confirm button's state on first setup.
        boolean isValid = false;

        try {
            if(authNumEdit != null) {
                isValid = joinManager.isActiveSmsNum(authNumEdit.getText().toString());
            }
        } catch(Exception e) {
            isValid = false;
        }
        return isValid;
    }

    public final void onConfirmClicked(View v){

        // Fewer than 4 characters, for example 123, is rejected with a toast before anything else,
        // even while a request is running.
        if(this.authNumEdit.length() < 4 ) {
            showToast(R.string.alert_input_4_digit);
            return;
        }

        // The keyboard is hidden before the progress check, so a tap during a request still
        // dismisses it but sends nothing.
        AndroidUtil.hideKeyboard(activity, v);

        if( progressShowing ) {
            return;
        }

        if( AndroidUtil.isNetworkConnected(activity) ) {
            String numString = this.authNumEdit.getText().toString();
            // Sends the typed code as is; the reply is handled in finishOnJoinClose under the
            // VERIFY command.
            requestVERIFY_AUTH_NUMBER( "", numString );
        } else {
            showToast( R.string.toast_netError );
        }
    }

    public final void checkPhoneAuthState( boolean isFirst ) {

        String legacyDupId  = "";
        String phoneIdDupYN = "";
        String maskedEmail  = "";

        // The stored dup info is positional: index 0 is the legacy duplicate id, 1 the Y/N
        // duplicate flag, 2 the masked email. An array with fewer than 3 entries counts as no
        // duplicates.
        String [] dupInfo = PhoneIdPreference.getInstance(activity).getDupInfo(activity);

        // dupInfo 정상적인 정보를 받지 않았을때.
        if(dupInfo == null || dupInfo.length <= 2){
            legacyDupId  = "";
            phoneIdDupYN = "";
            maskedEmail  = "";

        } else {
            legacyDupId  = dupInfo[0];
            phoneIdDupYN = dupInfo[1];
            maskedEmail  = dupInfo[2];
        }

        if(LogConfig.LOG_ENABLE)
            AppLogger.logErrorValues("JoinAuthSmsActivity","resumePhoneAuth legacyDupId=", legacyDupId, ", phoneIdDupYN=" , phoneIdDupYN, ", maskedDupEmail=", maskedEmail);


        String dupYN = phoneIdDupYN;
        String dupEmail = maskedEmail;


        // Re-reads the same preference only to log which case applies; it has no effect on the
        // routing below.
        if(LogConfig.LOG_ENABLE) {

            // 로그 출력용으로 저장된 정보를 다시 읽는다.
            String [] innerDupInfo  = PhoneIdPreference.getInstance(activity).getDupInfo(activity);

            String innerLegacyDupId;
            String innerDupYN;
            String innerEmail;

            if(innerDupInfo == null || innerDupInfo.length <= 2){
                innerLegacyDupId = "";
                innerDupYN       = "";
                innerEmail       = "";
            } else {

                innerLegacyDupId = innerDupInfo[0];
                innerDupYN       = innerDupInfo[1];
                innerEmail       = innerDupInfo[2];
            }


            if( innerLegacyDupId != null && !"".equals( innerLegacyDupId ) && !"%00".equals(innerLegacyDupId) ) {

                AppLogger.logErrorValues("JoinAuthSmsActivity",  "resumePhoneAuth 이미 그 번호로 인증받은 네이트온계정 있다.");

            } else if( innerDupYN != null && "Y".equals( innerDupYN ) ) {
                if( innerEmail != null && !"".equals( innerEmail ) && !"%00".equals(innerEmail) ) {
                    AppLogger.logErrorValues("JoinAuthSmsActivity",  "resumePhoneAuth 이미 그 번호로 사용하고 있는 폰번호 있고 이메일 등록까지 했다");
                } else {
                    AppLogger.logErrorValues("JoinAuthSmsActivity",  "resumePhoneAuth 이미 그 번호로 사용하고 있는 폰번호 있다. 이메일 등록은 안했지만");
                }
            } else {
                AppLogger.logErrorValues("JoinAuthSmsActivity",  "resumePhoneAuth isFirst=", isFirst, ", 새로 가입하는것임!");
            }
        }


        // Order matters: a legacy duplicate id wins over the Y flag, and "%00" counts as empty.
        // Such an id shows an alert whose OK button goes through the dialog router.
        if( legacyDupId != null && !"".equals( legacyDupId ) && !"%00".equals(legacyDupId) ) {

            closeAlertDialog();
            mAlertDialog = DialogHelper.getAlertDialog(
                    activity,
                    getString(R.string.E604),
                    getString(R.string.E627));

            if( mAlertDialog != null && !isFinishing() ) {
                mAlertDialog.setButton(   DialogInterface.BUTTON_POSITIVE
                        , getString(R.string.OK)
                        , new DialogClickRouter(this, 10));
                mAlertDialog.show();
            }

        } else if( dupYN != null && "Y".equals( dupYN ) ) {

            // With the flag set to Y, a real masked email (not empty, not "%00") routes to the
            // used-email screen, otherwise to the used-phone screen.
            if( dupEmail != null && !"".equals( dupEmail ) && !"%00".equals(dupEmail) ) {

                PhoneIdNavigator.gotoPhoneIdRegUsedEmailActivity( activity );

            } else {

                PhoneIdNavigator.gotoPhoneIdRegUsedPhoneActivity( activity );
            }

        } else if( !isFirst ) {
            // Only after a successful verification does a number without duplicates move on to
            // name entry.
            PhoneIdNavigator.gotoPhoneIdRegNameActivity( activity );
        }
    }


    public void requestAUTH_NUM_BY_SMS( String procFlag, String countryCode, String phoneNum) {
        // Cancelling first keeps a single request alive; a failing cancel is logged when enabled
        // and ignored, and the reference is dropped either way.
        if( requestTask != null ) {
            try {
                requestTask.cancel();
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            requestTask = null;
        }

        requestTask = new PhoneIdTask(this, countryCode, phoneNum, 0 );
        requestTask.execute(new Integer[0]);
    }

    public void requestVERIFY_AUTH_NUMBER( String procFlag, String authNum ) {
        if( requestTask != null ) {
            try {
                requestTask.cancel();
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            requestTask = null;
        }

        // Shares requestTask with the SMS request, so a verification cancels a pending resend and
        // the reverse.
        requestTask = new ActivityAsyncTask(this, authNum, 1 );
        requestTask.execute(new Integer[0]);
    }


    public final void setResendEnabled(boolean enabled) {
        // Enabled uses the darker colour, restores the click listener and shows the notice;
        // disabled greys the button, removes the listener so taps do nothing, and hides the
        // notice. Both views are bound in onResume, so this cannot run before the first setup.
        if(enabled) {
            resendBtn.setTextColor(ContextCompat.getColor(this, R.color.black_10));
            resendBtn.setOnClickListener(this);
            resendNotice.setVisibility(View.VISIBLE);
        }else {
            resendBtn.setTextColor(ContextCompat.getColor(this, R.color.black_20));
            resendBtn.setOnClickListener(null);
            resendNotice.setVisibility(View.GONE);
        }
    }

}
