/*
 * Collects a name for the phone-ID join flow and sends it to the server as a registration request.
 * onCreate records the process step in PhoneIdPreference and wires up the name field, the clear
 * button and the submit button. Both a submit click and an Enter press in the field lead to
 * submitName, which trims and validates the name, hides the keyboard, checks the network and then
 * starts a PhoneIdTask through requestREGISTER_PHONEID. The server's answer arrives as a broadcast
 * intent in finishOnJoinClose, which completes authentication on code 100 and shows a failure
 * dialog for any other code. Back navigation returns to the SMS authentication screen.
 */
package com.drabenia.android.brarinor.join.phoneid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.lorvotix.JoinBaseActivity;
import app.lorvotix.NameTextWatcher;
import app.lorvotix.PhoneIdPreference;
import app.lorvotix.PhoneIdTask;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import app.util3.AndroidUtil;

/**
 * 이름등록
 */
@Deprecated
public class JoinRegNameActivity extends JoinBaseActivity implements View.OnClickListener, View.OnKeyListener
{
    /** 이름 입력폼 */
    public EditText nameInput = null;

    /** 확인 버튼 */
    public TextView submitButton = null;

    /** 이름 등록 task */
    public PhoneIdTask registerTask = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stores this screen's step in the phone-ID process before the layout is built, so the
        // stored step matches this screen from the moment it opens.
        PhoneIdPreference.getInstance(activity).setPhoneIdProcess(activity, 8);
        setContentView(R.layout.layout_join_reg_name);
        updateFixedBodyWidth();

        BaseJoinTitleLayout titleLayout = (BaseJoinTitleLayout) findViewById(R.id.layout_join_title);
        titleLayout.setTitleTxt(activity, R.string.join_title_0002);

        nameInput = (EditText) findViewById(R.id.tv_join_name_input);
        nameInput.setOnKeyListener(this);

        ImageView deleteButton = (ImageView) findViewById(R.id.iv_join_name_delete);
        deleteButton.setOnClickListener(this);

        // The watcher is given this activity, so it can react to each edit of the name field.
        NameTextWatcher watcher = new NameTextWatcher(this);
        nameInput.addTextChangedListener(watcher);

        submitButton = (TextView) findViewById(R.id.tv_join_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_join_name_delete: // 삭제
                // The null check is kept because nameInput starts as null and is only assigned in
                // onCreate.
                if (nameInput != null)
                    nameInput.setText("");
                break;

            case R.id.tv_join_submit: // 확인
                submitName(v);
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only the key-down half of Enter is handled, so one press submits once rather than once
        // for down and once for up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            if (v.getId() == R.id.tv_join_name_input) // 엔터
            {
                submitName(v);
                // Returning true consumes the Enter, so the EditText does not also handle it.
                return true;
            }
        }

        return false;
    }

    /** 이름 제출 */
    public final void submitName(View v)
    {
        String name = ""; // 이름

        if (nameInput != null)
            name = nameInput.getText().toString().trim();

        // 이름 유효성 검사
        int errorType = joinManager.isInvalidSetName(activity, name);

        // isInvalidSetName returns -1 for an acceptable name. Any other value is passed to
        // showToast and ends the submission before the keyboard or the network are touched.
        if (errorType != -1)
        {
            showToast(errorType);
            return;
        }

        // 소프트키패드 숨김
        AndroidUtil.hideKeyboard(activity, v);

        // 네트워크 오류
        if (AndroidUtil.isNetworkConnected(activity) == false)
        {
            showToast(R.string.join_toast_0001);
            return;
        }

        // 이름 등록 요청(서버)
        String cisnmbr = "";
        // The name is already trimmed above, so this second trim changes nothing. The number
        // argument is passed as an empty string.
        requestREGISTER_PHONEID(cisnmbr, name.trim());
    }

    /**
     * 이름 등록 요청
     * @param cisnmbr
     * @param nickname
     */
    public void requestREGISTER_PHONEID(String cisnmbr, String nickname)
    {
        // At most one registration task is kept. An earlier one is cancelled and dropped before
        // the new one starts, so registerTask always refers to the latest request.
        if (registerTask != null)
        {
            try
            {
                registerTask.cancel();
            }
            catch (Exception e)
            {
                // A failed cancel is only logged, and registerTask is cleared either way, so the
                // new request still starts.
                if (LogConfig.LOG_ENABLE)
                    AppLogger.logException(e);
            }

            registerTask = null;
        }

        registerTask = new PhoneIdTask(this, cisnmbr, nickname, 1);
        registerTask.execute();
    }

    @Override
    public final void finishOnJoinClose(Context context, Intent intent)
    {
        // The base class handles the close first. This override then reacts only to phone-ID
        // response broadcasts.
        super.finishOnJoinClose(context, intent);

        // Requires a non-empty action and, further down, a non-empty ACTION_COMMAND extra. Any
        // other intent is ignored.
        if (intent != null && intent.getAction() != null && !"".equals(intent.getAction()))
        {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action) && command != null && !"".equals(command))
            {
                if ("UC3PID_REGISTER_PHONEID".equals(command))
                {
                    // A missing RESULT_CODE defaults to -1, which goes to the failure branch.
                    int code = intent.getIntExtra("RESULT_CODE", -1);

                    // The progress dialog is closed before either outcome, so it does not stay
                    // over the success flow or the error dialog.
                    closeProgressDialog();

                    switch (code)
                    {
                        case 100: // 성공
                            completeAuth();
                            break;

                        default: // 실패(다이얼로그)
                            String title = getString(R.string.common_jtext_0003);
                            String msg = pAuthManager.getPhoneIdJoinErrorMessage(activity, code);
                            popPhoneIdJoinFail(code, title, msg);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back navigates explicitly to the SMS authentication screen instead of letting the
        // default behaviour pop this activity.
        BrariNorUCNavi.gotoActivity(activity, JoinAuthSmsActivity.class);
    }
}
