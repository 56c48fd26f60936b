/*
 * Restores the user's certificate from a backup file opened through an ACTION_VIEW intent, using a
 * password typed on this screen. onCreate takes the file path from the intent data and finishes
 * with a toast when there is none. While the screen is resumed, a CertBackupReceiver listens for
 * the RESPONSE_MY_CERT_INFO local broadcast; it is registered in onResume and removed in onPause.
 * restoreBackupCert takes a success code, checks the password, then calls importBackupPKCS12 with
 * the stored encoded certificate and serial; an empty message counts as success and starts
 * CertBackupTask with code 1.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.dialog2.CheckedChangeListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.crypto.CertBackupManager;

import app.contact2.ViewClickHandler;
import app.contact2.CertBackupTask;
import app.contact2.CertBackupReceiver;

import app.prefs.CertInfoPreference;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 백업 키 복원 컨트롤
 */
public class SecretCertBackupRestoreActivity extends PasswordLockActivity
{
    //--------------------------------------------------------------
    // UI Components
    //--------------------------------------------------------------
    public EditText passwordEdit;


    //--------------------------------------------------------------
    // Variables - Basic information
    //--------------------------------------------------------------
    /**
     * Certification information receiver
     */
    public CertBackupReceiver certInfoReceiver = null;

    /**
     * Own activity object
     */
    public SecretCertBackupRestoreActivity activityRef;

    /**
     * 백업 파일 경로
     */
    public String backupFilePath = "";

    public static final int DEFAULT_MODE = 0;


    //--------------------------------------------------------------
    // Activity Life Cycle
    //--------------------------------------------------------------
    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Initialize properties
        this.activityRef = this;

        setContentView( 2131493350 );

        TitleLayout titleLayout = findViewById( R.id.title_layout );
        titleLayout.setNavigateButton( 0, null, null, null );

        passwordEdit = (EditText) findViewById( R.id.password );
        passwordEdit.setTransformationMethod( PasswordTransformationMethod.getInstance() );
        CheckBox pwdCheck = (CheckBox) findViewById( R.id.password_check );
        pwdCheck.setOnCheckedChangeListener( new CheckedChangeListener( this, 5 ) );
        pwdCheck.setChecked( false );
        CustomButton btnGoToImport = findViewById( R.id.import_file );
        btnGoToImport.setOnClickListener( new ViewClickHandler( this, 1 ) );

        // Get intent object bound to activity
        Intent intent = getIntent();
        // Only an ACTION_VIEW intent supplies the path; any other launch leaves backupFilePath
        // empty and leads to the finish below.
        if ( intent != null && intent.getAction() != null
                && intent.getAction().equals( Intent.ACTION_VIEW ) ) {
            backupFilePath = intent.getData().getPath();
        }
        // finish() does not stop onCreate; it ends the activity once the current lifecycle call
        // returns.
        if ( backupFilePath == null || "".equals( backupFilePath ) ) {
            showToast( 2131954667 );
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 인증서 수신자 객체가 존재하면 수신자를 해제한다.
        if ( this.certInfoReceiver != null ) {
            // Unregistering and clearing the field pairs with onResume creating a new receiver
            // each time, so at most one receiver is registered at a time.
            LocalBroadcastManager.getInstance( this.activityRef ).unregisterReceiver( this.certInfoReceiver );
            this.certInfoReceiver = null;
        }
    }

    @Override
    public final void onResume() {
        // 인증서 정보 수신자를 등록한다.
        IntentFilter infilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO");
        this.certInfoReceiver = new CertBackupReceiver( this );
        LocalBroadcastManager.getInstance( this.activityRef ).registerReceiver( this.certInfoReceiver, infilter );
        super.onResume();
    }

    /**
     * Only success codes 100 and 202 lead to an import; any other code shows a failure toast.
     * Every failure path closes the progress dialog here, while on success it is left open for
     * CertBackupTask.
     */
    public final void restoreBackupCert( int succType ) {

        //----------------------------------------------------------------------
        // get input value from the views
        String passwd = this.passwordEdit.getText().toString();
        if ( passwd == null ) passwd = "";
        passwd = passwd.trim();
        // 백업 키 비밀번호를 입력해 주세요.
        if ( passwd.length() == 0 ) {
            this.closeProgressDialog();
            this.showToast( 2131954665 );
            return;
        }
        //----------------------------------------------------------------------

        // 백업 인증서에 대하여 처리한다.
        if ( succType == 100 || succType == 202 ) {  // 진입 가능한 성공 유형일 경우
            // oldPwd holds the encoded certificate and mEmail the serial, both read from
            // CertInfoPreference and passed with the backup path and the typed password.
            String oldPwd = CertInfoPreference.getInstance( activityRef ).getMyEncodedCert( activityRef );    // encoded certificate
            String mEmail = CertInfoPreference.getInstance( activityRef ).serial;            // certificate serial

            // 기존 공인인증서와의 교체작업을 시도한다.
            CertBackupManager manager = new CertBackupManager();
            String restoreMsg = manager.importBackupPKCS12( this.activityRef, mEmail, oldPwd, backupFilePath, passwd );
            // A non-null message that is empty after trimming means success; any other message is
            // shown to the user as the failure reason.
            if ( restoreMsg != null && "".equals( restoreMsg.trim() ) ) {
                new CertBackupTask( this, 1 ).execute();
            } else {
                //그 외에는 실패로 처리한다.(토스트 띄움)
                this.closeProgressDialog();
                this.showToast( restoreMsg );
            }
        } else {
            this.closeProgressDialog();
            this.showToast( 2131954654 );
        }
    }
}
