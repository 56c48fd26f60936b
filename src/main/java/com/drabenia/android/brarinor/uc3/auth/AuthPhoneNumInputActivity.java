/*
 * Collects a phone number and dialing code for authentication, asks for an auth SMS by local
 * broadcast, and reacts to the response broadcast. onCreate picks the country from the
 * configuration locale or a default array resource, builds the views, and prefills the number when
 * the phone-number permission is held. Submitting by button or Enter first checks whether the
 * number already belongs to the logged-in user. Otherwise it validates the number and broadcasts
 * the request, and handleSendAuthSmsResult then saves the number and moves on or shows a dialog.
 * changeMode, set when the stored user's isFirstLIN2Completed() is true, decides whether
 * savePhoneInfo and onBackPressed use the *_CHANGE preference keys or the main ones;
 * AuthSmsNumInputActivity reads these keys back.
 */
package com.drabenia.android.brarinor.uc3.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.account.AccountValidator;

import app.async.StringUtil;

import app.auth.CountryPickResultCallback;
import app.auth.GotoMainRunnable;
import app.auth.PhoneNumDialogClickListener;
import app.auth.PhoneNumPermissionCallback;
import app.auth.PhoneNumTextWatcher;
import app.auth.ShowKeyboardRunnable;

import app.dialog2.DialogHelper;

import app.file.share.BrariNorUCNavi;

import app.lorvotix.PhoneIdErrorMessages;

import app.log.AppLogger;
import app.log.LogConfig;

import app.notification.sound.DialogClickListener;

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
import androidx.activity.result.contract.ActivityResultContracts;

