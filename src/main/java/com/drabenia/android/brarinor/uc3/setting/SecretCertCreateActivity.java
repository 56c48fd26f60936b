package com.drabenia.android.brarinor.uc3.setting;

import app.message.MsgUtil;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;
import com.drabenia.android.brarinor.uc3.common.view.CustomMaterialButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.dialog.SecretStartDialogActivity;
import com.drabenia.android.brarinor.uclib.dialog.SupportEmailDialogActivity;

import app.contact2.ViewClickHandler;
import app.contact2.CertCreateReceiver;

import app.prefs.LoginUtils;
import app.prefs.PrefManager;

import app.bridge.BrariNorUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Setup screen for the secret-message certificate. It shows onboarding popups for phone-number
 * login users and listens for certificate responses while it is alive.
 */
public class SecretCertCreateActivity extends SecretMessageSync{

    public static final int DEFAULT_FLAG;
    static {
            DEFAULT_FLAG = 0;
    }

    public SecretCertCreateActivity activity;

    public boolean receiverRegistered = false;
    public CertCreateReceiver certResponseReceiver = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        // 전화번호 로그인 사용자인 경우 이메일 미등록 상태에 대한 처리
        if (BrariNorUtil.isPhoneIdByLoginId(this)) {
            // Only a phone-number login with no stored email sets this pref flag. The flag is set
            // again on every creation for as long as the email stays empty.
            if (TextUtils.isEmpty(LoginUtils.getBrariNorUser(activity).phoneIdEmail)) {
                PrefManager.getInstance().setDoShowPhoneNumberLoginFirstPopup(activity);
            }
        }

        IntentFilter resFilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SECMSG_CERTIFICATE");
        certResponseReceiver = new CertCreateReceiver(this);
        // Registered here and unregistered in onDestroy, so responses are delivered only while
        // this screen exists.
        LocalBroadcastManager.getInstance(activity).registerReceiver(certResponseReceiver, resFilter);

        setContentView(R.layout.setting_sub_cert_create_activity);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_bar);
        titleLayout.setNavigateButton(0, null, null, null);

        CustomMaterialButton btnBackup = (CustomMaterialButton) findViewById(R.id.btnBackup);
        if (btnBackup != null) {
            btnBackup.setOnClickListener(new ViewClickHandler(this, 2));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The field is nulled after unregistering, so a repeated onDestroy does not unregister
        // twice.
        if (certResponseReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(certResponseReceiver);
            certResponseReceiver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // On resume only the email guide can appear. The secret start popup is reached only
        // through a call with true.
        showStartupPopups(false);
    }

    /**
     * 보안메시지 시작 안내 팝업 및 이메일 미등록 사용자에 대한 가이드 팝업 출력
     * @param isMyphoneNumLoginVerified true: 마이폰 번호 인증 팝업이 출력된 이후 상태, false: 인증 팝업 출력 전 상태
     */
    public final void showStartupPopups(boolean isMyphoneNumLoginVerified) {
        // With true, the secret start popup is shown only when the email guide was not shown, so
        // the two never open together.
        if (isMyphoneNumLoginVerified) {
            if (BrariNorUtil.isPhoneIdByLoginId(activity)) {
                boolean isShowEmailDlg = showSupportEmailPopup();
                if (isShowEmailDlg == false) {
                    /* 암호화 시작 안내 팝업 출력 */
                    showSecretStartPopup(true);
                }
            } else {
                /* 전화번호 로그인 사용자가 아닌 경우 계정에 대한 이메일 처리를 하지 않음 */
                /* 암호화 시작 안내 팝업 출력 */
                showSecretStartPopup(false);
            }
        } else {
            if (BrariNorUtil.isPhoneIdByLoginId(activity)) {
                showSupportEmailPopup();
            }
        }
    }

    /**
     * 전화번호 로그인 사용자에 대한 이메일 미등록 상태 가이드 팝업 출력
     * @return 가이드 팝업을 출력한 경우 true
     */
    public final boolean showSupportEmailPopup() {
        // 마이폰 인증이 완료된 이후 출력하도록 설정
        boolean isShowMyphoneDlg = false;
        // When the pref reports false, no popup is shown and false is returned, so the caller goes
        // on to the start popup.
        if (PrefManager.getInstance().isShowPhoneNumberLoginFirstPopup(activity) == false) {
            isShowMyphoneDlg = true;
        }

        // 마이폰 인증 사용자는 다이얼로그를 출력하지 않음
        boolean isShowEmailDlg = true;
        if (isShowMyphoneDlg == true) {
            isShowEmailDlg = false;
            return isShowEmailDlg;
        }

        if (LoginUtils.isValidSetEmail(activity, true) == true) {    // 이미 이메일 유효한 경우
            // 기존 사용자 이메일 안내 대화상자는 출력하지 않도록 결정
            isShowEmailDlg = false;
        } else {
            // 이메일 인증 대화상자 출력
            isShowEmailDlg = true;
            Intent intent = new Intent(activity, SupportEmailDialogActivity.class);
            // SINGLE_TOP keeps a repeated resume from stacking a second dialog when one is already
            // on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        return isShowEmailDlg;
    }

    /**
     * 보안메시지 시작 안내 팝업 출력
     * @param email true: 이메일 유효성 체크하는 경우, false: 이메일 유효성 체크하지 않는 경우
     */
    public final void showSecretStartPopup(boolean email) {
        // There are three gates in order: feature support, the first-popup pref, and, when email
        // is true, a valid email. Failing any one returns without showing anything.
        if (!MsgUtil.isSupportSecretMsg()) return;
        if (PrefManager.getInstance().isShowCryptoFirstPopup(activity) == false) {
            return;
        }
        if (email == true) {
            if (LoginUtils.isValidSetEmail(activity, email) == false) {
                return;
            }
        }

        Intent intent = new Intent(this, SecretStartDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
