/*
 * Base screen that layers login-state handling over BaseActivity. It checks for a forced upgrade
 * on create and checks for an auth-failure dialog on each resume unless showForceUpgrade is set.
 * Its broadcast handling marks SMS authorization and sends a kicked-out user to login.
 * ClearConfigTask wipes stored config off the main thread and then opens the start screen, and
 * showAlertDialog2 offers a push-key change dialog.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import app.async.CoroutineAsyncTask;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.file.share.BrariNorConfig;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.LoginFragmentActivity;
import app.notification.NotificationHelper;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.BaseActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class LoginStateActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkForceUpgrade();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!showForceUpgrade) {
            checkShowAuthFailDialog(mContext);
        }

    }

    // 인증번호 요청이 성공했을 때 호출 되는 메서드
    public void authorizeSMS() {
        // Records login state 8 through LoginUtils. In this class it is reached from the auth-SMS
        // response carrying result 100.
        LoginUtils.addLoginState(mContext, 8);
    }

    /**
     * Loading Dialog 닫기
     */
    @Override
    public void onBroadcastReceive(final Context context, final Intent intent) {
        super.onBroadcastReceive(context, intent);

        final String action = intent.getAction();
        if (action == null)
            return;

        if (LogConfig.LOG_ENABLE)
            logginReceiver("a", "LoginReceiver", intent);

        // Dialog를 종료하고
        closeProgressDialog();

        // 인증번호 요청 성공 시 인증 처리
        if ("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3_SEND_AUTH_SMS".equals(action)) {
            // The progress dialog has already been closed for every non-null action. Here only
            // result 100 marks authorization, and a missing RESULT_CODE reads as 0 and is ignored.
            final int resultCode = intent.getIntExtra("RESULT_CODE", 0);
            switch (resultCode) {
            case 100:
                authorizeSMS();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Common broadcast receive
     */
    @Override
    public void onCommonBroadcastReceive(final Context context, final Intent intent) {
        super.onCommonBroadcastReceive(context, intent);
        try {
            final String action = intent.getAction();
            if (action == null)
                return;

            if (LogConfig.LOG_ENABLE) {
                logginReceiver("a", "CommonReceiver", intent);
            }

            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON".equals(action)) {
                final String actionCommand = intent.getStringExtra("ACTION_COMMAND");
                // Only KICK_OUT is acted on, and other commands and actions fall through. Any
                // exception in this handling is caught and logged when logging is enabled.
                if ("KICK_OUT".equals(actionCommand)) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.i("KILL처리", "BaseLoginActivity KICK_OUT");
                    gotoLoginActivity();
                    return;
                }
            }

        } catch (final Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e(e);
        }
    }

    public static final int defaultValue = 0;

    /**
     * Static accessor that ClearConfigTask uses to reach the activity's mContext.
     */
    public static Context contextOf(final LoginStateActivity activity) {
        return activity.mContext;
    }

    /**
     * Inner task tied to this activity instance. onPreExecute shows the progress dialog,
     * doInBackground clears the config, and onPostExecute removes notifications, closes the dialog
     * and navigates to the start screen. Navigation therefore happens only after the clear has
     * returned.
     */
    public class ClearConfigTask extends CoroutineAsyncTask<Void, Void, Void> {
        @Override
        public final void onPreExecute() {
            showProgressDialog();
        }

        @Override
        public final Void doInBackground(final Void... arg0) {
            BrariNorConfig.clearConfig(contextOf(LoginStateActivity.this));
            return null;
        }

        @Override
        public final void onPostExecute(final Void result) {
            final LoginStateActivity activity = LoginStateActivity.this;
            NotificationHelper.removeAllNotification(contextOf(activity));
            activity.closeProgressDialog();
            BrariNorUCNavi.gotoStartActivity(contextOf(activity));
        }
    }

    public final void showAlertDialog2() {
        // Any existing alert is closed before mAlertDialog is replaced.
        closeAlertDialog();

        mAlertDialog = DialogHelper.getAlertDialog(mContext, getString(R.string.unified_push_key_change_finish),
                getString(R.string.unified_push_key_change_content));
        // If no dialog was built or the activity is finishing, nothing is shown.
        if (mAlertDialog == null || isFinishing())
            return;
        mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.unified_push_key_change_btn),
                new DialogClickRouter((LoginFragmentActivity) this, 6));
        // A null listener means the negative button only dismisses the dialog.
        mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.pass_certify), (DialogInterface.OnClickListener) null);
        mAlertDialog.show();
    }
}
