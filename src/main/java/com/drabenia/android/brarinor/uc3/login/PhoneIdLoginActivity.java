/*
 * Runs the phone-number login screen. The user picks a country code and enters a phone number,
 * email and password, and the login button is enabled only while the required fields are
 * non-empty. A login goes through a confirmation dialog to proceedLogin, which starts a background
 * auth task; handleAUTHDIRECTLYResponse then either starts the service with the stored login ID
 * and token or shows a dialog chosen by the response code. The isLogouted flag, refreshed on every
 * resume, chooses whether the stored country code and phone number are used instead of the typed
 * fields. requestTask is shared by the auth and reset-email requests, and each new request cancels
 * the one before it.
 */
package com.drabenia.android.brarinor.uc3.login;

import app.login.LoginFragmentActivity;
import app.login.PhoneIdLoginDismissListener;
import app.login.PhoneIdLoginCancelListener;
import app.login.PhoneIdCountryResultCallback;
import app.login.PhoneIdShowKeyboardTask;
import app.login.NoOpTextChangeListener;
import app.login.PhoneIdFocusChangeListener;
import app.login.PhoneIdBackClickListener;
import app.login.RequestAuthDirectlyTask;
import app.login.PhoneIdConfirmListener;
import app.login.EmptyDialogClickListener;
import app.login.PhoneIdRetryListener;
import app.login.PhoneIdBroadcastReceiver;

import app.account.AccountValidator;
import app.login.ResetEmailPopupTask;
import app.lorvotix.PhoneIdErrorMessages;
import app.lorvotix.PhoneIdPreference;
import app.notification.NotificationHelper;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;
import app.async.CoroutineAsyncTask;
import app.async.StringUtil;
import app.stat.StatHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.action.ErrorMessages;
import app.file.share.SharedIntentHolder;
import app.file.share.BrariNorUCNavi;
import app.dialog2.DialogHelper;
import ui.countrycode.CountryCodeManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLoginLayout;

import java.util.Locale;

public class PhoneIdLoginActivity extends LoginFragmentActivity implements View.OnClickListener, View.OnKeyListener {

    /**
     * Set to this in onCreate and used as the context for dialogs, preferences and the country
     * lookup, so it is null before onCreate runs.
     */
    public PhoneIdLoginActivity selfActivity = null;

    public AccountValidator mAccountValidator = null;
    /**
     * Maps response codes that have no dedicated branch to user-facing messages, in both response
     * handlers.
     */
    public PhoneIdErrorMessages mPhoneIdJoinHelper = null;
    /**
     * This class only reads the flag, so while it stays false every onResume runs the kick-out
     * check again.
     */
    public boolean mCheckForKickOut = false;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state. The country picker opened from onClick reports its
     * result through this launcher's callback.
     */
    public final ActivityResultLauncher<Intent> countryCodeLauncher = registerForActivityResult(
            new StartActivityForResult(),
            new PhoneIdCountryResultCallback(this));

    public RelativeLayout countryCodeLayout = null;
    public TextView countryCodeText = null;
    public CustomEditText phoneNumEdit = null;
    public EditText emailEdit = null;
    public EditText passwdEdit = null;
    public TextView loginButton = null;
    public TextView searchPWButton = null;

    public View phoneIdInfoView = null;
    public TextView phoneIdInfoButton = null;

    /**
     * Passed to the country picker when it opens. It is set from the locale or the KR fallback in
     * onCreate, and replaced by the picker's COUNTRY_KEY_VALUE extra in
     * setSelectedCountryCodeData.
     */
    public String countryKeyValue = null;

    /**
     * Start empty and are filled in onCreate, either from the locale's string-array resource or
     * from countryInfoKR, before setCountryCode writes the code to the screen.
     */
    public String countryCode = "";
    public String countryName = "";

    /**
     * Refreshed from the stored user in updateViewByLogoutState. When true,
     * getCountryCodeForLogin, proceedLogin, onLoginRequested and requestPasswordReset read the
     * stored phone data instead of the fields, isLoginInputValid drops the phone check, and
     * onBackPressed behaves differently.
     */
    public boolean isLogouted = false;

    /**
     * Holds the current auth or reset-email task so the next request can cancel it before starting
     * its own.
     */
    public CoroutineAsyncTask requestTask = null;

