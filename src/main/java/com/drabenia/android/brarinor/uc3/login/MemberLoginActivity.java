/*
 * Runs the member ID-and-password login screen, in one of two modes picked by the shared isLogout
 * flag. In first-login mode the user types an ID; in re-login mode the stored ID is shown as text
 * and only a password is entered. onCreate binds the views and attaches text watchers that enable
 * the login button through hasRequiredInput. Each onResume refreshes isLogout and the layout
 * through updateLoginView. A login click validates the input, stores it in loginId and
 * loginPassword, and opens the network confirm dialog; proceedLogin later reads those fields to
 * start the login service, and the results arrive through onLoginFailed and onMemberLoginSuccess.
 */
package com.drabenia.android.brarinor.uc3.login;

import app.login.LoginFragmentActivity;
import app.login.MemberLoginBackClickListener;
import app.login.MemberLoginTextListener;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;
import com.drabenia.android.brarinor.lib.data.LoginUUIDPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLoginLayout;

import app.log.LogConfig;
import app.log.AppLogger;
import app.prefs.LoginUtils;
import app.async.StringUtil;
import app.util3.AndroidUtil;
import app.file.share.SharedIntentHolder;
import app.file.share.BrariNorUCNavi;
import app.action.ErrorMessages;
import app.notification.BrariNorNotiManager;
import app.notification.NotificationHelper;
import app.stat.StatHelper;

public class MemberLoginActivity extends LoginFragmentActivity implements View.OnClickListener {

    public LinearLayout loginLayout;
    public TextView loginIdText = null;
    public CustomEditText idEditText = null;
    public CustomEditText passwordEditText = null;

