/*
 * Base activity that decides on each resume whether to push PasswordActivity over the current
 * screen. The lock shows when first login is complete, a lock with a non-empty password is set,
 * and the PASSWORD_KEY preference reads "N"; a static marker set before an external screen is
 * opened skips one lock on return and writes "Y" instead. Lock launches closer than 200 ms to the
 * previous attempt are suppressed through a static timestamp shared by all instances. The class
 * also registers a close-system-dialogs receiver while resumed, runs PasswordLockTask when
 * leaving, and reacts to login, kick-out, logout and phone ID unregister broadcasts.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.setting.PasswordActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdUnregistActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.lorvotix.PhoneIdErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import app.net.LoginManager;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.buddy.profile.BuddyProfileDialog;
import app.buddy.profile.ProfileInfoDialog;
import app.buddy.profile.SimpleProfileInfoDialog;
import app.stat.AppStat;
import app.util3.AndroidUtil;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 잠금 설정이 되어 있으면 onResume 시 PasswordActivity를 띄우는 기본 Activity.
 */
public class PasswordLockActivity extends BaseActivity {

    private static final int PASSWORD_LOCK_HOLD_TIME_MILLIS = 300;
    /**
     * Minimum gap in milliseconds between two lock attempts; see the check in onResume.
     */
    private static final int LOCK_DELAY_TIME_MILLIS = 200;

    /**
     * Extra key and values carried by the platform's close-system-dialogs broadcast, telling why
     * dialogs were closed.
     */
    static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * Held between registration in onResume and unregistration in onPause; null whenever no
     * receiver is registered.
     */
    private SystemDialogReceiver mLockPasswordReceiver = null;

    /**
     * Static, so the 200 ms gap applies across all screens of this type; 0 means no lock has been
     * attempted yet.
     */
    private static AtomicLong lastLockStartTime = new AtomicLong(0);

    /**
     * Activity that opened an external screen; onResume compares by identity, so only that same
     * instance skips the lock, and it is cleared there.
     */
    private static Activity sLockTempPassActivity;