    public PhoneIdBroadcastReceiver mReceiver = null;
    /**
     * requestPasswordReset returns at once while this is true; this class only reads it.
     */
    public boolean mIsSending = false;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: country picker, login, phone ID hint and password
        // search.
        switch(v.getId()){
            case R.id.ui_country_code_layout: {
                BrariNorUCNavi.gotoLoginCountryCodeActivity(PhoneIdLoginActivity.this, countryKeyValue, countryCodeLauncher);

                break;
            }
            case R.id.ui_login_btn_login: {
                onLoginRequested(v);
                break;
            }
            case R.id.ui_login_button_phoneid_hint_msg:
                // The hint button opens its dialog only in the logged-out mode; otherwise the
                // click does nothing.
                if(isLogouted) {
                    showAlertDialog2();
                }
                break;

            case R.id.ui_login_btn_search_pw:
                // the reset screen starts with the country and number typed here
                PhoneIdPreference.getInstance(mContext).setPhoneNum(mContext, getCountryCodeForLogin(), phoneNumEdit.getText().toString());
                BrariNorUCNavi.gotoPhoneIdSearchPwdActivity(mContext, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        mAccountValidator = new AccountValidator();
        mPhoneIdJoinHelper = new PhoneIdErrorMessages();

		StatHelper.sendStat(this, "/login/phone");

        // Picks the default country from the locale. The country string, for example "US", is
        // looked up as a string-array resource of that name. If no such array exists,
        // getIdentifier returns 0 and getStringArray throws, as it also does through the index if
        // the array is too short. Either way the catch falls back to countryInfoKR. An empty
        // country takes the same fallback.
        Locale currentLocale = getResources().getConfiguration().locale;
        if ((currentLocale != null) && (currentLocale.getCountry() != null) && !("").equals(currentLocale.getCountry())) {
            String countryInfo = currentLocale.getCountry();
            try {
                int countryId = getResources().getIdentifier(countryInfo, "array", getPackageName());
                String[] countryInfoList = getResources().getStringArray(countryId);

                // In the locale path, element 3 of the array becomes the code and the name comes
                // from Locale.getDisplayCountry in Korean. The fallback instead reads the name
                // from element 0 and the key from element 2.
                countryCode = countryInfoList[3];
                countryName = currentLocale.getDisplayCountry(Locale.KOREA);
                countryKeyValue = countryInfo;
            } catch (Exception e) {
                String[] countryInfoList = getResources().getStringArray(R.array.countryInfoKR);
                countryCode = countryInfoList[3];
                countryName = countryInfoList[0];
                countryKeyValue = countryInfoList[2];
            }
        } else {
            String[] countryInfoList = getResources().getStringArray(R.array.countryInfoKR);
            countryCode = countryInfoList[3];
            countryName = countryInfoList[0];
            countryKeyValue = countryInfoList[2];
        }

        // The layout must be set before any findViewById call below, or each lookup would return
        // null.
        setContentView(R.layout.ui_main_phoneid_login);


        PhoneIdTextWatcher phoneIdTextWatcher = new PhoneIdTextWatcher();
        EmailTextWatcher emailTextWatcher = new EmailTextWatcher();
        PasswordTextWatcher passwdTextWatcher = new PasswordTextWatcher();

        countryCodeLayout = (RelativeLayout) findViewById(R.id.ui_country_code_layout);
        countryCodeLayout.setOnClickListener(this);
        countryCodeText = (TextView)findViewById(R.id.ui_country_code_text);

        phoneNumEdit = (CustomEditText)findViewById(R.id.ui_login_edit_phone_number_id);
        phoneNumEdit.setOnKeyListener(this);
        // The keyboard task is queued only when the phone field starts empty. It runs on the main
        // looper 300 ms later, after onCreate has returned.
        if(phoneNumEdit.getText().toString().length() == 0){
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new PhoneIdShowKeyboardTask(this), 300);
        }
        phoneNumEdit.addTextChangedListener(phoneIdTextWatcher);
        phoneNumEdit.setListener(new NoOpTextChangeListener());
        phoneNumEdit.setOnFocusChangeListener(new PhoneIdFocusChangeListener(this));

        emailEdit = (EditText)findViewById(R.id.ui_login_edit_email);
        emailEdit.setOnKeyListener(this);
        // Focus starts on the email field; updateViewByLogoutState, run from onResume, may move it
        // to the password field.
        emailEdit.requestFocus();
        emailEdit.addTextChangedListener(emailTextWatcher);

        passwdEdit = (EditText)findViewById(R.id.ui_login_edit_passwd);
        passwdEdit.setOnKeyListener(this);
        passwdEdit.addTextChangedListener(passwdTextWatcher);

        loginButton = (TextView)findViewById(R.id.ui_login_btn_login);
        loginButton.setOnClickListener(this);
        // The button starts disabled; the three text watchers enable it once isLoginInputValid
        // passes.
        setLoginButtonEnabled(false);

        searchPWButton = (TextView)findViewById(R.id.ui_login_btn_search_pw);
        searchPWButton.setOnClickListener(this);

        phoneIdInfoView = findViewById(R.id.ui_login_button_phoneid_hint);
        phoneIdInfoButton = (TextView)findViewById(R.id.ui_login_button_phoneid_hint_msg);
        phoneIdInfoButton.setOnClickListener(this);

        // Called after countryCodeText has been found, because setCountryCode skips the text
        // update while that view is null.
        setCountryCode(countryCode, countryName);

        // Registered with the local broadcast manager for the single action below and paired with
        // the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID");
        mReceiver = new PhoneIdBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check and reset make the unregister happen at most once.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter pressed on the password field starts the login
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && view.getId() == R.id.ui_login_edit_passwd) {
            onLoginRequested(view);
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Clears all notifications each time the screen comes to the front.
        NotificationHelper.removeAllNotification(mContext);

        if (mCheckForKickOut == false) {
            checkShowKickOutDialog(mContext);
        }

        // Runs on every resume, so changes to the stored user's logout state while paused are
        // picked up before the user acts.
        updateViewByLogoutState();
    }

