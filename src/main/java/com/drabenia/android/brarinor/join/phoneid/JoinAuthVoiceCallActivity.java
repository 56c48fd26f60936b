/*
 * Screen that requests a voice call for the verification code after the user picks a country.
 * onCreate takes the phone number and country code from the intent, falling back to stored
 * preferences when they are blank. It loads three parallel resource arrays of country names, codes
 * and labels and shows the first country. Tapping the country row opens a single-choice dialog,
 * and tapping resubmit shows progress and starts a request with the code at selectedIndex. The
 * reply arrives as a broadcast in finishOnJoinClose and is handed to handleVCallResult.
 */
package com.drabenia.android.brarinor.join.phoneid;

import app.dialog2.DialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.ActivityAsyncTask;

import app.lorvotix.JoinBaseActivity;
import app.lorvotix.VoiceCallChoiceListener;
import app.lorvotix.PhoneIdPreference;

import app.log.AppLogger;
import app.log.LogConfig;

import app.async.StringUtil;

@Deprecated
public class JoinAuthVoiceCallActivity extends JoinBaseActivity implements View.OnClickListener {

    public final static int DEFAULT_CODE = 0;


    public String  phoneNum        = null;
    public String  countryCode     = null;
    /**
     * Names, codes and labels are parallel arrays addressed by the single index selectedIndex, so
     * the three resources must keep the same order and length.
     */
    public String[] countryNames   = null;
    public String[] countryCodes   = null;
    public String[] countryCodeLabels   = null;

    public EditText countryField = null;
    public TextView countryCodeText = null;

    /**
     * True while the country dialog is open, so repeat taps do not stack dialogs; cancelling the
     * dialog clears it.
     */
    public boolean dropdownShown = false;
    public int selectedIndex = 0;


    public ActivityAsyncTask requestTask = null;

    @Override
    public final void finishOnJoinClose(Context context, Intent intent) {
        super.finishOnJoinClose(context, intent);

        if( intent == null ) {
            return;
        }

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

                if( "UC3PID_REQUEST_VCALL_NUMBER2".equals( command ) ) {

                    // A missing result code reads as 0 here, which is not 100, so it takes the
                    // failure path.
                    int resCode = intent.getIntExtra( "RESULT_CODE", 0 );

                    handleVCallResult(resCode);

                }
            }
        } catch(Exception e) {
            if( LogConfig.LOG_ENABLE ) {
                AppLogger.logException(e);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.countryLy:
            case R.id.countryEdit :
                if(!dropdownShown) {
                    closeAlertDialog();

                    AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder( mContext, R.string.country_selector_title );
                    // The dialog opens with the current selectedIndex already checked, and a
                    // choice is passed to the choice listener.
                    builder.setSingleChoiceItems(this.countryNames, selectedIndex, new VoiceCallChoiceListener(this, 0));
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            dropdownShown = false;
                        }
                    });
                    mAlertDialog = builder.create();
                    mAlertDialog.show();

                    dropdownShown = true;
                }
                break;

            case R.id.resubmitLy:

                // Returns while a request is in progress, so a second tap cannot cancel and
                // restart the pending one.
                if( progressShowing ) {
                    return;
                }

                showProgressDialog();

                // Sends only the code of the selected country; index 0, for example, sends
                // countryCodes[0].
                requestUC3PID_REQUEST_VCALL_NUMBER2(countryCodes[selectedIndex]);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        if(intent != null) {

            this.countryCode = intent.getStringExtra("COUNTRY_CODE");
            this.phoneNum    = intent.getStringExtra("PHONE_NUMBER");

        }

        // Blank or missing intent extras fall back to the values saved in the phone-ID
        // preferences.
        if(StringUtil.isNullOrBlank(this.countryCode)) {
            this.countryCode = PhoneIdPreference.getInstance(activity).getCountyCodeNum( activity );
        }

        if(StringUtil.isNullOrBlank(this.phoneNum)) {
            this.phoneNum = PhoneIdPreference.getInstance(activity).getPhoneNum( activity );
        }

        countryNames	= getResources().getStringArray(R.array.uc_country_list);
        countryCodes	= getResources().getStringArray(R.array.uc_country_code);
        countryCodeLabels	= getResources().getStringArray(R.array.selectcountrylabel);

        setContentView(R.layout.join_phoneid_vcall_activity);

        updateFixedBodyWidth();

        // Title 설정.
        BaseJoinTitleLayout baseLayout = (BaseJoinTitleLayout)findViewById(R.id.baseTitleBarLayout);
        baseLayout.setTitleTxt(activity, R.string.phoneid_title_vcall);

        countryField = (EditText)findViewById(R.id.countryEdit);
        // Not focusable, so a tap opens the country dialog rather than the keyboard.
        countryField.setFocusable(false);
        countryField.setOnClickListener(this);

        LinearLayout contryTopLayout = (LinearLayout)findViewById(R.id.countryLy);
        contryTopLayout.setOnClickListener(this);

        TextView phoneTitleText = (TextView)findViewById(R.id.phoneNumStr);
        countryCodeText = (TextView)findViewById(R.id.countryCodeStr);

        LinearLayout resubmitLy = (LinearLayout)findViewById(R.id.resubmitLy);
        resubmitLy.setOnClickListener(this);

        // The first entry is shown regardless of the countryCode received, which matches
        // selectedIndex starting at 0.
        showCountryAt(0);
    }

    public final void handleVCallResult( int resCode ) {
        closeProgressDialog();

        // On success a non-cancelable alert confirms the call, and its OK button is handled by the
        // choice listener.
        if( resCode == 100 ) {
            String title = getString(R.string.E604);
            String  msg = getString(R.string.E648);

            mAlertDialog = DialogHelper.getAlertDialog(activity,title,msg);

            if( mAlertDialog != null && !isFinishing() ) {
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new VoiceCallChoiceListener(this, 1));
                mAlertDialog.setCancelable(false);
                mAlertDialog.show();
            }

        } else {
            String mainMsg = getString(R.string.E604);
            String message = pAuthManager.getMessage_UC3PID_REQUEST_VCALL_NUMBER2( activity, resCode );

            popPhoneIdJoinFail( resCode, mainMsg, message );
        }
    }

    public final void showCountryAt(int i) {
        // Returns silently when names or labels are empty; i itself is not range-checked, so it
        // must be a valid index into both arrays.
        if(this.countryNames == null || this.countryNames.length <= 0) {
            return;
        }
        if(this.countryCodeLabels == null || this.countryCodeLabels.length <= 0) {
            return;
        }
        countryField.setText(countryNames[i]);
        countryCodeText.setText(countryCodeLabels[i]);
    }


    public void requestUC3PID_REQUEST_VCALL_NUMBER2( String countryCode ) {

        // Same cancel-then-start pattern as the join screens: one request at a time, cancel
        // failures are logged and ignored.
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

        requestTask = new ActivityAsyncTask(this, countryCode, 2 );
        requestTask.execute(new Integer[0]);
    }
}
