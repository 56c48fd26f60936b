/*
 * Takes a one-time code for login. onCreate records whether the user was already logged in and
 * whether the IS_AUTO_LOGIN extra asked for auto-login. A confirm tap with exactly seven
 * characters and a network connection shows a progress dialog and starts BrariNorService with a
 * LOGIN_OTP command. onBroadcastReceive then acts on the LOGIN_COMPLETE result code. Back closes
 * the screen at once for a logged-in user and asks for confirmation otherwise.
 */
package com.drabenia.android.brarinor.uc3.login;

import app.login.LoginFragmentActivity;

import Uxpp.UC.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.async.ScreenMetrics;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import app.dialog2.DialogHelper;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;
import app.prefs.LoginUtils;
import app.action.ErrorMessages;

/**
 * OTP 로그인 Activity
 */
public class MemberLoginOTPActivity extends LoginFragmentActivity implements TextWatcher, View.OnClickListener {

    /**
     * A snapshot taken in onCreate. After result 100, a user who was already logged in only gets
     * finish(), while a new login opens MainActivity.
     */
    private boolean isLoggedIn = false;
    /**
     * Stays false unless the launching intent carries IS_AUTO_LOGIN. It is stored through
     * LoginUtils.setAutoLogin only after a new login.
     */
    private boolean isAutoLogin = false;
    EditText otpInput = null;
    private TextView confirmButton = null;

    /**
     * 자동로그인 여부를 전달하며 OTP 로그인 액티비티를 시작하는 메소드
     * 
     * @param context
     * @param isAutoLogin
     */
    public static void startWithAutoLogin(Context context, boolean isAutoLogin) {
        Intent invokeMainIntent = new Intent(context, MemberLoginOTPActivity.class);
        invokeMainIntent.putExtra("IS_AUTO_LOGIN", isAutoLogin);
        context.startActivity(invokeMainIntent);
    }