    @Override
    public final void onPhoneIdLoginSuccess() {
        if(LogConfig.LOG_ENABLE) logDebug("loginSuccess 폰아이디 로그인일때 로그인 성공!!!");
        LoginUtils.initLoginState(mContext, 1024);
        this.isLogouted = false;
        BrariNorUCNavi.gotoMainActivity(mContext);
    }

    @Override
    public final void onPhoneIdLoginFailed(int error) {
        // Error 998 refreshes the view only when is998ChangeId is true and shows nothing
        // otherwise. Error 418 shows the force-upgrade dialog, and every other code shows the
        // message ErrorMessages maps to it.
        if (error == 998) {
            if(Preferences.getInstance().is998ChangeId(mContext)) {
                updateViewByLogoutState();
            }
        } else if (error == 418) {
            showForceUpgradeDialog();
        } else {
            showAlertDialog(getString(R.string.common_ui_notice), ErrorMessages.getLoginMessage(mContext, error));
        }
    }

    @Override
    public final void proceedLogin(boolean confirmed) {
        String countryCode = getCountryCodeForLogin();
        String phoneNum = this.isLogouted ? LoginUtils.getBrariNorUser(mContext).getAuthPhoneNum(mContext)
                : getValidLoginPhoneNumStr(phoneNumEdit.getText().toString());
        if(phoneNum == null  ||  "".equals(phoneNum)) {
            return;
        }

        String email = getValidLoginEmailStr(emailEdit.getText().toString(), null);
        if(email == null  ||  "".equals(email)) {
            return;
        }
        String passwd = getValidLoginPassword(passwdEdit.getText().toString());
        if(passwd == null  ||  "".equals(passwd)) {
            return;
        }

        if(!AndroidUtil.isNetworkConnected(mContext)) {
            showAlertDialog(getString(R.string.common_ui_notice), getString(R.string.common_ui_error_network_connection));
            return;
        }
        requestAUTH_DIRECTLY("", countryCode, phoneNum, email, passwd);
    }