    public CheckBox autoLoginCheckBox = null;
    public TextView loginButton = null;
    public TextView findIdButton = null;
    public View findIdSeparator = null;
    public TextView findPwButton = null;
    public View quitSeparator = null;
    public TextView quitButton = null;
    public TextView phoneLoginButton = null;
    /**
     * Refreshed from the stored user in updateLoginView and cleared on success; decides the ID
     * source in onClick, the check in hasRequiredInput, back-press behaviour and whether quit does
     * anything.
     */
    public boolean isLogout = false;
    /**
     * loginId and loginPassword are filled only after both pass validation in onClick, and
     * proceedLogin reads them later; they stay empty until the first valid login click.
     */
    public String loginId = "";
    public String loginPassword = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.login_main);
        IdTextWatcher idTextWatcher = new IdTextWatcher();
        PasswordTextWatcher passwordTextWatcher = new PasswordTextWatcher();

        loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        loginIdText = (TextView) findViewById(R.id.login_id_text);

        idEditText = (CustomEditText) findViewById(R.id.id_edittext);
        // The ID field takes focus on the first-login layout; updateLoginView moves focus to the
        // password field in re-login mode.
        idEditText.requestFocus();
        idEditText.addTextChangedListener(idTextWatcher);

        idEditText.setListener(new MemberLoginTextListener(this));

        passwordEditText = (CustomEditText) findViewById(R.id.password_edittext);
        passwordEditText.addTextChangedListener(passwordTextWatcher);

        loginButton = (TextView) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        // The button starts disabled, and the two text watchers enable it once hasRequiredInput is
        // satisfied.
        setLoginEnabled(false);

        autoLoginCheckBox = (CheckBox) findViewById(R.id.autologin_checkbox);
        // Auto-login starts checked; updateLoginView unchecks it when the screen is in re-login
        // mode.
        autoLoginCheckBox.setChecked(true);
        findIdButton = (TextView) findViewById(R.id.find_id_btn);
        findIdButton.setOnClickListener(this);
        findIdSeparator = findViewById(R.id.find_id_separator);
        findPwButton = (TextView) findViewById(R.id.find_password_btn);
        findPwButton.setOnClickListener(this);

        quitSeparator = findViewById(R.id.quit_separator);
        quitButton = (TextView) findViewById(R.id.quit_btn);
        quitButton.setOnClickListener(this);

        phoneLoginButton = (TextView) findViewById(R.id.phone_id_login_btn);
        phoneLoginButton.setOnClickListener(this);

        StatHelper.sendStat(this, "/login/default");
    }

    public void setFragment(Fragment fragment) {
        // not using fragment
    }

    @Override
    public final void onResume() {
        super.onResume();
        NotificationHelper.removeAllNotification(mContext);
        checkShowKickOutDialog(mContext);
        updateLoginView();
    }

    /**
     * 로그인 페이지 화면 구성
     */
    public final void updateLoginView() {
        // Re-read on every call so the screen reflects the current stored state after returning
        // from other screens or after a 998 failure.
        isLogout = LoginUtils.getBrariNorUser(mContext).isLogout(mContext);
        if (LogConfig.LOG_ENABLE)
            logInfo("setView isLogouted=" + isLogout);

        boolean isLogouted = isLogout;
        TitleLoginLayout titleLoginLayout = (TitleLoginLayout) findViewById(R.id.title);
        titleLoginLayout.setNavigateButton(0, new MemberLoginBackClickListener(MemberLoginActivity.this));

        if (isLogouted) {
            titleLoginLayout.setVisibility(View.GONE);
        } else {
            titleLoginLayout.setVisibility(View.VISIBLE);
        }

        if (isLogout) {
            String loginID = LoginUtils.getBrariNorUser(mContext).mLoginID;
            // With no stored ID the layout is left unchanged, so the editable ID field stays
            // visible even in logout mode.
            if(StringUtil.isNullOrBlank(loginID)) {
                if (LogConfig.LOG_ENABLE)
                    logInfo("setContentViewByLogout loginID is null");
            } else {
                //if id is changed
                String temp = LoginTempPreference.getInstance(mContext).getNewId(mContext);
                // A non-blank pending new ID replaces the stored one; onLoginFailed calls this
                // method again for code 998, so a changed ID is shown here.
                if (!StringUtil.isNullOrBlank(temp)) {
                    if (LogConfig.LOG_ENABLE)
                        logInfo("setContentViewByLogout...변경된 아이디 적용해야 한다. oldId=" + loginID + ", newId=" + temp);
                    loginID = temp;
                }

                // The editable ID field is hidden, and onClick then reads the ID from loginIdText
                // instead.
                idEditText.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);

                ImageView thumbnailImageView = (ImageView) findViewById(R.id.thumbnail_img);
                setLoginThumbnail(thumbnailImageView);

                TextView idTextView = (TextView) findViewById(R.id.login_id_text);
                if (!StringUtil.isNullOrBlank(loginID)) {
                    idTextView.setText(loginID);
                }

                // With the password cleared, hasRequiredInput (logout branch) keeps the button
                // disabled until a password is typed again.
                passwordEditText.setText("");
                passwordEditText.requestFocus();
                autoLoginCheckBox.setChecked(false);

                if (findIdButton != null)
                    findIdButton.setVisibility(View.GONE);
                if (findIdSeparator != null)
                    findIdSeparator.setVisibility(View.GONE);
                if (findPwButton != null)
                    findPwButton.setVisibility(View.VISIBLE);

                // The separator is shown together with the quit button.
                if (quitButton != null) {
                    quitSeparator.setVisibility(View.VISIBLE);
                    quitButton.setVisibility(View.VISIBLE);
                }

                phoneLoginButton.setVisibility(View.GONE);
            }
        } else {
            if (LogConfig.LOG_ENABLE)
                logInfo("setView 최초 로그인 하려는 상태");

            // Only the phone-login button is changed here; the other views keep their layout
            // defaults in first-login mode.
            phoneLoginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In logout mode the shared intent holder is cleared and the activity finishes normally;
        // otherwise back goes to the start activity instead of closing this one.
        if (isLogout) {
            SharedIntentHolder.getInstance().clearInstance();
            super.onBackPressed();
        } else {
            BrariNorUCNavi.gotoStartActivity(mContext);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_id_btn:
                AndroidUtil.hideKeyboard(mContext, v);
                BrariNorUCNavi.gotoFindIDPage(mContext);
                break;
            case R.id.find_password_btn:
                AndroidUtil.hideKeyboard(mContext, v);
                BrariNorUCNavi.gotoFindPWPage(mContext);
                break;
            case R.id.login_btn:
                AndroidUtil.hideKeyboard(mContext, v);

                // Re-login clears the pending notification and the kill info before a new attempt;
                // first login skips this.
                if(isLogout) {
                    BrariNorNotiManager.getInstance(mContext).cancelNotiBar(8);
                    LoginUtils.clearKillInfo2(mContext);
                }

                //reset uuid info
                LoginUUIDPreference.getInstance(mContext).clearUUIDInfo(mContext);

                String validId = "";
                // Re-login uses the displayed ID trimmed, and first login passes the typed text
                // through getValidLoginId. A null or empty result from either path leaves the
                // switch with no dialog shown.
                if (isLogout) {
                    validId = loginIdText.getText().toString().trim();
                } else {
                    validId = idEditText.getText().toString();
                    validId = getValidLoginId(validId);
                }

                if (validId == null || "".equals(validId)) {
                    break;
                }

                String password = passwordEditText.getText().toString();
                String validPassword = getValidLoginPassword(password);
                // The same early exit applies to the password, so the fields are assigned only
                // when both values are non-empty.
                if (validPassword == null || "".equals(validPassword)) {
                    break;
                }

                loginId = validId;
                loginPassword = validPassword;

                // No request is sent here; the stored loginId and loginPassword are consumed by
                // proceedLogin.
                showNetworkConfirmDialog(false, true);
                break;
            case R.id.phone_id_login_btn:
                BrariNorUCNavi.gotoPhoneIdLoginActivity(mContext);
                break;
            case R.id.quit_btn:
                if (isLogout) {
                    showAlertDialog2();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void proceedLogin(boolean isShowDialog) {
        // The values are checked again because this is an override called outside onClick;
        // isShowDialog is passed on to the service as the remember flag.
        if (!isValidValues(loginId, loginPassword)) {
            return;
        }

        final String userID = loginId;
        final String userPW = loginPassword;
        final boolean isRememberChecked = isShowDialog;

        // Without a network the progress dialog is closed and an alert is shown; otherwise the
        // progress dialog opens and the member-ID login service starts with the stored
        // credentials.
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            closeProgressDialog();
            showAlertDialog(getString(R.string.alert_title), getString(R.string.error_network));
        } else {
            showProgressDialog(getString(R.string.message_login), false);
            BrariNorUCNavi.startBrariNorServiceMemberId(mContext, userID, userPW, isRememberChecked);
        }
    }

    @Override
    public final void onLoginFailed(int failCode) {
        // 998 shows no alert, and the view is rebuilt only when the preference reports a changed
        // ID; 418 shows only the force-upgrade dialog; every other code shows an alert with the
        // message mapped from that code.
        if (failCode == 998) {
            // 아이디(메일주소) 변경된 경우 업데이트 해줌.
            boolean isDelay = Preferences.getInstance().is998ChangeId(mContext);
            if (isDelay) {
                updateLoginView();
            }
            return;
        } else if (failCode == 418) {
            showForceUpgradeDialog();
            return;
        }

        showAlertDialog(getString(R.string.alert_title), ErrorMessages.getLoginMessage(mContext, failCode));
    }

    @Override
    public final void onMemberLoginSuccess() {
        if (LogConfig.LOG_ENABLE)
            logInfo("loginSuccess 일반아이디 자동 로그인 아닐때 로그인일때 로그인 성공!!! isAutoLoginChecked=" + (autoLoginCheckBox != null && autoLoginCheckBox.isChecked()));

        //auto login setting
        LoginUtils.setAutoLogin(mContext, autoLoginCheckBox != null && autoLoginCheckBox.isChecked());

        // main 으로 인텐트 날려줌.
        isLogout = false;
        // isLogout is cleared just before this, so until updateLoginView runs again a back press
        // goes to the start activity rather than finishing.
        BrariNorUCNavi.gotoMainActivity(mContext);
    }

    /**
     * Sets enabled and clickable together. The null check matters because the watchers are
     * attached before loginButton is assigned in onCreate.
     */
    public final void setLoginEnabled(boolean isEnabled) {
        if (loginButton != null) {
            if (isEnabled) {
                loginButton.setEnabled(true);
                loginButton.setClickable(true);
            } else {
                loginButton.setEnabled(false);
                loginButton.setClickable(false);
            }
        }
    }

    /**
     * Re-login needs only a non-empty password, and first login needs both fields non-empty; for
     * example, ID "a" with an empty password returns false. Any exception is swallowed and also
     * gives false.
     */
    public static boolean hasRequiredInput(MemberLoginActivity activity) {
        try {
            if (activity.isLogout) {
                if (activity.passwordEditText != null && activity.passwordEditText.length() > 0) {
                    return true;
                }
            } else {
                if (activity.idEditText != null && activity.idEditText.length() > 0 && activity.passwordEditText != null && activity.passwordEditText.length() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Re-evaluates the login button on every ID change; exceptions are logged only when logging is
     * enabled.
     */
    public class IdTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) { }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                setLoginEnabled(hasRequiredInput(MemberLoginActivity.this));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
        }
    }

    /**
     * Mirrors IdTextWatcher for the password field, so a change in either field updates the
     * button.
     */
    public class PasswordTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) { }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                setLoginEnabled(hasRequiredInput(MemberLoginActivity.this));
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }
        }
    }

}