    /**
     * 자동로그인 없이 로그인 액티비티를 시작하기 위해 호출되는 메소드
     * 
     * @param context
     */
    public static void start(Context context) {
        // CLEAR_TOP clears activities above an existing instance of this screen. No extra is
        // added, so isAutoLogin reads as false.
        Intent invokeMainIntent = new Intent(context, MemberLoginOTPActivity.class);
        invokeMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(invokeMainIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read before the layout is set, so it reflects the login state when the screen opened,
        // not after the OTP login completes.
        isLoggedIn = !LoginUtils.getBrariNorUser(mContext).isLogout(mContext);
        
        Intent intent = getIntent();
        if (intent != null) {
            isAutoLogin = intent.getBooleanExtra("IS_AUTO_LOGIN", false);
        }

        setContentView(R.layout.login_member_otp);

        final TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(0, null, R.string.login_otp_title);

        otpInput = (EditText) findViewById(R.id.edit_otpnum);
        otpInput.addTextChangedListener(this);
        AndroidUtil.applyFont(otpInput);
        
        LinearLayout clearButtonLayout = (LinearLayout) findViewById(R.id.clear_btn_layout);
        clearButtonLayout.setOnClickListener(this);
        
        confirmButton =  (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        AndroidUtil.applyFont(confirmButton);
        
        adjustBodyLayout();

        Handler h = new Handler();
        // A Handler built without a looper uses the current thread's looper, so OtpFocusRunnable
        // runs on this thread 300 ms after onCreate, with the layout already set.
        h.postDelayed(new OtpFocusRunnable(this), 300L);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A logged-in user leaves at once, and the local REQUEST_CLOSE_ACTIVITY broadcast is sent
        // before finish().
        if (!LoginUtils.getBrariNorUser(mContext).isLogout(mContext)) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CLOSE_ACTIVITY"));
            finish();            
        }else {
            closeAlertDialog();

            mAlertDialog = DialogHelper.getAlertDialog(mContext, getString(R.string.login_cancel),
                    getString(R.string.login_cancel_msg));
            // The confirmation appears only if a dialog was created and the activity is not
            // finishing. The negative button has no listener, so it just dismisses the dialog.
            if (mAlertDialog != null && !isFinishing()) {
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                        new DomainDialogCancelListener(this));
                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
                mAlertDialog.show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the fixed body width for the new screen size before the framework handles the
        // change.
        adjustBodyLayout();
        super.onConfigurationChanged(newConfig);
    }

    private void adjustBodyLayout() {
        LinearLayout bodyContainer = (LinearLayout) findViewById(R.id.layout_body);
        ScreenMetrics.getInstance(mContext).setFixedBodyWidth(bodyContainer);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing a first digit gives the button its enabled background and style and
        // makes it clickable. Deleting the last digit, or tapping the clear button, restores the
        // disabled look and makes it unclickable. The input font is reapplied after each change.
        boolean enable = otpInput.length() > 0 ? true : false;
        if (enable) {
            confirmButton.setBackgroundResource(R.drawable.selector_loginbtn_bg);
            confirmButton.setTextAppearance(mContext, R.style.style_phonereg_btn_login_enable);
            confirmButton.setClickable(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.mainbtn_sub_bg_nor);
            confirmButton.setTextAppearance(mContext, R.style.style_phonereg_btn_login_disable);
            confirmButton.setClickable(false);
        }
        AndroidUtil.applyFont(otpInput);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    
    @Override
    public void onClick(View v) {        
        switch (v.getId()) {
    
        case R.id.confirm_btn: {
            // The checks run in order: no send in progress, exactly seven characters, then
            // network. A six-character code only shows login_otp_not_exactly and sends nothing.
            if (!mIsSending) {
                if (otpInput.length() == 7) {
                    if (AndroidUtil.isNetworkAvailable(mContext)) {
                        AndroidUtil.hideKeyboard(mContext, v);
                        
                        this.showProgressDialog(getString(R.string.logging), false);
                        
                        String otp = otpInput.getText().toString();
                        // The login is sent to BrariNorService. Its outcome comes back as the
                        // LOGIN_COMPLETE broadcast handled in onBroadcastReceive.
                        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_LOGIN");
                        intent.putExtra("ACTION_COMMAND", "LOGIN_OTP");
                        intent.putExtra("LOGIN_ID", LoginUtils.getLoginId(mContext));
                        intent.putExtra("OTP", otp);
                        intent.setClass(mContext, BrariNorService.class);
                        mContext.startService(intent);
                    } else {
                        this.showToast(R.string.error_network);
                    }
                } else {
                    this.showToast(R.string.login_otp_not_exactly);
                }
            }
        }
            break;
    
        case R.id.clear_btn_layout:
            // Emptying the field fires onTextChanged, which disables the confirm button.
            otpInput.setText("");
            break;
        }
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        
        final String action = intent.getAction();
        if (action != null) {
            if (action.equals("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE")) {
                // A missing RESULT_CODE reads as 0 and falls through to the error alert.
                final int resultCode = intent.getIntExtra("RESULT_CODE", 0);
                if (resultCode == 100) {
                    // Result 100 finishes for a user who was already logged in; otherwise it
                    // stores the auto-login choice and opens MainActivity. Result 418 shows the
                    // force-upgrade dialog. Any other code shows an alert whose text ErrorMessages
                    // picks for that code.
                    if (isLoggedIn) {
                        finish();
                    } else {
                        LoginUtils.setAutoLogin(mContext, isAutoLogin);
                        BuddyActionHelper.launchActivity(mContext, MainActivity.class);
                    }
                } else if (resultCode == 418) {
                    showForceUpgradeDialog();
                } else {
                    showAlertDialog(getString(R.string.login_fail_title), ErrorMessages.getLoginMessage(mContext, resultCode));
                }
            }
        }
    }
}
