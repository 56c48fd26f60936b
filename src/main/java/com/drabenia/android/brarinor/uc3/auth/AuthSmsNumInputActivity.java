/*
 * Second step of phone authentication: shows where the code was sent, sends the typed code by
 * local broadcast, and can resend the SMS or open AuthVoiceCallActivity. onCreate reads the number
 * and dialing code from the preference keys that AuthPhoneNumInputActivity saved, choosing the
 * *_CHANGE keys in change mode. Responses arrive through onBroadcastReceive and go to
 * handleSendSmsResult for resends and handleAuthResult for code checks. The request count, taken
 * first from the launching intent and later from resend responses, switches the voice-call option
 * on. On success in change mode, the pending values are promoted to the main keys.
 */
package com.drabenia.android.brarinor.uc3.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.account.AccountValidator;

import app.async.StringUtil;

import app.auth.SmsNumTextWatcher;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

import app.file.share.BrariNorUCNavi;

import app.lorvotix.PhoneIdErrorMessages;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;
import app.prefs.PrefManager;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import java.util.Locale;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;


public class AuthSmsNumInputActivity extends PasswordLockActivity implements View.OnClickListener, View.OnKeyListener {
    public static final int DEFAULT_VALUE = 0;
    public AccountValidator phoneNumberHelper;
    public PhoneIdErrorMessages authMessages;
    /**
     * Derived in onCreate from isFirstLIN2Completed by the same rule as the phone screen, so both
     * screens agree on which keys to use.
     */
    public boolean changeMode = false;
    /**
     * Loaded once in onCreate from preferences and sent with every request; it is never read from
     * a view.
     */
    public String phoneNumber = "";
    public String countryCode = "";
    public CustomEditText authNumberInput = null;
    public CustomButton confirmButton = null;
    public TextView voiceCallButton = null;
    public TextView timerView = null;

    /**
     * Unlike the phone screen's sendAuthSms, no validation runs here; the number and dialing code
     * are the values loaded in onCreate.
     */
    public final void requestSendAuthSms(boolean forced) {
        // Dropped while the inherited mIsSending flag is set.
        if (this.mIsSending) {
            return;
        }
        if (AndroidUtil.isNetworkConnected(this.mContext)) {
            showProgressDialog();
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_UC3_SEND_AUTH_SMS");
            intent.putExtra("COUNTRY_CODE", this.countryCode);
            intent.putExtra("PHONE_NUMBER", this.phoneNumber);
            intent.putExtra("Forced", forced);
            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
            return;
        }
        showToast(R.string.txt_error_network);
    }

    @Override
    public void onBackPressed() {
        // Starts the phone-number screen instead of calling super, so the default back handling
        // does not run.
        BrariNorUCNavi.gotoActivity(this.mContext, AuthPhoneNumInputActivity.class);
    }

