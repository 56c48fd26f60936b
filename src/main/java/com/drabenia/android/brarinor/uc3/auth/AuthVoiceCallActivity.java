/*
 * Lets the user ask for an authentication voice call. onCreate takes the phone number and country
 * code from the launching intent, falling back to stored preferences, loads three parallel string
 * arrays and registers a VoiceCallReceiver for the response action. Tapping the country row or
 * field opens a single-choice dialog over choiceItems, and tapping send broadcasts a VOICE_CALL
 * request carrying the number, the code and langTypes[selectedIndex]. A matching response reaches
 * onBroadcastReceive, which passes its RESULT_CODE to showResultDialog. The receiver is
 * unregistered in onPause when finishing, or else in onDestroy, and nulling the field stops a
 * second unregister.
 */
package com.drabenia.android.brarinor.uc3.auth;

import app.dialog2.DialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.account.AccountValidator;
import app.lorvotix.PhoneIdErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;
import app.async.StringUtil;
import app.prefs.PrefManager;
import app.util3.AndroidUtil;
import app.auth.VoiceCallDialogClickListener;
import app.auth.VoiceCallReceiver;
import androidx.appcompat.app.AlertDialog;

public class AuthVoiceCallActivity extends PasswordLockActivity implements View.OnClickListener {
    /**
     * Serves both as the length bound and as the index of the choice first shown in phoneEdit, so
     * it matches selectedIndex's starting value.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * Used only to turn a result code other than 100 into the dialog message.
     */
    public PhoneIdErrorMessages authRequest;
    public String phoneNumber = null;
    public String countryCode = null;
    /**
     * choiceItems and langTypes are read in parallel through selectedIndex: the dialog shows
     * choiceItems, and send uses langTypes at the same index, so langTypes needs an entry at every
     * index the dialog can offer.
     */
    public String[] choiceItems = null;
    public String[] langTypes = null;
    public String[] countryNames = null;

    public EditText phoneEdit = null;
    public TextView infoText = null;

    /**
     * Blocks opening a second country dialog over the first; the dialog's cancel listener clears
     * it.
     */
    public boolean isChoiceShown = false;
    /**
     * Starts at 0, so langTypes[0] is sent if the user never picks a country, which matches the
     * choiceItems[0] text set in onCreate.
     */
    public int selectedIndex = 0;

    public VoiceCallReceiver responseReceiver = null;

    /**
     * Closes any progress and alert dialog first, so only this result is on screen. Code 100 gets
     * a fixed message and a button wired to VoiceCallDialogClickListener with argument 1. Any
     * other code, for example 5, gets its text from authRequest.getMessage_VOICE_CW(this, 5) and a
     * button with no listener, which only dismisses the dialog. Neither dialog can be cancelled,
     * so the user must press the button.
     */
    public final void showResultDialog(int resultCode) {
        closeProgressDialog();
        closeAlertDialog();

        if (resultCode == 100) {
            String title = getString(2131953808);
            String msg = getString(2131951691);
            mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);
            // DialogHelper may return null, in which case nothing is shown, but the progress
            // dialog has already been closed.
            if(mAlertDialog != null){
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), new VoiceCallDialogClickListener(this, 1));
                mAlertDialog.setCancelable(false);
                
