/*
 * Runs the password-reset-mail screen for phone-number members. It collects a country calling
 * code, phone number and email, or only an email when started with IS_AFTER_AUTH, checks them,
 * asks for confirmation and starts a ResetEmailTask. onCreate picks the mode and fills the country
 * from the locale, a resource fallback and the saved preference. Taps on the confirm button and
 * Enter in the email field both go to onConfirm, which validates the input and opens the
 * confirmation dialog. requestRESET_EMAIL replaces any earlier task held in mResetEmailTask, and
 * the outcome comes back as an intent to finishOnJoinClose, which shows a result dialog.
 */
package com.drabenia.android.brarinor.uc3.login;

import app.dialog2.DialogHelper;

import app.download.DialogDismissListener;

import app.file.share.BrariNorUCNavi;

import app.lorvotix.JoinBaseActivity;
import app.lorvotix.PhoneIdPreference;

import app.log.AppLogger;
import app.log.LogConfig;

import app.login.IdSearchTextWatcher;
import app.login.PhoneIdSearchCountryResultCallback;
import app.login.PhoneIdSearchShowKeyboardTask;
import app.login.ResetEmailDialogListener;
import app.login.ResetEmailTask;
import app.login.SearchPwdDialogListener;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.Locale;

import ui.countrycode.CountryCodeManager;
import android.content.DialogInterface;

public class PhoneIdSearchPwdActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set from the IS_AFTER_AUTH extra in onCreate. When true, the country row and phone field are
     * hidden and only an email is sent, with type "join".
     */
    public boolean mIsAfterAuth = false;
    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires. The picker's result goes to PhoneIdSearchCountryResultCallback.
     */
    public final ActivityResultLauncher mCountryCodeLauncher = registerForActivityResult(new StartActivityForResult(),
            new PhoneIdSearchCountryResultCallback(this));
    /**
     * Shown with a leading '+'. A saved code without one gets it added in onCreate, and
     * requestRESET_EMAIL removes one leading '+' before sending.
     */
    public String mCountryCallingCode = "";
    public String mCountryName = "";
    /**
     * Passed to the country picker. It stays null in after-auth mode, where onCreate skips the
     * country setup.
     */
    public String mCountryIsoCode = null;
    public String mPhoneNumber = "";
    /**
     * Both country text views stay null in after-auth mode, since onCreate only looks them up in
     * the other branch.
     */
    public TextView mCountryCallingCodeText = null;
    public TextView mCountryNameText = null;
    public CustomEditText mPhoneNumberEdit = null;
    public CustomEditText mEmailEdit = null;
    public TextView mConfirmButton = null;
    /**
     * Holds the latest request; requestRESET_EMAIL cancels and replaces it, so only the newest
     * task is referenced.
     */
    public ResetEmailTask mResetEmailTask = null;
    /**
     * While true, onConfirm returns right after closing dialogs and hiding the keyboard.
     */
    public boolean mIsRequesting = false;

    /**
     * Handles only an intent whose action is RESPONSE_JOIN_PHONEID and whose ACTION_COMMAND is one
     * of the two reset-mail commands. Any other intent, or one with an empty action, gets only the
     * base handling from super.
     */
    @Override
    public final void finishOnJoinClose(Context context, Intent intent) {
        super.finishOnJoinClose(context, intent);
        if (intent != null && intent.getAction() != null && !"".equals(intent.getAction())) {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action) && command != null
                    && !"".equals(command) && ("UC3PID_SEND_PWD_RESET_MAIL_JOIN".equals(command)
                    || "UC3PID_SEND_PWD_RESET_MAIL_LOGIN".equals(command))) {
                // A missing RESULT_CODE reads as -1, which is not 100 and so takes the error
                // branch.
                int resultCode = intent.getIntExtra("RESULT_CODE", -1);
                closeProgressDialog();
                // Code 100 shows a fixed message with listener mode 0. Any other code, such as -1,
                // shows the message pAuthManager gives for that code, with mode 1.
                if (resultCode == 100) {
                    String title = getString(2131951665);
                    String message = getString(2131954509);
                    // The dialog is kept in mAlertDialog and shown only if it was created and the
                    // activity is not finishing.
                    if ((mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message)) != null && !isFinishing()) {
                        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), new SearchPwdDialogListener(this, 0));
                        mAlertDialog.show();
                    }
                } else {
                    String title = getString(2131951665);
                    String errorMessage = pAuthManager.getPhoneIdJoinErrorMessage(mContext, resultCode);
                    if ((mAlertDialog = DialogHelper.getAlertDialog(mContext, title, errorMessage)) != null
                            && !isFinishing()) {
                        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), new SearchPwdDialogListener(this, 1));
                        mAlertDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Routes by view id. The confirm button's id, the one looked up as mConfirmButton, goes to
     * onConfirm. The country row's id opens the country picker with the current ISO code and the
     * registered launcher. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != 2131296635) {
            if (id == 2131296651) {
                BrariNorUCNavi.gotoJoinCountryCodeActivity(this, mCountryIsoCode, mCountryCodeLauncher);
            }
        } else {
            onConfirm(view);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        boolean enableConfirm = false;
        // Without an intent the mode stays false, which gives the full phone-and-email form.
        if (intent != null) {
            mIsAfterAuth = intent.getBooleanExtra("IS_AFTER_AUTH", false);
        }
        if (!mIsAfterAuth) {
            Locale locale = getResources().getConfiguration().locale;
            // The country comes from the current locale, or from the default array resource when
            // the locale has no country. The saved preference below can override either.
            if (locale != null && locale.getCountry() != null && !"".equals(locale.getCountry())) {
                String country = locale.getCountry();
                try {
                    // each country has a string array resource named after its ISO code
                    int identifier = getResources().getIdentifier(country, "array", getPackageName());
                    // getIdentifier returns 0 when no array matches, for example a locale country
                    // "FR" with no "FR" array, and getStringArray then throws. A too-short array
                    // also throws. Either way the catch falls back to the default array. Item 3 is
                    // read as the calling code.
                    mCountryCallingCode = getResources().getStringArray(identifier)[3];
                    // The name shown is the locale's country name in Korean, not an item from the
                    // resource.
                    mCountryName = locale.getDisplayCountry(Locale.KOREA);
                    mCountryIsoCode = country;
                } catch (Exception e) {
                    // The fallback reads item 3 as the calling code, item 0 as the name and item 2
                    // as the ISO code.
                    String[] defaultCountry = getResources().getStringArray(2130903156);
                    mCountryCallingCode = defaultCountry[3];
                    mCountryName = defaultCountry[0];
                    mCountryIsoCode = defaultCountry[2];
                }
            } else {
                String[] defaultCountry = getResources().getStringArray(2130903156);
                mCountryCallingCode = defaultCountry[3];
                mCountryName = defaultCountry[0];
                mCountryIsoCode = defaultCountry[2];
            }
            // the login screen's country, kept without its '+' (shown and compared with it, as the picker gives it)
            String keptCode = PhoneIdPreference.getInstance(this).getCountyCodeNum(this);
            if (keptCode != null && !"".equals(keptCode)) {
                // A '+' is added when missing, so a saved "1" becomes "+1". The name is looked up
                // with the code as stored, and the ISO code is left unchanged.
                mCountryCallingCode = keptCode.startsWith("+") ? keptCode : "+" + keptCode;
                mCountryName = new CountryCodeManager(this).getCountryCodeNameByCodeNum(this, keptCode);
            }
        }
        setContentView(2131493071);
        TitleLayout titleLayout = (TitleLayout) findViewById(2131297071);
        titleLayout.setTitle(0, null, 2131954507);
        titleLayout.setNavigateButton(1, null, null, null);
        // After-auth mode hides the country row and the phone field, but still assigns
        // mPhoneNumberEdit.
        if (mIsAfterAuth) {
            ((RelativeLayout) findViewById(2131296651)).setVisibility(View.GONE);
            (mPhoneNumberEdit = (CustomEditText) findViewById(2131296767)).setVisibility(View.GONE);
        } else {
            RelativeLayout countryLayout = (RelativeLayout) findViewById(2131296651);
            countryLayout.setVisibility(View.VISIBLE);
            (mPhoneNumberEdit = (CustomEditText) findViewById(2131296767)).setVisibility(View.VISIBLE);
            countryLayout.setOnClickListener(this);
            mCountryCallingCodeText = (TextView) findViewById(2131296656);
            (mCountryNameText = (TextView) findViewById(2131296657)).setSelected(true);
            if (mCountryCallingCode != null && mCountryCallingCodeText != null) {
                mCountryCallingCodeText.setText(mCountryCallingCode);
            }
            if (mCountryName != null && mCountryNameText != null) {
                mCountryNameText.setText(mCountryName);
            }
            // Prefills the phone field from joinManager and moves the cursor to its end.
            String editPhoneNumber = joinManager.getEditPhoneNumber(mContext);
            if (editPhoneNumber != null && mPhoneNumberEdit != null) {
                mPhoneNumberEdit.setText(editPhoneNumber);
            }
            mPhoneNumberEdit.setSelection(mPhoneNumberEdit.length());
            // The watcher is added after the prefill, so setting the saved number does not trigger
            // it.
            mPhoneNumberEdit.addTextChangedListener(new IdSearchTextWatcher(this));
            // With an empty field, the keyboard is shown by a task posted 300 ms later on the main
            // thread.
            if (mPhoneNumberEdit.getText().toString().length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new PhoneIdSearchShowKeyboardTask(this), 300L);
            }
        }
        (mEmailEdit = (CustomEditText) findViewById(2131296780)).setOnKeyListener(this);
        (mConfirmButton = (TextView) findViewById(2131296635)).setOnClickListener(this);
        // Only phone mode sets the confirm state here. The button is enabled once the field holds
        // at least 3 characters: "12" leaves it disabled and "123" enables it. In after-auth mode
        // the button is left as it is.
        if (!mIsAfterAuth) {
            TextView confirmButton = mConfirmButton;
            try {
                if (mPhoneNumberEdit != null && mPhoneNumberEdit.length() >= 3) {
                    enableConfirm = true;
                }
            } catch (Exception e) {
                // leave the confirm button disabled
            }
            activeConfirmBtn(confirmButton, enableConfirm);
        }
    }

    /**
     * Only the key-down of Enter submits and is consumed. Its key-up and all other keys return
     * false, so the field handles them normally.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            onConfirm(view);
            return true;
        }
        return false;
    }

    /**
     * Asks the user to confirm sending. The positive button's ResetEmailDialogListener receives
     * the type and the three values, and the negative button gets a DialogDismissListener. Nothing
     * is shown once the activity is finishing.
     */
    public final void showSendResetMailDialog(String type, String callingCode, String phoneNumber, String email) {
        String title = getString(2131954507);
        String message = getString(2131954508);
        if ((mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message)) != null && !isFinishing()) {
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477),
                    new ResetEmailDialogListener(this, type, callingCode, phoneNumber, email, 0));
            mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131951758), new DialogDismissListener(7));
            mAlertDialog.show();
        }
    }

    public final void onConfirm(View view) {
        // Dialogs close and the keyboard hides before the busy check, so this happens even while a
        // request is running.
        closeAlertDialog();
        AndroidUtil.hideKeyboard(mContext, view);
        if (mIsRequesting) {
            return;
        }
        String email = "";
        if (mIsAfterAuth) {
            String authEmail;
            if (mEmailEdit != null) {
                authEmail = mEmailEdit.getText().toString();
            } else {
                authEmail = "";
            }
            // isInvalidSetEmailMsg returns -1 for an accepted email; otherwise it returns a
            // message resource id, which is shown as a toast.
            int invalidSetEmailMsg = joinManager.isInvalidSetEmailMsg(mContext, authEmail);
            if (invalidSetEmailMsg != -1) {
                showToast(invalidSetEmailMsg);
            } else {
                // After-auth mode sends type "join" with an empty calling code and phone number.
                showSendResetMailDialog("join", "", "", authEmail);
            }
        } else {
            // The phone number is stored in mPhoneNumber before validation, whether or not it
            // passes.
            mPhoneNumber = mPhoneNumberEdit.getText().toString();
            if (mEmailEdit != null) {
                email = mEmailEdit.getText().toString();
            }
            // The phone is checked against the calling code before the email is checked, so when
            // both are wrong only the phone toast appears.
            if (!joinManager.isVaildPhoneNumber(mContext, mCountryCallingCode, mPhoneNumber)) {
                showToast(2131954533);
            } else {
                int invalidSetEmailMsg = joinManager.isInvalidSetEmailMsg(mContext, email);
                if (invalidSetEmailMsg != -1) {
                    showToast(invalidSetEmailMsg);
                } else {
                    // Phone mode sends type "login" with the '+'-prefixed calling code; the '+' is
                    // removed later.
                    showSendResetMailDialog("login", mCountryCallingCode, mPhoneNumber, email);
                }
            }
        }
    }

    /**
     * Turns "+82" into "82", while null or empty stays as is. It then cancels any earlier task
     * with interruption allowed and starts a new ResetEmailTask with the type, email, stripped
     * code and phone number, in that order, which differs from this method's parameter order.
     */
    public void requestRESET_EMAIL(String type, String callingCode, String phoneNumber, String email) {
        // the request expects the calling code without its leading '+'
        String code = callingCode != null && callingCode.length() > 0 && callingCode.charAt(0) == '+'
                ? callingCode.substring(1) : callingCode;
        AsyncTask task = mResetEmailTask;
        if (task != null) {
            try {
                // A failing cancel is logged only when logging is enabled, and the reference is
                // cleared either way.
                task.cancel(true);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            mResetEmailTask = null;
        }
        (mResetEmailTask = new ResetEmailTask(this, type, email, code, phoneNumber)).execute(new Integer[0]);
    }
}