public class AuthPhoneNumInputActivity extends PasswordLockActivity implements View.OnClickListener, View.OnKeyListener {
    public static final int DEFAULT_VALUE = 0;
    public AccountValidator phoneNumberHelper;
    public PhoneIdErrorMessages authMessages;
    /**
     * Registered in a field initializer so it exists before the activity starts, as the activity
     * result API requires. CountryPickResultCallback receives the picker's result.
     */
    public final ActivityResultLauncher countryCodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CountryPickResultCallback(this));
    /**
     * True in number-change mode; set only in onCreate from the stored user.
     */
    public boolean changeMode = false;
    /**
     * Dialing code sent with each request; filled from element 3 of a country array resource in
     * onCreate or loadDefaultCountry.
     */
    public String countryCode = "";
    public String countryName = "";
    /**
     * ISO code handed to the country picker; stays null if both the locale lookup and the default
     * array fail.
     */
    public String countryIso = null;
    /**
     * Snapshot of the input text taken at submit time; later used for saving and for formatting
     * the number in dialogs.
     */
    public String phoneNumber = "";
    public TextView countryCodeView = null;
    public CustomEditText phoneNumberInput = null;
    public CustomButton sendButton = null;

    /**
     * Opens the SMS code screen with the request count and finishes the current screen. The
     * context must be an Activity, or the cast throws after the SMS screen was already started.
     */
    public static void gotoJoinAuthSMSActivity(Context context, int requestCount) {
        Intent intent = new Intent(context, AuthSmsNumInputActivity.class);
        // If the SMS screen is already in the task, the activities above it are closed instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("REQUEST_COUNT", requestCount);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.finish();
    }

    /**
     * Saving first puts the number under the keys that AuthSmsNumInputActivity reads in its
     * onCreate; the dialog is dismissed last.
     */
    public static void saveAndGoToSms(AuthPhoneNumInputActivity activity, int requestCount, DialogInterface dialog) {
        activity.savePhoneInfo(activity.phoneNumber, activity.countryCode, activity.countryName);
        gotoJoinAuthSMSActivity(activity.mContext, requestCount);
        dialog.dismiss();
    }

    /**
     * Shows progress and runs authorizeSMS, then posts GotoMainRunnable on the main looper 300 ms
     * later.
     */
    public static void authorizeSmsDelayed(AuthPhoneNumInputActivity activity) {
        activity.showProgressDialog();
        activity.authorizeSMS();
        new Handler(Looper.getMainLooper()).postDelayed(new GotoMainRunnable(activity), 300L);
    }

    /**
     * Clears the in-flight flag so that sendAuthSms passes its guard, then resends with forced set
     * to true.
     */
    public static void resetSendingAndResend(AuthPhoneNumInputActivity activity) {
        activity.mIsSending = false;
        activity.sendAuthSms(true);
    }

    public static Context contextOf(AuthPhoneNumInputActivity activity) {
        return activity.mContext;
    }

    @Override
    public void onBackPressed() {
        // Backing out in change mode empties the pending *_CHANGE keys, which the SMS screen would
        // otherwise read.
        if (this.changeMode) {
            PrefManager.getInstance().putValue(this.mContext, "PHONE_NUMBER_CHANGE", "");
            PrefManager.getInstance().putValue(this.mContext, "COUNTRY_CODE_CHANGE", "");
            PrefManager.getInstance().putValue(this.mContext, "COUNTRY_NAME_CHANGE", "");
        }
        super.onBackPressed();
    }

    @Override
    public final void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        try {
            String action = intent.getAction();
            // Only the send-auth-SMS response is handled. A missing RESULT_CODE or REQUEST_COUNT
            // reads as 0, and handleSendAuthSmsResult answers code 0 with its generic alert.
            if (action != null && action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3_SEND_AUTH_SMS")) {
                int resultCode = intent.getIntExtra("RESULT_CODE", 0);
                int requestCount = intent.getIntExtra("REQUEST_COUNT", 0);
                handleSendAuthSmsResult(resultCode, requestCount);
            }
        } catch (Exception e) {
            // Exceptions are swallowed and are logged only when logging is enabled.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three checked below are ignored.
        int id = view.getId();
        if (id == R.id.join_submit_btn) {
            checkAndSendPhoneNumber(view);
        } else if (id == R.id.country_code_layout) {
            BrariNorUCNavi.gotoAuthCountryCodeActivity(this, this.countryIso, this.countryCodeLauncher);
        } else {
            if (id == R.id.btn_main) {
                AndroidUtil.hideKeyboard(this.mContext, view);
                BrariNorUCNavi.gotoMainActivity(this.mContext);
            }
        }
    }

    @Override
    public final void onCommonBroadcastReceive(Context context, Intent intent) {
        super.onCommonBroadcastReceive(context, intent);
        try {
            String action = intent.getAction();
            // The progress dialog is closed first. A missing RESULT_CODE defaults to 1000, so only
            // an explicit 100 leads to the start screen and anything else shows an unknown-error
            // toast.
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
        if (LoginUtils.getBrariNorUser(this.mContext).isFirstLIN2Completed()) {
            this.changeMode = true;
        }
        Configuration config = getResources().getConfiguration();
        Locale loc = config.locale;
        // The country falls back to the default array when the locale is absent, when its country
        // is blank, or when its lookup fails.
        if (loc == null) {
            loadDefaultCountry();
        } else {
            String iso = loc.getCountry();
            if (StringUtil.isNullOrBlank(iso)) {
                loadDefaultCountry();
            } else {
                try {
                    // Looks up an array resource named by the locale's country code. If none
                    // exists, the id is 0 and getStringArray throws; an array shorter than four
                    // entries also throws at index 3. In both cases the catch falls back to the
                    // default.
                    int resId = getResources().getIdentifier(iso, "array", getPackageName());
                    String[] countryData = getResources().getStringArray(resId);
                    this.countryCode = countryData[3];
                    // The name comes from the locale's country displayed in Korean rather than
                    // from the array, unlike loadDefaultCountry, which uses element 0.
                    this.countryName = loc.getDisplayCountry(Locale.KOREA);
                    this.countryIso = iso;
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                    loadDefaultCountry();
                }
            }
        }
        setContentView(R.layout.activity_auth_phone_num_input);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title);
        titleLayout.setTitle(0, null, R.string.txt_id_authentication_key);
        titleLayout.setNavigateButton(0, null, null, null);
        RelativeLayout countryLayout = (RelativeLayout) findViewById(R.id.country_code_layout);
        countryLayout.setOnClickListener(this);
        this.countryCodeView = (TextView) findViewById(R.id.txt_code);
        String code = this.countryCode;
        if (code != null) {
            TextView tv = this.countryCodeView;
            if (tv != null) {
                tv.setText(code);
            }
        }
        CustomEditText editText = (CustomEditText) findViewById(R.id.txt_phone_num);
        this.phoneNumberInput = editText;
        editText.addTextChangedListener(new PhoneNumTextWatcher(this));
        this.phoneNumberInput.setOnKeyListener(this);
        CustomEditText customEditText = this.phoneNumberInput;
        // Moves the cursor to the end of any existing text.
        customEditText.setSelection(customEditText.length());
        // For an empty field, ShowKeyboardRunnable is posted on the main looper to run 300 ms
        // later.
        if (this.phoneNumberInput.getText().toString().length() == 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ShowKeyboardRunnable(this), 300L);
        }
        CustomButton sendBtn = (CustomButton) findViewById(R.id.join_submit_btn);
        this.sendButton = sendBtn;
        sendBtn.setOnClickListener(this);
        CustomEditText customEditText2 = this.phoneNumberInput;
        // The send button starts enabled only with at least three characters; for example, an
        // empty field has length 0 and gives a disabled button.
        boolean isEnable = customEditText2 != null && customEditText2.length() >= 3;
        View view = this.sendButton;
        if (view != null) {
            view.setEnabled(isEnable);
        }
        CustomButton mainBtn = (CustomButton) findViewById(R.id.btn_main);
        String mdn = AndroidUtil.getDeviceLine1Number(this.mContext);
        // The main-screen button is shown only outside change mode when the device reports no line
        // number; otherwise it stays hidden and gets no listener.
        if (this.changeMode || !StringUtil.isNullOrBlank(mdn)) {
            mainBtn.setVisibility(View.GONE);
        } else {
            mainBtn.setOnClickListener(this);
            mainBtn.setVisibility(View.VISIBLE);
        }
        this.permissionListener = new PhoneNumPermissionCallback(this);
        // When AndroidUtil.hasAndroidR() holds, READ_PHONE_NUMBERS is checked, otherwise
        // READ_PHONE_STATE. If the permission is granted, the field is prefilled from
        // AccountValidator, with null shown as empty text; without it nothing is prefilled here.
        if (AndroidUtil.hasAndroidR()) {
            if (checkPermission("android.permission.READ_PHONE_NUMBERS")) {
                String phoneNum = this.phoneNumberHelper.getPhoneNumber(this.mContext, this.changeMode);
                TextView textView = this.phoneNumberInput;
                if (textView != null) {
                    textView.setText(phoneNum != null ? phoneNum : "");
                }
            }
        } else if (checkPermission("android.permission.READ_PHONE_STATE")) {
            String phoneNum2 = this.phoneNumberHelper.getPhoneNumber(this.mContext, this.changeMode);
            TextView textView2 = this.phoneNumberInput;
            if (textView2 != null) {
                textView2.setText(phoneNum2 != null ? phoneNum2 : "");
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter submits once per press and the key is consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            checkAndSendPhoneNumber(view);
            return true;
        }
        return false;
    }

    public final void checkAndSendPhoneNumber(View view) {
        // Any open alert is closed and the keyboard hidden before the check, and the number is
        // read fresh from the input.
        closeAlertDialog();
        AndroidUtil.hideKeyboard(this.mContext, view);
        this.phoneNumber = this.phoneNumberInput.getText().toString();
        BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(this.mContext);
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("AuthPhoneNumInputActivity", "popSendPhoneNumber mIsChangeMode=", this.changeMode);
            AppLogger.logDebug("AuthPhoneNumInputActivity", "popSendPhoneNumber mCountryCodeNum=", this.countryCode);
            AppLogger.logDebug("AuthPhoneNumInputActivity", "popSendPhoneNumber loginInfo.mCountryCode=", brariNorUser.mCountryCode);
            AppLogger.logDebug("AuthPhoneNumInputActivity", "popSendPhoneNumber compare..." + StringUtil.compareMobileNumber(this.phoneNumber, brariNorUser.mPhoneAuth));
        }
        // Outside change mode, a dialing code and number that match the logged-in user's stored
        // auth number stop the request. A dialog then names the login id and the formatted number,
        // offering logout through PhoneNumDialogClickListener with 1, or confirm, which only
        // closes it.
        if (!this.changeMode && this.countryCode != null && this.countryCode.equals(brariNorUser.mCountryCode) && StringUtil.compareMobileNumber(this.phoneNumber, brariNorUser.mPhoneAuth)) {
            Locale locale = Locale.getDefault();
            String countryCodePart = locale.getCountry();
            // Formatted with the device default locale's country, not with the selected dialing
            // code.
            String formattedPhone = PhoneNumberUtils.formatNumber(this.phoneNumber, countryCodePart);
            String nateId = brariNorUser.mLoginID;
            String msg = getString(R.string.txt_to_other_using_id, new Object[]{nateId, formattedPhone});
            this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, getString(R.string.txt_service_joined_mdn), msg);
            // If no dialog could be built or the activity is finishing, the method returns without
            // sending anything.
            if (this.mAlertDialog != null && !isFinishing()) {
                CharSequence string = getString(R.string.txt_logout);
                DialogInterface.OnClickListener dialogClickListener = new PhoneNumDialogClickListener(this, 1);
                this.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, string, dialogClickListener);
                String string2 = getString(R.string.txt_confirm);
                this.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, string2, (DialogInterface.OnClickListener) null);
                this.mAlertDialog.show();
                return;
            }
            return;
        }
        // When there is no match, or in change mode, the request goes out with forced false.
        sendAuthSms(false);
    }

    public final void sendAuthSms(boolean forced) {
        // mIsSending is inherited; while it is set, repeated submits are dropped without feedback.
        if (this.mIsSending) {
            return;
        }
        // Re-reads the input because resetSendingAndResend reaches this method without going
        // through checkAndSendPhoneNumber.
        this.phoneNumber = this.phoneNumberInput.getText().toString();
        // An invalid number for the current dialing code closes any progress dialog and shows an
        // alert; nothing is broadcast.
        if (!this.phoneNumberHelper.isVaildPhoneNumber(this.mContext, this.countryCode, this.phoneNumber)) {
            closeProgressDialog();
            showAlertDialog(getString(R.string.txt_id_authentication), getString(R.string.txt_invalid_phone));
            return;
        }
        // The request goes out by local broadcast with COUNTRY_CODE, PHONE_NUMBER and Forced, and
        // the answer returns through onBroadcastReceive. Without a network only a toast is shown.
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

    public final void handleSendAuthSmsResult(int resultCode, int requestCount) {
        // The progress dialog is closed first for every result code.
        closeProgressDialog();
        // Codes 100 and 101 reach the save-and-navigate tail, and 203 and 103 get their own
        // dialogs. Any other code, including the default 0, gets a plain alert with text from
        // PhoneIdErrorMessages.
        if (resultCode != 100 && resultCode != 101) {
            if (resultCode == 203) {
                Locale locale = Locale.getDefault();
                String countryCodePart = locale.getCountry();
                // The lock message shows the number formatted for the device locale's country; its
                // positive button uses PhoneNumDialogClickListener with 0.
                String formattedPhone = PhoneNumberUtils.formatNumber(this.phoneNumber, countryCodePart);
                String msg = getString(R.string.txt_is_accs_num_lock, new Object[]{formattedPhone});
                this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, getString(R.string.txt_id_authentication), msg);
                if (this.mAlertDialog != null && !isFinishing()) {
                    CharSequence string = getString(R.string.btn_request_first_auth_card_number);
                    DialogInterface.OnClickListener dialogClickListener = new PhoneNumDialogClickListener(this, 0);
                    this.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, string, dialogClickListener);
                    String string2 = getString(R.string.txt_confirm);
                    this.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, string2, (DialogInterface.OnClickListener) null);
                    this.mAlertDialog.show();
                }
                return;
            }
            String title = getString(R.string.txt_id_authentication);
            String message = this.authMessages.getMessage_UC3_SEND_AUTH_SMS_01(this.mContext, resultCode);
            // This dialog cannot be cancelled, so it closes only through its single button,
            // handled by DialogClickListener with the request count and 2.
            if (resultCode == 103) {
                this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, title, message);
                if (this.mAlertDialog != null && !isFinishing()) {
                    String btnText = getString(R.string.txt_logout);
                    DialogInterface.OnClickListener dialogClickListener2 = new DialogClickListener(requestCount, 2, this);
                    this.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, btnText, dialogClickListener2);
                    this.mAlertDialog.setCancelable(false);
                    this.mAlertDialog.show();
                    return;
                }
                return;
            }
            showAlertDialog(title, message);
            return;
        }
        // Saves under the change keys or the main keys before leaving. Code 100 opens the SMS code
        // screen, while 101 runs authorizeSMS and goes straight to the main screen.
        savePhoneInfo(this.phoneNumber, this.countryCode, this.countryName);
        if (resultCode == 100) {
            BrariNorUCNavi.gotoActivity(this.mContext, AuthSmsNumInputActivity.class);
        } else if (resultCode == 101) {
            authorizeSMS();
            BrariNorUCNavi.gotoMainActivity(this.mContext);
        }
    }

    public final void savePhoneInfo(String phoneNumber, String countryCode, String countryName) {
        // Change mode keeps the new values apart in *_CHANGE keys; AuthSmsNumInputActivity copies
        // them to the main keys only after the code is verified.
        if (this.changeMode) {
            PrefManager.getInstance().putValue(this.mContext, "PHONE_NUMBER_CHANGE", phoneNumber);
            PrefManager.getInstance().putValue(this.mContext, "COUNTRY_CODE_CHANGE", countryCode);
            PrefManager.getInstance().putValue(this.mContext, "COUNTRY_NAME_CHANGE", countryName);
            return;
        }
        PrefManager.getInstance().putValue(this.mContext, "PHONE_NUMBER", phoneNumber);
        PrefManager.getInstance().putValue(this.mContext, "COUNTRY_CODE", countryCode);
        PrefManager.getInstance().putValue(this.mContext, "COUNTRY_NAME", countryName);
    }

    // Default country entry: [0] name, [2] ISO code, [3] dialing code.
    public final void loadDefaultCountry() {
        // On failure the fields keep their previous values, so countryIso can stay null.
        try {
            String[] countryData = getResources().getStringArray(R.array.kr);
            this.countryCode = countryData[3];
            this.countryName = countryData[0];
            this.countryIso = countryData[2];
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