    public void registLockPasswordReceiver(Context context) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPasswordLock(getClass(), "registLockPasswordReceiver");
        }

        IntentFilter closeDialog = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Each call makes a new receiver and overwrites the field, so it must be paired with
        // unregistLockPasswordReceiver, which onPause calls.
        mLockPasswordReceiver = new SystemDialogReceiver(this);
        // Newer platform versions require an explicit export flag when registering a receiver at
        // runtime, hence the branch.
        if (AndroidUtil.hasAndroidU()) {
            context.registerReceiver(mLockPasswordReceiver, closeDialog, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mLockPasswordReceiver, closeDialog);
        }
    }

    public void unregistLockPasswordReceiver(Context context) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPasswordLock(getClass(), "unregistLockPasswordReceiver");
        }

        // The null check turns an unmatched unregister into a no-op instead of an
        // IllegalArgumentException from unregisterReceiver.
        if (mLockPasswordReceiver != null) {
            context.unregisterReceiver(mLockPasswordReceiver);
            mLockPasswordReceiver = null;
        }
    }

    public boolean isShowPasswordLock(Context context) {
        return isSetPasswordLockData(context) && isLockDisplayOnNext(context);
    }

    public final boolean isLockDisplayOnNext(Context context) {
        // Defaults to "N" when unset, so the lock shows unless onResume has written "Y" after
        // returning from an external screen.
        String value = PrefManager.getInstance().getValue(context, "PASSWORD_KEY", "N");

        if ("N".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isSetPasswordLockData(Context context) {
        // All three must hold; for example, a lock that is switched on with an empty stored
        // password gives false.
        return LoginUtils.getBrariNorUser(context).isFirstLIN2Completed()
                && SettingsManager.getInstance(context).isPasswordLock(context)
                && SettingsManager.getInstance(context).getPrefSettingPasswordnumber(context).length() > 0;

    }

	
    public void setLockTempPass() {
    	if(LogConfig.LOG_ENABLE)AppLogger.logPasswordLock(getClass(), "Activity저장 :: 다음 화면 resume 시 잠금화면 필요하지 않다고 저장");
        sLockTempPassActivity = this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        checkForceUpgrade();
    }

    @Override
    public void onResume() {
    	super.onResume();

        // Registered before the force-upgrade return so the unregister in onPause always has a
        // matching registration.
        registLockPasswordReceiver(this);

        // While a force upgrade is showing, the lock, auth-fail check and login wake-up below are
        // all skipped.
        if(showForceUpgrade) return;

        // Returning from an external screen this instance opened: the lock is skipped once and the
        // marker is consumed.
        if (sLockTempPassActivity == this) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logPasswordLock(getClass(), "==> 체크 !!!! onResumeShowLock 다시 이 화면으로 돌아온 것이므로 외부 앱 연동 후 잠금 화면 패스할 것임");
            }
            if(LogConfig.LOG_ENABLE)AppLogger.logPasswordLock(getClass(), "Activity저장 :: 다음 화면 resume 시 잠금화면 필요하다고 저장");
            sLockTempPassActivity = null;
            if(LogConfig.LOG_ENABLE)AppLogger.logPasswordLock(getClass(), "SharedPreferenece저장 :: 다음 화면 reume 시 잠금화면 필요하지 않다고 저장");
            // Makes isLockDisplayOnNext return false for later resumes until something writes "N"
            // again.
            PrefManager.getInstance().putValue(this, "PASSWORD_KEY", "Y"); // 내부에서 잠금화면 필요하지 않은 동안

            checkShowAuthFailDialog(mContext);
        } else {
            if (isShowPasswordLock(this)) {

                long currLockStartTime = System.currentTimeMillis();
                // The timestamp moves on every attempt, even a suppressed one. Example: last at
                // 10,000 ms and now 10,150: 10,200 is not below 10,150, so no launch, and the next
                // attempt is measured from 10,150.
                long lastResumeTime = lastLockStartTime.getAndSet(currLockStartTime);

                // The first ever attempt (stored 0) always launches the lock; single-top keeps
                // repeated launches from stacking PasswordActivity copies.
                if (lastResumeTime == 0 || lastResumeTime + LOCK_DELAY_TIME_MILLIS < currLockStartTime) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logPasswordLock(getClass(), "==> 체크 !!!! onResumeShowLock 잠금 화면 보여주기 바래!!!");
                    }
                    //패스워드 화면 잠금 보여주기 로직
                    BrariNorUCNavi.gotoActivityNotFinish(this, PasswordActivity.class, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logPasswordLock(getClass(), "==> 체크 !!!! onResumeShowLock 처음 잠금 화면을 호출했거나, 잠금 화면 호출한지 얼마 안돼서 안함");
                    }
                }
            } else {
                if(LogConfig.LOG_ENABLE)AppLogger.logPasswordLock(getClass(), "==> 체크 !!!! onResumeShowLock 설정에서 잠금 설정 안했거나, 잠금 화면 필요하다는 설정 없으므로 필요하지 않음");
                checkShowAuthFailDialog(mContext);
            }
        }

        // Runs whether or not the lock was shown, waking a login that is waiting.
        if (LoginManager.getInstance().isWaiting() == true) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues("네트웍연결", "BaseBrariNorUCActivity 로그인 대기 상태이므로 앱을 깨워준다!!!!!!");
            }
            LoginManager.getInstance().stopSleep();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregistLockPasswordReceiver(this);

        // PasswordLockTask also runs in onStop, so a normal move to the background starts it
        // twice.
        new PasswordLockTask(this).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resume and pause statistics are tied to start and stop, not to resume and pause.
        AppStat.setResumeInfo(mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        new PasswordLockTask(this).execute();
        AppStat.setPauseInfo(mContext);
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        try {
            String action = intent.getAction();
            if (action == null) return;
            
            if ("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE".equals(action)) {
                int LOGIN_RESULT_CODE = intent.getIntExtra("RESULT_CODE", 0);
                // 100 is success and is ignored; 301 and 418 get handling, and 418 opens the
                // upgrade dialog only once because showForceUpgrade guards it; other codes are
                // ignored.
                if (LOGIN_RESULT_CODE != 100) {
                    if (LOGIN_RESULT_CODE == 301) {
                    	responseBackAuth301Error(mContext);
                    } else if (LOGIN_RESULT_CODE == 418 && !showForceUpgrade) {
                        showForceUpgradeDialog();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onCommonBroadcastReceive(Context context, Intent intent) {
        super.onCommonBroadcastReceive(context, intent);
        try {
            String action = intent.getAction();
            if (action == null) return;
            
            if (LogConfig.LOG_ENABLE)logginReceiver(TAG, "CommonReceiver", intent);

            if("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON".equals(action)) {
                // A kick-out command closes this screen at once.
                if ("KICK_OUT".equals(intent.getStringExtra("ACTION_COMMAND"))) {
                    if (LogConfig.LOG_ENABLE)AppLogger.logInfo("KILL처리", "BaseBrariNorUCActivity KICK_OUT....", mContext.getClass().getSimpleName());
                    closeActivity();
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT".equals(action)) {
                // The defaults differ (1000 here, -1 below) but neither is 100, so a missing extra
                // never resets the UI.
                int RESULT_CODE = intent.getIntExtra("RESULT_CODE", 1000);
                if (RESULT_CODE == 100) {
                    resetUI(RESULT_CODE);
                }
            } else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3PID_UNREGISTER".equals(action)) {
                int RESULT_CODE = intent.getIntExtra("RESULT_CODE", -1);
                if (RESULT_CODE == 100) {
                    resetUI(RESULT_CODE);
                }
            }
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void resetUI(int RESULT_CODE) {
        // The main tab action is saved before the screen closes so the next main screen can use
        // it.
        PrefManager.getInstance().saveMainTabAction(this);
        closeActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        String strAction = intent.getAction();
        // 외부 화면 호출 후 돌아올 때 잠금 화면을 건너뛰도록 표시
        if (strAction != null && !strAction.startsWith("com.drabenia.android.brarinor.uc.action") && requestCode >= 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logWarning("onActivityResult", "BaseBrariNorUCActivity  startActivityForResult");
            }
            setLockTempPass();
        }
    }

	public void gotoNewMessageVersion() {
		// Finishes this screen before going to the main activity so it is not left beneath it.
		finish();
		BrariNorUCNavi.gotoMainActivity(mContext);
    }

    public void gotoUnregistPhoneIdConfirm() {
        startActivity(new Intent(this, PhoneIdUnregistActivity.class));
    }

    public void requestUnregistPhoneId() {
        // The progress dialog opened here is closed in responseUnregistPhoneId; the request goes
        // out as an in-process local broadcast carrying the login cookie.
        showProgressDialog();
        Intent it = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_UC3PID_UNREGISTER");
        it.putExtra("by", "");
        it.putExtra("LOGIN_TOKEN", LoginPreference.getInstance(mContext).getLoginInfo(mContext).mCookie);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);

    }

    public void responseUnregistPhoneId(int resultCode) {
        closeProgressDialog();
        // Only 100 counts as success; any other code gets its message from PhoneIdErrorMessages.
        if (resultCode == 100) {
            popPhoneIdSetSuccess(getString(R.string.common_text_complete), getString(R.string.setting_phoneid_unregistereds));
        } else {
            PhoneIdErrorMessages pim = new PhoneIdErrorMessages();
            popPhoneIdSetFail(getString(R.string.setting_phoneid_unregisterd), pim.getPhoneIdJoinErrorMessage(mContext, resultCode));
        }

    }

    public void closeProfileDialogs() {
        // Each dialog is dismissed in its own try so one failure does not stop the others;
        // dismissAllowingStateLoss avoids an exception after state has been saved.
        try {
            BottomSheetDialogFragment dialog = BuddyProfileDialog.getInstance();
            if (dialog != null) dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        try {
            BottomSheetDialogFragment dialog = ProfileInfoDialog.getInstance();
            if (dialog != null) dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        try {
            BottomSheetDialogFragment dialog = SimpleProfileInfoDialog.getInstance();
            if (dialog != null) dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }


    public void authorizeSMS() {
        LoginUtils.addLoginState(mContext, 8);
    }

    public void popUnregistPhoneIdConfirm() {
        gotoUnregistPhoneIdConfirm();
    }

    public void popPhoneIdSetSuccess(String title, String message) {
        mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
        // Skipped while finishing, since showing a dialog for a finishing activity can fail; not
        // cancelable, so only the button closes it.
        if (mAlertDialog != null && !this.isFinishing()) {
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), new DialogClickRouter(this, 7));
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        }
    }

    public static void dismissAlertAndGotoStart(PasswordLockActivity Activity) {
    	// Expects mAlertDialog to be set, as popPhoneIdSetSuccess does before showing it.
    	Activity.mAlertDialog.dismiss();
    	BrariNorUCNavi.gotoStartActivity(Activity.mContext);
    }
    
    public void popPhoneIdSetFail(String title, String message) {
    	mAlertDialog = DialogHelper.getAlertDialog(mContext, title, message);
        if (mAlertDialog != null && !this.isFinishing()) {
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), new DismissDialogListener(0));
            // Unlike the success dialog, this one can be dismissed with back, and its button only
            // closes it.
            mAlertDialog.setCancelable(true);
            mAlertDialog.show();
        }
    }
}
