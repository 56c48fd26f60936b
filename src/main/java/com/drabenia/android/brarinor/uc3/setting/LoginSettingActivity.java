/*
 * Shows the login settings screen: auto-login, the location count for an ID or phone login, the
 * password lock with an optional fingerprint switch, and entry points to the login manager and
 * logout. onCreate binds views and switches layouts by login type. onResume registers the local
 * receivers, asks for location info by broadcast and syncs the password-lock state from
 * SettingsManager, and onPause unregisters those receivers. The reply comes back through
 * onBroadcastReceive, which stores the list and updates the count text. Logout and reset replies
 * arrive through onCommonBroadcastReceive.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.callback.TaggedCallback;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomMaterialButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import app.buddy.profile.ProfileInfoFormatter;

import app.contact2.LoginSettingBroadcastReceiver;
import app.contact2.LoginResponseReceiver;
import app.contact2.LoginSettingButtonClickHandler;
import app.contact2.SecretManagerItemHandler;
import app.contact2.LoginStateSwitchHandler;
import app.contact2.LoginSettingMenuClickHandler;
import app.contact2.LoginSettingSwitchHandler;
import app.contact2.FingerprintSwitchHandler;
import app.contact2.LoginSettingHandler;

import app.prefs.SettingsManager;
import app.prefs.LoginUtils;

import java.util.ArrayList;

import app.stat.StatHelper;

import app.util3.AndroidUtil;

import app.auth.callback.FingerprintAuthHelper;

import app.file.share.BrariNorUCNavi;

import app.message.MsgRequestSender;

import app.bridge.BridgeUrls;
import app.bridge.BrariNorUtil;

import app.log.AppLogger;
import app.log.LogConfig;
import android.content.DialogInterface;

public class LoginSettingActivity extends PasswordLockActivity {
    public static final int defaultMode = 0;

    {
        // Instance created but not kept
        new ProfileInfoFormatter();
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher passwordResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaggedCallback(this, 26));
    public SettingItemView autoLoginItem = null;
    public SettingItemView idLocationItem = null;
    public SettingItemView phoneLocationItem = null;
    public View passwordSettingView = null;
    public SettingItemView passwordLockItem = null;
    public SettingItemView fingerprintItem = null;
    /**
     * Stays null until a successful location-info reply arrives, so openLoginManager can pass null
     * as the extra before then.
     */
    public ArrayList locationInfos = null;
    /**
     * Bound to the main looper, so messages such as the delayed one sent after a reset run on the
     * UI thread.
     */
    public final LoginSettingHandler handler = new LoginSettingHandler(this, Looper.getMainLooper());
    public LoginSettingBroadcastReceiver settingReceiver = null;
    public LoginResponseReceiver tokenReceiver = null;

    /**
     * Closes any open alert dialog before leaving for the intro screen, so no dialog is left
     * showing on this activity.
     */
    public final void goToIntro() {
        closeAlertDialog();
        BrariNorUCNavi.gotoIntroActivity(this.mContext);
    }

    /**
     * A null list counts as zero entries. Zero or one entry shows the fixed "only once" text, and
     * more entries format the count into the allowed-count string. For example, a list of 3 gives
     * the formatted text with 3, while an empty list gives the single-location text.
     */
    public final void showLocationCount(SettingItemView settingItemView, ArrayList arrayList) {
        int i = Math.max(arrayList != null ? arrayList.size() : 0, 0);
        if (i <= 1) {
            settingItemView.setLeftText(getString(R.string.setting_loginsetting_managelocation_only_once));
        } else {
            String numberString = String.format(getString(R.string.setting_loginsetting_managelocation_allowed_location_count), Integer.valueOf(i));
            settingItemView.setLeftText(numberString);
        }
    }

    /**
     * Sets the lock switch and shows the password-setting row only while locked. On Marshmallow
     * and later it also finds the fingerprint row again, shows it only when fingerprint hardware
     * is available and the lock is on, and sets its check from the stored fingerprint preference.
     * Since onResume calls this, a new FingerprintSwitchHandler is attached on every resume.
     */
    public final void updatePasswordState(boolean locked) {
        this.passwordLockItem.setCheck(locked);
        if (locked) {
            this.passwordSettingView.setVisibility(View.VISIBLE);
        } else {
            this.passwordSettingView.setVisibility(View.GONE);
        }
        if (AndroidUtil.hasMarshmallow()) {
            FingerprintAuthHelper fingerprintAuthHelper = new FingerprintAuthHelper(this.mContext);
            this.fingerprintItem = (SettingItemView) findViewById(R.id.setting_common_fingerprint);
            if (fingerprintAuthHelper.isAvailableFingerprint()) {
                if (locked) {
                    this.fingerprintItem.setVisibility(View.VISIBLE);
                } else {
                    this.fingerprintItem.setVisibility(View.GONE);
                }
            } else {
                this.fingerprintItem.setVisibility(View.GONE);
            }
            boolean enabledFingerPrint = SettingsManager.getInstance(this.mContext).getFingerPrintLock(this.mContext);
            this.fingerprintItem.setCheck(enabledFingerPrint);
            this.fingerprintItem.setOnItemClickListener(new FingerprintSwitchHandler(this));
        }
    }

    public static Context contextOf(LoginSettingActivity activity) {
        return activity.mContext;
    }

    /**
     * Sends the logout stat before showing the confirmation dialog. The logout result itself
     * arrives later as RESPONSE_LOGOUT in onCommonBroadcastReceive.
     */
    public static void onLogoutClick(LoginSettingActivity activity) {
        StatHelper.sendStat(activity.mContext, "/more/loginsetting/logout");
        activity.showLogoutDialog();
    }

    /**
     * Only RESULT_OK acts: it turns the lock flag off, stores an empty password number and
     * refreshes the views as unlocked. Any other result code leaves the settings untouched.
     */
    public static void handlePasswordResult(LoginSettingActivity activity, ActivityResult activityResult) {
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            SettingsManager.getInstance(activity.mContext).setPrefSettingPassword(activity.mContext, false);
            SettingsManager.getInstance(activity.mContext).setPrefSettingPasswordnumber(activity.mContext, "");
            activity.updatePasswordState(false);
        }
    }

    /**
     * Passes the last received location list, which may be null, to LoginManagerActivity under the
     * same extra key that onBroadcastReceive reads.
     */
    public static void openLoginManager(LoginSettingActivity activity) {
        StatHelper.sendStat(activity.mContext, "/more/loginsetting/loginmanager");
        Intent mIntent = new Intent(activity, LoginManagerActivity.class);
        mIntent.putParcelableArrayListExtra("LocaitonInfos", activity.locationInfos);
        activity.startActivity(mIntent);
    }

    /**
     * Sends the same stat path as openLoginManager but requests a one-time token instead of
     * opening an activity. The reply is handled by the receiver for the RESPONSE_GET_ONETIME_TOKEN
     * action.
     */
    public static void requestLoginManagerToken(LoginSettingActivity activity) {
        StatHelper.sendStat(activity.mContext, "/more/loginsetting/loginmanager");
        MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(activity.mContext, "A182", "", BridgeUrls.BR_TYPE_LOGIN_MANAGER_NEW_TYPE_1);
    }

    /**
     * Mode 2 goes through passwordResultLauncher so that its result comes back to this activity.
     * Every other mode starts PasswordActivity without waiting for a result.
     */
    public static void openPasswordActivity(LoginSettingActivity activity, int mode) {
        Intent mIntent = new Intent(activity.mContext, PasswordActivity.class);
        mIntent.putExtra("com.drabenia.android.brarinor.uc.action.PASSWORD_EDIT_MODE", mode);
        if (mode == 2) {
            activity.passwordResultLauncher.launch(mIntent);
        } else {
            activity.startActivity(mIntent);
        }
    }

    /**
     * The superclass handler runs first, inside the try. Any exception from it or from the parsing
     * below is swallowed and logged only when logging is enabled.
     */
    @Override
    public final void onBroadcastReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            super.onBroadcastReceive(context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("RECEIVER", "LoginSettingActivity onBroadcastReceive() action=", action);
                String actionCmd = intent.getStringExtra("ACTION_COMMAND");
                if (actionCmd != null) {
                    AppLogger.logDebug("RECEIVER", "LoginSettingActivity onBroadcastReceive() actionCommand=", actionCmd);
                }
            }
            if ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".equals(action)) {
                String actionCommand = intent.getStringExtra("ACTION_COMMAND");
                if (actionCommand == null) {
                    return;
                }
                // RESULT_CODE defaults to 1000 when absent, so a reply without a code is treated
                // like a failure. Only 100 stores the list and updates the text.
                if ("SETTING_GET_LOCATION_INFO".equals(actionCommand) && intent.getIntExtra("RESULT_CODE", 1000) == 100) {
                    ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("LocaitonInfos");
                    this.locationInfos = parcelableArrayListExtra;
                    // Picks the item by the same login-type check that onCreate used to choose the
                    // visible layout, so the count lands on the row being shown.
                    if (BrariNorUtil.isPhoneIdByLoginType(this.mContext)) {
                        showLocationCount(this.phoneLocationItem, parcelableArrayListExtra);
                    } else {
                        showLocationCount(this.idLocationItem, parcelableArrayListExtra);
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public final void onCommonBroadcastReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("LoginManagerActivity", "onCommonBroadcastReceive() action=", action);
        }
        // Logout replies are handled fully here and never reach the superclass. Every other action
        // falls through to super at the end.
        if ("com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT".equals(action)) {
            boolean isInit = intent.getBooleanExtra("INITIALIZE", false);
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("LoginManagerActivity", "onCommonBroadcastReceive() 단순 로그아웃 or 초기화 isInit=", isInit);
            }
            closeProgressDialog();
            // An initialize reply with code 100 posts message 0 to the handler after 5000 ms and
            // shows a non-cancelable synchronization dialog. Any other code shows the
            // restore-failure toast and returns before either happens.
            if (isInit) {
                int iResultCode = intent.getIntExtra("RESULT_CODE", 1000);
                if (iResultCode != 100) {
                    showToast(R.string.common_restore_fail_mine);
                    return;
                }
                Handler handler = this.handler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 5000L);
                }
                closeAlertDialog();
                this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, getString(R.string.synchronization_processing), getString(R.string.synchronization_processing_message));
                if (this.mAlertDialog != null) {
                    this.mAlertDialog.setCancelable(false);
                    this.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_close), new DialogClickRouter(this, 14));
                    // Skips show() while the activity is finishing, because showing a dialog on a
                    // finishing activity can throw.
                    if (!isFinishing()) {
                        this.mAlertDialog.show();
                    }
                }
                return;
            }
            // A plain logout with code 100 goes to the member login screen, and any other code,
            // including a missing one read as 1000, shows the logout-failure toast.
            int iResultCode2 = intent.getIntExtra("RESULT_CODE", 1000);
            if (iResultCode2 == 100) {
                BrariNorUCNavi.gotoMemberLoginActivityByLogout(this.mContext, "LoginSettingActivity");
            } else {
                showToast(R.string.common_fail_logout);
            }
            return;
        }
        super.onCommonBroadcastReceive(context, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginsetting);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.loginsetting_title_layout);
        titleLayout.setTitle(0, null, R.string.setting_loginsetting_setting_title);
        titleLayout.setNavigateButton(0, null, null, null);
        LinearLayout mBrariNorID_Layout = findViewById(R.id.loginsetting_common_brarinor_id_layout);
        this.autoLoginItem = (SettingItemView) findViewById(R.id.loginsetting_common_auto_login);
        // Social-login users get no auto-login row. onResume checks this visibility before reading
        // the auto-login state or attaching its listener.
        if (LoginUtils.getBrariNorUser(this).isSocialLogin()) {
            this.autoLoginItem.setVisibility(View.GONE);
        }
        CustomMaterialButton serviceLoginBtn = (CustomMaterialButton) findViewById(R.id.loginsetting_common_go_brarinor_service);
        serviceLoginBtn.setOnClickListener(new LoginSettingButtonClickHandler(this, 0));
        this.idLocationItem = (SettingItemView) findViewById(R.id.loginsetting_common_idmanage_location);
        this.idLocationItem.setOnClickListener(new LoginSettingButtonClickHandler(this, 1));
        LinearLayout mBrariNorPhone_Layout = findViewById(R.id.loginsetting_common_brarinor_phone_layout);
        this.phoneLocationItem = (SettingItemView) findViewById(R.id.loginsetting_common_phonemanage_location);
        this.phoneLocationItem.setOnClickListener(new LoginSettingButtonClickHandler(this, 2));
        // Phone-ID logins show only the phone layout and hide the service button. Other logins
        // show the ID layout and the button.
        if (BrariNorUtil.isPhoneIdByLoginType(this.mContext)) {
            mBrariNorID_Layout.setVisibility(View.GONE);
            mBrariNorPhone_Layout.setVisibility(View.VISIBLE);
            serviceLoginBtn.setVisibility(View.GONE);
        } else {
            mBrariNorPhone_Layout.setVisibility(View.GONE);
            mBrariNorID_Layout.setVisibility(View.VISIBLE);
            serviceLoginBtn.setVisibility(View.VISIBLE);
        }
        this.passwordSettingView = findViewById(R.id.loginsetting_common_password_setting_item_layout);
        this.passwordSettingView.setOnClickListener(new LoginSettingMenuClickHandler(this));
        this.passwordLockItem = (SettingItemView) findViewById(R.id.loginsetting_common_password_lock);
        this.passwordLockItem.setOnItemClickListener(new LoginSettingSwitchHandler(this));
        final SettingItemView secretManager = findViewById(R.id.setting_common_secret_manager);
        secretManager.setOnItemClickListener(new SecretManagerItemHandler(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Nulls the receiver after unregistering, so the next onResume creates and registers a
        // fresh one rather than registering twice. Unregister failures are logged and do not stop
        // the pause.
        if (this.settingReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.settingReceiver);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            this.settingReceiver = null;
        }
        unregistTokenReceiver();
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isAutoLogin;
        // Clears both count texts so the previous value is not shown while the new request is
        // pending. When offline no request is sent and the text stays empty.
        this.idLocationItem.setLeftText("");
        this.phoneLocationItem.setLeftText("");
        // The null and visibility checks keep social-login users, whose row onCreate hid, from
        // getting an auto-login listener.
        if (this.autoLoginItem != null && this.autoLoginItem.getVisibility() == View.VISIBLE) {
            isAutoLogin = LoginUtils.getBrariNorUser(this.mContext).isUserAutoLogin();
            this.autoLoginItem.setCheck(isAutoLogin);
            this.autoLoginItem.setOnItemClickListener(new LoginStateSwitchHandler(this));
        }
        // Both receivers are registered before the request goes out, so its reply has a listener
        // waiting.
        IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        this.settingReceiver = new LoginSettingBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.settingReceiver, filter);
        registTokenReceiver();
        if (!AndroidUtil.isNetworkConnected(this.mContext)) {
            if (BrariNorUtil.isPhoneIdByLoginType(this.mContext)) {
            }
        } else {
            // Both login types send the same REQUEST_SETTING broadcast with the user's login ID as
            // TARGET. Only the row that shows the reply differs.
            if (BrariNorUtil.isPhoneIdByLoginType(this.mContext)) {
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
                intent.putExtra("ACTION_COMMAND", "SETTING_GET_LOCATION_INFO");
                intent.putExtra("TARGET", LoginUtils.getBrariNorUser(this.mContext).mLoginID);
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
            } else {
                Intent request = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
                request.putExtra("ACTION_COMMAND", "SETTING_GET_LOCATION_INFO");
                String id = LoginUtils.getBrariNorUser(this.mContext).mLoginID;
                request.putExtra("TARGET", id);
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(request);
            }
        }
        boolean isEnabledPasswordlock = SettingsManager.getInstance(this.mContext).isPasswordLock(this.mContext);
        String pwd = SettingsManager.getInstance(this.mContext).getPrefSettingPasswordnumber(this.mContext);
        // A null or empty stored password number forces the lock flag off and writes that back. As
        // a result, the lock switch can never show "on" without a password behind it.
        if (pwd == null || "".equals(pwd)) {
            SettingsManager.getInstance(this.mContext).setPrefSettingPassword(this.mContext, false);
            isEnabledPasswordlock = false;
        }
        if (LogConfig.LOG_ENABLE) {
            // The password number itself is masked in the log
            AppLogger.logDebug("PASSWORD", "LoginSettingActivity onResume ", " pwdLock=", isEnabledPasswordlock, ", pwdNum=", (pwd == null || "".equals(pwd)) ? pwd : "****");
        }
        updatePasswordState(isEnabledPasswordlock);
    }

    /**
     * Reuses an existing receiver if one is still held. After unregistTokenReceiver the field is
     * null, so a new one is created.
     */
    public void registTokenReceiver() {
        IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
        if (this.tokenReceiver == null) {
            this.tokenReceiver = new LoginResponseReceiver(this);
        }
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.tokenReceiver, filter);
    }

    /**
     * Exceptions from unregistering are ignored, and the field is always reset so a later
     * registTokenReceiver starts clean.
     */
    public void unregistTokenReceiver() {
        if (this.tokenReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.tokenReceiver);
            } catch (Exception e) {
            }
            this.tokenReceiver = null;
        }
    }
}