    /**
     * On every edit of the phone field, updates the country selector's selected state and the
     * login button's enabled state.
     */
    public class PhoneIdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCountryCodeSelected(PhoneIdLoginActivity.this, phoneNumEdit);
            setLoginButtonEnabled(isLoginInputValid(PhoneIdLoginActivity.this) ? true : false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Re-checks the login button on every email edit.
     */
    public class EmailTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginButtonEnabled(isLoginInputValid(PhoneIdLoginActivity.this) ? true : false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Re-checks the login button on every password edit.
     */
    public class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginButtonEnabled(isLoginInputValid(PhoneIdLoginActivity.this) ? true : false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Keeps enabled and clickable in step so a disabled button also ignores taps.
     */
    public final void setLoginButtonEnabled(boolean enabled) {
        if (enabled == true) {
            loginButton.setEnabled(true);
            loginButton.setClickable(true);
        } else {
            loginButton.setEnabled(false);
            loginButton.setClickable(false);;
        }
    }

    /**
     * Closes the progress dialog first. For response 100 it shows the stored wait email followed
     * by the resend message, with an OK button handled by the dismiss listener. Any other code
     * shows the mapped join error with the cancel listener. Dialogs are shown only while the
     * activity is not finishing, since showing a window on a finishing activity can fail.
     */
    public final void handleJoinWaitEamilResponse(int response) {
        closeProgressDialog();

        if(response == 100){

            String phoneIdEmail = LoginUtils.getBrariNorUser(selfActivity).phoneIdWaitEmail;

            String title = getString(R.string.common_title_notice);
            String reSendConfirmMsg = " " +  getString(R.string.lorvotix_login_message);
            String succMsg = phoneIdEmail + reSendConfirmMsg;
            mAlertDialog = DialogHelper.getAlertDialog(selfActivity, title, succMsg);
            if(mAlertDialog != null) {
                if(!isFinishing()) {
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_ui_ok), new PhoneIdLoginDismissListener(this));
                    mAlertDialog.show();
                }
            }
        } else {
            String title = getString(R.string.common_title_notice);
            String noticeText = mPhoneIdJoinHelper.getPhoneIdJoinErrorMessage(selfActivity, response);
            mAlertDialog = DialogHelper.getAlertDialog(selfActivity, title, noticeText);
            if(mAlertDialog != null) {
                if(!isFinishing()) {
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_ui_ok), new PhoneIdLoginCancelListener(this));
                    mAlertDialog.show();
                }
            }
        }
    }

    /**
     * In logged-out mode the stored auth country code is used. Otherwise the trimmed text of the
     * country view is passed through getValidCountryCode, so the result can differ from what is
     * shown.
     */
    public final String getCountryCodeForLogin() {
        String countryCode = null;
        if(this.isLogouted == true) {
            countryCode = LoginUtils.getBrariNorUser(mContext).getAuthCountryCode(mContext);
        } else {
            String viewCountryCode = countryCodeText.getText().toString().trim();
            countryCode = LoginUtils.getBrariNorUser(mContext).getValidCountryCode(mContext, viewCountryCode);
        }
        return countryCode;
    }

    /**
     * Hides the keyboard and clears the stored UUID info before any validation, so the UUID is
     * cleared even when a check below then stops the login.
     */
    public final void onLoginRequested(View v) {
        if(LogConfig.LOG_ENABLE)
            logDebug("requestAuthAndLogin()....................");
        AndroidUtil.hideKeyboard(mContext, v);

        LoginUUIDPreference.getInstance(mContext).clearUUIDInfo(mContext);
        if (LogConfig.LOG_ENABLE) logDebug("UUID 제거....다른 아이디로 로그인할때만 uuid 제거해야 하는거 아닌지 확인 isLogut="+this.isLogouted);

        // Same source rule as proceedLogin: the stored auth number in logged-out mode, otherwise
        // the validated text from the field.
        String phoneNum = null;
        if(this.isLogouted) {
            phoneNum = LoginUtils.getBrariNorUser(mContext).getAuthPhoneNum(mContext);
        } else {
            String viewPhoneNum = phoneNumEdit.getText().toString();
            phoneNum = getValidLoginPhoneNumStr(viewPhoneNum);
        }

        if(phoneNum == null  ||  "".equals(phoneNum)) {
            return;
        }

        String email = getValidLoginEmailStr(emailEdit.getText().toString(), null);
        if(email == null  ||  "".equals(email)) {
            return;
        }
        String passwd = getValidLoginPassword(passwdEdit.getText().toString());
        if(passwd == null  ||  "".equals(passwd)) {
            return;
        }

        // No request is sent from here. The request starts in proceedLogin once the
        // confirmation dialog is answered.
        showNetworkConfirmDialog(false, true);
    }

    /**
     * Closes the progress dialog, then branches on the response code. Only 100 proceeds to the
     * service start; 332, 340 and any other code each show a different dialog.
     */
    public final void handleAUTHDIRECTLYResponse(int response) {
        closeProgressDialog();

        if (response == 100) {
            if(LogConfig.LOG_ENABLE) logDebug("requestPhoneIdUserLogin()....................");

            // Checks the network again before starting the service, because the connection may
            // have dropped while the request was running.
            if(!AndroidUtil.isNetworkConnected(mContext)){
                closeProgressDialog();
                showAlertDialog(getString(R.string.common_ui_notice),getString(R.string.common_ui_error_network_connection));
            } else {
                // The registration info must hold at least three elements: index 1 is read as the
                // login ID and index 2 as the token. Both must be non-empty.
                String[] regInfo = PhoneIdPreference.getInstance(selfActivity).getRegInfo(selfActivity);
                String loginID = regInfo[1];
                String authToken = regInfo[2];
                if(loginID == null  ||  loginID.length() == 0  ||  authToken == null  ||  authToken.length() == 0){
                    closeProgressDialog();
                    showAlertDialog(getString(R.string.common_ui_notice),getString(R.string.lorvotix_phoneidlogin_err_msg));
                }else{
                    // The loading dialog opened here is not closed in this method; it stays up
                    // while the service starts.
                    showProgressDialog(getString(R.string.common_ui_loading), false);
                    BrariNorUCNavi.startBrariNorServicePhoneId(mContext, loginID, authToken,true);
                }
            }
        }
        else if(response == 332) {
            String title = getString(R.string.common_title_notice);
            String noticeText = getString(R.string.lorvotix_confirm_change_message1);
            String noticeSubText = getString(R.string.lorvotix_confirm_change_message2);

            // If the first message is empty only the second is shown; otherwise both are shown,
            // separated by a blank line, "msg1\n\nmsg2".
            if(noticeText != null  &&  !"".equals(noticeText)) {
                noticeText = noticeText+"\n\n"+noticeSubText;
            } else {
                noticeText = noticeSubText;
            }
            mAlertDialog = DialogHelper.getAlertDialog(selfActivity, title, noticeText);
            if(mAlertDialog != null) {
                if(!isFinishing()) {
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_ui_yes), new PhoneIdRetryListener(this));
                    // A null listener on the cancel button only dismisses the dialog; Yes goes to
                    // the retry listener.
                    mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence)getString(R.string.common_ui_cancel), (android.content.DialogInterface.OnClickListener)null);
                    mAlertDialog.setCancelable(true);
                    mAlertDialog.show();
                }
            }

        } else if(response == 340) {
            String title = getString(R.string.lorvotix_email_check_title);
            String noticeText = getString(R.string.lorvotix_email_check_message);
            mAlertDialog = DialogHelper.getAlertDialog(selfActivity, title, noticeText);
            if(mAlertDialog != null) {
                if(!isFinishing()) {
                    // OK is handled by the confirm listener, and Cancel by a listener that does
                    // nothing beyond dismissing.
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_ui_ok), new PhoneIdConfirmListener(this));
                    mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_ui_cancel), new EmptyDialogClickListener());
                    mAlertDialog.show();
                }
            }
        } else {
            String title = getString(R.string.common_title_notice);
            String noticeText = mPhoneIdJoinHelper.getPhoneIdJoinErrorMessage(selfActivity, response);

            PhoneIdLoginActivity parentActivity = selfActivity;
            mAlertDialog = DialogHelper.getAlertDialog(parentActivity, title, noticeText);
            if(mAlertDialog != null) {
                if(!isFinishing()) {
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence)getString(R.string.common_ui_ok), (android.content.DialogInterface.OnClickListener)null);
                    mAlertDialog.setCancelable(true);
                    mAlertDialog.show();
                }
            }
        }
    }

    /**
     * Reads the logout flag from the stored user, sets the title bar's navigate button and hides
     * the title in logged-out mode. It then fills the screen from stored data.
     */
    public final void updateViewByLogoutState() {
        this.isLogouted = LoginUtils.getBrariNorUser(mContext).isLogout(mContext);
        if(LogConfig.LOG_ENABLE) logDebug("setView isLogouted="+isLogouted);

        boolean isLogout = isLogouted;
        TitleLoginLayout titleLoginLayout = (TitleLoginLayout)findViewById(R.id.ui_title_login_layout);
        titleLoginLayout.setNavigateButton(1, new PhoneIdBackClickListener(this));



        if (isLogout) {
            titleLoginLayout.setVisibility(View.GONE);
        } else {
            titleLoginLayout.setVisibility(View.VISIBLE);
        }

        if(isLogouted) {
            // Without a stored login ID, or with a blank stored country code or phone number, the
            // flag is reset to false so later logins use the typed fields. The blank-data case
            // returns early and leaves the layout as it is.
            if (TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mLoginID)) {
                if(LogConfig.LOG_ENABLE) logDebug("setContentViewByLogout loginID is null");
                isLogouted = false;
            } else {
                String preCountryCode = LoginUtils.getBrariNorUser(mContext).mCountryCode;
                String prePhoneNum = LoginUtils.getBrariNorUser(mContext).mPhoneAuth;
                if(StringUtil.isNullOrBlank(preCountryCode) || StringUtil.isNullOrBlank(prePhoneNum)) {
                    if(LogConfig.LOG_ENABLE) logDebug("setContentViewByLogout countrycode or phonenum is null");
                    isLogouted = false;
                    return;
                }


                String preEmail = LoginUtils.getBrariNorUser(mContext).phoneIdEmail;
                if(LogConfig.LOG_ENABLE) logDebug("setContentViewByLogout email="+preEmail);

                // Hides the country selector and the password-search component, since the stored
                // country and number are used instead of typed ones.
                RelativeLayout loginIdLayout = (RelativeLayout)findViewById(R.id.ui_country_code_layout);
                loginIdLayout.setVisibility(View.GONE);
                RelativeLayout searchPwdLayout = (RelativeLayout)findViewById(R.id.phoneid_component_search_pw);
                searchPwdLayout.setVisibility(View.GONE);

                CountryCodeManager ccm = new CountryCodeManager(selfActivity);
                String countryName = ccm.getCountryCodeNameByCodeNum(selfActivity, preCountryCode);
                String phoneNumberStr = mAccountValidator.getDisplayPhoneNum(selfActivity);

                ImageView thumbnail = (ImageView)findViewById(R.id.ui_user_thumbnail);
                setLoginThumbnail(thumbnail);

                
                LinearLayout nateIdLayout = (LinearLayout)findViewById(R.id.ui_previous_login_nateid_layout);
                nateIdLayout.setVisibility(View.VISIBLE);


                TextView phoneNumberView = (TextView)findViewById(R.id.ui_login_user_phone_number);
                // Builds the previous-login label as "(name) number"; a country name X and display
                // number Y give "(X) Y".
                String previousLoginIdText = "("+countryName+")" + " " + phoneNumberStr;
                phoneNumberView.setText(previousLoginIdText);


                // Fills the email from storage and always clears the password. Focus then goes to
                // the password field when an email is known, otherwise to the email field.
                if(this.emailEdit != null  &&  preEmail != null) {
                    this.emailEdit.setText(preEmail);
                }
                this.passwdEdit.setText("");
                if(preEmail == null  ||  "".equals(preEmail)) {
                    this.emailEdit.requestFocus();
                } else {
                    this.passwdEdit.requestFocus();
                }

                if(this.searchPWButton != null) {
                    this.searchPWButton.setVisibility(View.VISIBLE);
                }

                if(this.phoneIdInfoButton != null) {
                    this.phoneIdInfoView.setVisibility(View.VISIBLE);
                    this.phoneIdInfoButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (LogConfig.LOG_ENABLE) {
            logInfo("setView 최초 로그인 하려는 상태");
        }
    }



    /**
     * The selector is unselected only when the phone field is both unfocused and empty. A focused
     * empty field, or any text, marks it selected.
     */
    public static void updateCountryCodeSelected(PhoneIdLoginActivity activity, CustomEditText phoneNumberEdit) {
        if(!phoneNumberEdit.hasFocus() && phoneNumberEdit.getText().length() <= 0){
            activity.countryCodeLayout.setSelected(false);
        } else{
            activity.countryCodeLayout.setSelected(true);
        }
    }

    /**
     * A null or empty code clears both code and name. A code without a name gets its name from
     * CountryCodeManager. Only the code is written to the text view, and only once that view
     * exists.
     */
    public final void setCountryCode(String code, String name) {
        if(code == null  ||  "".equals(code)) {
            this.countryCode = "";
            this.countryName = "";
        } else {
            this.countryCode = code;
            this.countryName = name;
            if (name == null || "".equals(name)) {
                CountryCodeManager ccm = new CountryCodeManager(selfActivity);
                this.countryName = ccm.getCountryCodeNameByCodeNum(selfActivity, code);
            }
        }



        if(this.countryCodeText != null) {
            this.countryCodeText.setText(this.countryCode);
        }
    }

    /**
     * In logged-out mode, clears the shared intent holder and goes back normally. Otherwise back
     * opens the member ID login screen instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (this.isLogouted) {
            SharedIntentHolder.getInstance().clearInstance();
            super.onBackPressed();
        } else {
            BrariNorUCNavi.gotoMemberIdLoginActivity(mContext);
        }
    }

    /**
     * Reads the picker's three extras. A missing extra comes back as null, and a null code makes
     * setCountryCode clear both code and name.
     */
    public void setSelectedCountryCodeData (Intent data) {
        this.countryCode = data.getStringExtra("COUNTRY_CODE");
        this.countryName = data.getStringExtra("COUNTRY_NAME");
        this.countryKeyValue = data.getStringExtra("COUNTRY_KEY_VALUE");

        setCountryCode(this.countryCode, this.countryName);
    }

    /**
     * Logged-out mode needs a non-empty email and password; otherwise the phone field must also be
     * non-empty. Any exception, such as a missing view, makes the result false.
     */
    public static boolean isLoginInputValid(PhoneIdLoginActivity activity){
        try {
            if (activity.isLogouted) {
                if (activity.emailEdit != null && activity.emailEdit.getText().length() > 0 && activity.passwdEdit != null && activity.passwdEdit.getText().length() > 0) {
                    return true;
                }
            } else {
                if (activity.phoneNumEdit != null && activity.phoneNumEdit.getText().length() > 0 && activity.emailEdit != null && activity.emailEdit.getText().length() > 0 && activity.passwdEdit != null && activity.passwdEdit.getText().length() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Strips the plus sign, so "+82" becomes "82". It then cancels any running task, logging
     * cancel failures only when logging is enabled, and starts the auth task with these values.
     */
    public void requestAUTH_DIRECTLY(String uuidStr, String countryCode, String authPhoneNum, String userEmailStr, String passWordStr) {

        if(countryCode.contains("+")){
            countryCode = countryCode.replace("+","");
        }

        if(requestTask != null) {
            try {
                requestTask.cancel();
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            requestTask = null;
        }

        requestTask = new RequestAuthDirectlyTask(this, countryCode, authPhoneNum, userEmailStr, uuidStr, passWordStr);
        requestTask.execute();
    }

    /**
     * Uses the same cancel-then-replace pattern on requestTask. Unlike requestAUTH_DIRECTLY, the
     * country code is passed on as given.
     */
    public void requestRESET_EMAIL(String countryCode, String phoneNumber, String userEmailStr) {
        if(requestTask != null) {
            try {
                requestTask.cancel();
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            requestTask = null;
        }

        requestTask = new ResetEmailPopupTask(this, countryCode, phoneNumber, userEmailStr);
        requestTask.execute();
    }

    /**
     * Closes the open alert, then checks in order: sending flag, network (which shows a toast),
     * phone number, email and email format. It stops at the first failure before requesting the
     * reset email.
     */
    public static void requestPasswordReset(PhoneIdLoginActivity activity) {
        activity.closeAlertDialog();

        if (activity.mIsSending) return;

        if (!AndroidUtil.isNetworkConnected(activity.selfActivity)) {
            activity.showToast(R.string.common_ui_error_network_connection);
            return;
        }

        String countryCode = activity.getCountryCodeForLogin();

        String phoneNum = null;
        if (activity.isLogouted) {
            phoneNum = LoginUtils.getBrariNorUser(activity.mContext).getAuthPhoneNum(activity.mContext);
        } else {
            String viewPhoneNum = activity.phoneNumEdit.getText().toString();
            phoneNum = activity.getValidLoginPhoneNumStr(viewPhoneNum);
        }

        if (phoneNum == null || "".equals(phoneNum)) {
            return;
        }

        String email = activity.getValidLoginEmailStr(activity.emailEdit.getText().toString(), null);
        if (email == null || "".equals(email)) {
            return;
        }

        // A result of -1 lets the request go on. Any other value is shown as a toast through the
        // string-resource overload of showToast.
        int errorMessage = activity.mAccountValidator.isInvalidSetEmailMsg(activity.mContext, email);
        if (errorMessage != -1) {
            activity.showToast(errorMessage);
            return;
        }

        activity.requestRESET_EMAIL(countryCode, phoneNum, email);

    }

    public void setFragment(Fragment fragment) {
    }

}