                mAlertDialog.show();
            }
        } else {
            String title = getString(2131953808);
            String msg = authRequest.getMessage_VOICE_CW(AuthVoiceCallActivity.this, resultCode);
            mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);
            if(mAlertDialog != null){
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, (CharSequence)getString(2131954477), (DialogInterface.OnClickListener)null);
                mAlertDialog.setCancelable(false);
                
                mAlertDialog.show();
            }
        }
    }

    @Override
    public final void onBroadcastReceive(Context context, Intent intent) {
    	super.onBroadcastReceive(context, intent);
    	
        try {
            final String action = intent.getAction();
            // Only responses on this action whose ACTION_COMMAND is VOICE_CALL are handled; other
            // commands on the same action fall through.
            if(action != null && action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_PAGE")) {
                final String command = intent.getStringExtra("ACTION_COMMAND");
                if(command != null && command.equals("VOICE_CALL")) {
                    // A missing RESULT_CODE defaults to 0, which is not 100, so it takes the
                    // error-message path.
                    int resultCode = intent.getIntExtra("RESULT_CODE", 0);
                    showResultDialog(resultCode);
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed here and logged only when logging is on.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.voice_call_country_lin:
        case R.id.voice_call_country_edit:
            if (!isChoiceShown) {
                closeAlertDialog();

                AlertDialog.Builder alertBuilder = DialogHelper.getAlertDialogBuilder(mContext, 2131955240);
                alertBuilder.setSingleChoiceItems(choiceItems, selectedIndex, new VoiceCallDialogClickListener(this, 0));
                // Cancelling with back or an outside touch clears the flag, so the dialog can be
                // opened again.
                alertBuilder.setOnCancelListener(dialog -> isChoiceShown = false);

                mAlertDialog = alertBuilder.create();
                mAlertDialog.show();
                isChoiceShown = true;
            }
            break;

        case R.id.voice_call_send_btn:
            // While the inherited mIsSending flag is set, send taps are ignored.
            if (!mIsSending) {
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    showToast(2131953480);
                } else {
                    // The progress dialog stays up until showResultDialog closes it when the
                    // response arrives.
                    showProgressDialog();

                    Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_AUTH_PAGE");
                    i.putExtra("ACTION_COMMAND", "VOICE_CALL");
                    i.putExtra("PHONE_NUMBER", phoneNumber);
                    i.putExtra("COUNTRY_CODE", countryCode);
                    i.putExtra("LANG_TYPE", langTypes[selectedIndex]);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                }
            }
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new AccountValidator();
        authRequest = new PhoneIdErrorMessages();

        // Intent extras win. Each blank one falls back on its own to the stored preference, with
        // "" as the last default: an intent with a number but a blank code keeps its number and
        // takes the stored code.
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("PHONE_NUMBER");
            countryCode = intent.getStringExtra("COUNTRY_CODE");

            // Fall back to the stored values when the caller passed none
            if (StringUtil.isNullOrBlank(phoneNumber)) {
                phoneNumber = PrefManager.getInstance().getValue(mContext, "PHONE_NUMBER", "");
            }
            if (StringUtil.isNullOrBlank(countryCode)) {
                countryCode = PrefManager.getInstance().getValue(mContext, "COUNTRY_CODE", "");
            }
        } else {
            phoneNumber = PrefManager.getInstance().getValue(mContext, "PHONE_NUMBER", "");
            countryCode = PrefManager.getInstance().getValue(mContext, "COUNTRY_CODE", "");
        }

        // Loaded before the views are bound, because choiceItems supplies phoneEdit's initial text
        // below.
        choiceItems = getResources().getStringArray(2130903282);
        langTypes = getResources().getStringArray(2130903283);
        countryNames = getResources().getStringArray(2130903286);

        setContentView(2131492900);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle(0, null, 2131953960);
        titleLayout.setNavigateButton(0, null, null, null);

        phoneEdit = (EditText) findViewById(R.id.voice_call_country_edit);
        // With focus disabled, the field shows no keyboard and a tap goes to onClick, so it acts
        // as a button that opens the country dialog.
        phoneEdit.setFocusable(false);
        phoneEdit.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.voice_call_country_lin);
        layout.setOnClickListener(this);

        infoText = (TextView) findViewById(R.id.voice_call_guide_txt);

        CustomButton btn = (CustomButton) findViewById(R.id.voice_call_send_btn);
        btn.setOnClickListener(this);

        if (choiceItems != null && choiceItems.length > ZERO_VALUE) {
            phoneEdit.setText(choiceItems[ZERO_VALUE]);
        }

        IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_PAGE");
        responseReceiver = new VoiceCallReceiver(this);
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (responseReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Unregisters early when the activity is finishing, so no response is handled during
        // teardown; the null makes onDestroy skip its own unregister.
        if (isFinishing()) {
            if (responseReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
                responseReceiver = null;
            }
        }
    }
}