    @Override
    public final void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        try {
            String action = intent.getAction();
            if (action != null) {
                // RESULT_CODE defaults to 0 for both actions. REQUEST_COUNT defaults to 1 here, so
                // a successful resend with no count leaves voice call off.
                int resultCode = intent.getIntExtra("RESULT_CODE", 0);
                if (action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3_SEND_AUTH_SMS")) {
                    int requestCount = intent.getIntExtra("REQUEST_COUNT", 1);
                    handleSendSmsResult(resultCode, requestCount);
                } else if (action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_SMS")) {
                    handleAuthResult(resultCode);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_agree_send) {
            // Records the renew recommendation before the code is checked, even when the code then
            // turns out to be too short.
            PrefManager.getInstance().saveRecommendRenew(this.mContext);
            confirmAuthNumber(view);
        } else if (id == R.id.btn_refresh) {
            // Resends without forcing.
            requestSendAuthSms(false);
        } else if (id == R.id.layout_voice_call) {
            AppLogger.logErrorValues("\ubcf4\uc774\uc2a4\ucf5c", "22222");
            // The voice-call screen gets the same number and dialing code as the SMS requests.
            Intent intent = new Intent(this.mContext, AuthVoiceCallActivity.class);
            intent.putExtra("PHONE_NUMBER", this.phoneNumber);
            intent.putExtra("COUNTRY_CODE", this.countryCode);
            startActivity(intent);
        }
    }

    @Override
    public final void onCommonBroadcastReceive(Context context, Intent intent) {
        super.onCommonBroadcastReceive(context, intent);
        try {
            String action = intent.getAction();
            if (action != null && action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT")) {
                closeProgressDialog();
                int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
                if (resultCode == 100) {
                    BrariNorUCNavi.gotoStartActivity(this.mContext);
                } else {
                    showToast(R.string.txt_error_unknown);
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneNumberHelper = new AccountValidator();
        this.authMessages = new PhoneIdErrorMessages();
        // Defaults to 1, which keeps voice call off when the intent has no count or reading it
        // fails.
        int requestCount = 1;
        try {
            Intent intent = getIntent();
            requestCount = intent.getIntExtra("REQUEST_COUNT", 1);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(this.mContext);
        if (brariNorUser.isFirstLIN2Completed()) {
            this.changeMode = true;
        }
        // Keys mirror savePhoneInfo on the phone screen; empty strings result if nothing was
        // saved.
        if (this.changeMode) {
            this.phoneNumber = PrefManager.getInstance().getValue(this.mContext, "PHONE_NUMBER_CHANGE", "");
            this.countryCode = PrefManager.getInstance().getValue(this.mContext, "COUNTRY_CODE_CHANGE", "");
        } else {
            this.phoneNumber = PrefManager.getInstance().getValue(this.mContext, "PHONE_NUMBER", "");
            this.countryCode = PrefManager.getInstance().getValue(this.mContext, "COUNTRY_CODE", "");
        }
        setContentView(R.layout.activity_auth_sms_num_input);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title);
        titleLayout.setTitle(0, null, R.string.txt_id_authentication_key);
        titleLayout.setNavigateButton(0, null, null, null);
        // The caution text shows the number as built by getDisplayPhoneNum from the dialing code
        // and number.
        String phoneNumNoDash = this.phoneNumberHelper.getDisplayPhoneNum(this.countryCode, this.phoneNumber);
        String tempStr = getString(R.string.txt_send_sms_to, new Object[]{phoneNumNoDash});
        TextView titleText = (TextView) findViewById(R.id.txt_caution_1);
        titleText.setText(tempStr);
        CustomEditText editText = (CustomEditText) findViewById(R.id.txt_auth_num);
        this.authNumberInput = editText;
        editText.setOnKeyListener(this);
        this.authNumberInput.addTextChangedListener(new SmsNumTextWatcher(this));
        CustomButton confirmBtn = (CustomButton) findViewById(R.id.btn_agree_send);
        this.confirmButton = confirmBtn;
        confirmBtn.setOnClickListener(this);
        TextView refreshBtn = (TextView) findViewById(R.id.btn_refresh);
        refreshBtn.setOnClickListener(this);
        TextView voiceCall = (TextView) findViewById(R.id.layout_voice_call);
        this.voiceCallButton = voiceCall;
        // setVoiceCallEnabled(false) removes this listener again when fewer than three requests
        // were made.
        voiceCall.setOnClickListener(this);
        TextView timerTextView = (TextView) findViewById(R.id.txt_timer);
        this.timerView = timerTextView;
        CustomEditText customEditText = this.authNumberInput;
        customEditText.setSelection(customEditText.length());
        CustomEditText customEditText2 = this.authNumberInput;
        // Confirm starts enabled only with at least four characters, the same minimum that
        // confirmAuthNumber enforces.
        boolean isEnable = customEditText2 != null && customEditText2.length() >= 4;
        View view = this.confirmButton;
        if (view != null) {
            view.setEnabled(isEnable);
        }
        // Voice call and the timer show once three or more requests were made: a count of 3
        // enables them and 2 hides them. These views must already be assigned above.
        if (requestCount >= 3) {
            setVoiceCallEnabled(true);
        } else {
            setVoiceCallEnabled(false);
        }
        // A non-blank dialing code that differs from txt_country_korea triggers the SMS-service
        // alert; a blank code shows nothing.
        if (!StringUtil.isNullOrBlank(this.countryCode) && !getString(R.string.txt_country_korea).equals(this.countryCode)) {
            String title = getString(R.string.txt_alert_sms_service);
            String message = getString(R.string.txt_alert_sms_service_length);
            showAlertDialog(title, message);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            confirmAuthNumber(view);
            return true;
        }
        return false;
    }

    public final void confirmAuthNumber(View view) {
        // Length is checked before the keyboard is hidden or mIsSending is tested, so a short code
        // only produces a toast.
        if (this.authNumberInput.length() < 4) {
            showToast(R.string.join_auth_info_invalid_msg);
            return;
        }
        AndroidUtil.hideKeyboard(this.mContext, view);
        if (this.mIsSending) {
            return;
        }
        // Sends PHONE_NUMBER, AUTH_NUMBER and COUNTRY_CODE by local broadcast, and the
        // RESPONSE_AUTH_SMS answer reaches handleAuthResult. With no network there is a toast and
        // no progress dialog.
        if (AndroidUtil.isNetworkConnected(this.mContext)) {
            showProgressDialog();
            String authNumber = this.authNumberInput.getText().toString();
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_SMS");
            intent.putExtra("PHONE_NUMBER", this.phoneNumber);
            intent.putExtra("AUTH_NUMBER", authNumber);
            intent.putExtra("COUNTRY_CODE", this.countryCode);
            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
            return;
        }
        showToast(R.string.txt_error_network);
    }

    public final void handleAuthResult(int resultCode) {
        closeProgressDialog();
        // Only 100 counts as success; every other code shows an alert with text from
        // PhoneIdErrorMessages.
        if (resultCode == 100) {
            LoginUtils.saveAuthCountryCode(this.mContext, this.countryCode);
            // COUNTRY_NAME_CHANGE is read before the change keys are cleared. The mobile number is
            // then saved, and the screen finishes instead of going to the main screen.
            if (this.changeMode) {
                PrefManager.getInstance().putValue(this.mContext, "PHONE_NUMBER", this.phoneNumber);
                PrefManager.getInstance().putValue(this.mContext, "COUNTRY_CODE", this.countryCode);
                String tempCountry = PrefManager.getInstance().getValue(this.mContext, "COUNTRY_NAME_CHANGE", "");
                PrefManager.getInstance().putValue(this.mContext, "COUNTRY_NAME", tempCountry);
                PrefManager.getInstance().putValue(this.mContext, "PHONE_NUMBER_CHANGE", "");
                PrefManager.getInstance().putValue(this.mContext, "COUNTRY_CODE_CHANGE", "");
                PrefManager.getInstance().putValue(this.mContext, "COUNTRY_NAME_CHANGE", "");
                LoginUtils.saveMobile(this, this.phoneNumber);
                finish();
                return;
            }
            BrariNorUCNavi.gotoMainActivity(this.mContext);
            return;
        }
        String title = getString(R.string.txt_id_authentication);
        String message = this.authMessages.getMessage_AUTH_RES_SMS2(this.mContext, resultCode);
        showAlertDialog(title, message);
    }

    public final void handleSendSmsResult(int resultCode, int requestCount) {
        closeProgressDialog();
        // For voice-call state, 100 sets it from the request count, 103 always enables it, and
        // other codes leave it unchanged. For example, 100 with count 2 disables it and 100 with
        // count 3 enables it.
        if (resultCode == 100) {
            if (requestCount >= 3) {
                setVoiceCallEnabled(true);
            } else {
                setVoiceCallEnabled(false);
            }
        } else if (resultCode == 103) {
            setVoiceCallEnabled(true);
        }
        // After a successful resend, the old code is cleared from the input and a resend toast is
        // shown.
        if (resultCode == 100) {
            this.authNumberInput.setText("");
            showToast(R.string.txt_resend_sms);
        } else if (resultCode == 203) {
            Locale locale = Locale.getDefault();
            String countryCodePart = locale.getCountry();
            String formattedPhone = PhoneNumberUtils.formatNumber(this.phoneNumber, countryCodePart);
            String msg = getString(R.string.txt_is_accs_num_lock, new Object[]{formattedPhone});
            this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, getString(R.string.txt_id_authentication), msg);
            if (this.mAlertDialog != null && !isFinishing()) {
                CharSequence string = getString(R.string.btn_request_first_auth_card_number);
                DialogInterface.OnClickListener clickRouter = new DialogClickRouter(this, 24);
                this.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, string, clickRouter);
                String string2 = getString(R.string.txt_confirm);
                this.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, string2, (DialogInterface.OnClickListener) null);
                this.mAlertDialog.show();
            }
        } else {
            String title = getString(R.string.txt_id_authentication);
            String message = this.authMessages.getMessage_UC3_SEND_AUTH_SMS_01(this.mContext, resultCode);
            showAlertDialog(title, message);
        }
    }

    /**
     * voiceCallButton and timerView must be set first; onCreate assigns them before its first
     * call.
     */
    public final void setVoiceCallEnabled(boolean isEnable) {
        if (isEnable) {
            this.voiceCallButton.setTextColor(ContextCompat.getColor(this, R.color.color_request_voice_call_btn_text));
            this.voiceCallButton.setOnClickListener(this);
            this.timerView.setVisibility(View.VISIBLE);
            return;
        }
        this.voiceCallButton.setTextColor(ContextCompat.getColor(this, R.color.color_request_voice_call_btn_text_off));
        // Removing the listener stops taps from reaching onClick while the option is disabled.
        this.voiceCallButton.setOnClickListener(null);
        this.timerView.setVisibility(View.GONE);
    }
}
