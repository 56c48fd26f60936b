/*
 * Exports the user's certificate as a password-protected PKCS#12 backup and hands the resulting
 * file to a share screen. onCreate first deletes files in the backup certificate directory whose
 * names start with backupFilePrefix, so earlier exports with that prefix are removed, then sets up
 * a masked password field, a password checkbox (listener code 4) and the export button (listener
 * code 0). exportBackupCert checks the password format and only then asks CertBackupManager to
 * build the file; a non-empty path is shared, an empty one shows a failure toast.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.dialog2.CheckedChangeListener;

import app.message.MsgListLauncher;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomMaterialButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.crypto.CertBackupManager;
import app.crypto.CryptoManager;

import app.log.AppLogger;
import app.log.LogConfig;

import app.contact2.ViewClickHandler;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util3.AndroidUtil;

public class SecretCertBackupActivity extends PasswordLockActivity
{
    //--------------------------------------------------------------
    // UI Components
    //--------------------------------------------------------------
    public EditText passwordEdit;


    //--------------------------------------------------------------
    // Variables
    //--------------------------------------------------------------
    public final String backupFilePrefix = "brarinor_";


    //--------------------------------------------------------------
    // Activity Life Cycle
    //--------------------------------------------------------------
    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // 기존 백업 키가 있으면 삭제한다.
        try {
            // Each file is deleted inside its own try so one failure does not stop the rest; a
            // null listing, as when the directory can't be read, counts as zero files.
            CryptoManager cm = new CryptoManager();
            File myCertPath = cm.getBackupCertDir(this);
            if(myCertPath.exists()) {
                if ( LogConfig.LOG_ENABLE ) AppLogger.logDebug( "SECURE", "myCertPath \uD30C\uC77C \uC788\uC73C\uBA74 \uC0AD\uC81C\uD560\uAC70\uC784~");
                File[] list = myCertPath.listFiles();
                int fileCount = (list != null ? list.length : 0);
                for(int i=0; i<fileCount; i++){
                    try {
                        File f = list[i];
                        // Only names starting with backupFilePrefix are deleted; other files in
                        // the directory are kept.
                        if(f.getName().startsWith(backupFilePrefix)) {
                            if ( LogConfig.LOG_ENABLE ) AppLogger.logErrorValues( "SECURE", "\uC0AD\uC81C name=", f.getName() );
                            f.delete();
                        }
                    } catch (Exception e){
                        if ( LogConfig.LOG_ENABLE ) AppLogger.logErrorCause( "SECURE", e );
                    }
                }
            }
        } catch(Exception e){
            if ( LogConfig.LOG_ENABLE ) AppLogger.logErrorCause( "SECURE", e );
        }

        setContentView( 2131493349 );

        // Initialize UI component objects
        TitleLayout titleLayout = findViewById( R.id.title_layout );
        titleLayout.setNavigateButton( 0, null, null, null );

        passwordEdit = (EditText) findViewById( R.id.password );
        // The field starts masked and the checkbox starts unchecked, matching each other.
        passwordEdit.setTransformationMethod( PasswordTransformationMethod.getInstance() );
        CheckBox pwdCheck = (CheckBox) findViewById( R.id.password_check );
        pwdCheck.setOnCheckedChangeListener( new CheckedChangeListener( this, 4 ) );
        pwdCheck.setChecked( false );
        CustomMaterialButton btnExport = findViewById( R.id.export );
        btnExport.setOnClickListener( new ViewClickHandler( this, 0 ) );
    }

    /**
     * The trimmed password ends up as "" on every failure path (empty input, format mismatch,
     * regex error), and that empty string is what the check before export treats as "do not
     * export".
     */
    public static void exportBackupCert( SecretCertBackupActivity secretCertBackupActivity ) {
        EditText pwdTxt = secretCertBackupActivity.passwordEdit;
        String password = pwdTxt.getText().toString();
        if ( password == null ) password = "";
        password = password.trim();

        // 비밀번호 형식 체크용 정규식
        // 6~20 글자이고, 영문과 숫자를 모두 포함해야함
        final String passwordCheckRegex = "(?=.*[a-zA-Z])(?=.*[0-9])[!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,<a-zA-Z0-9]{6,20}";

        if ( password.length() == 0 ) {
            AndroidUtil.hideKeyboard(secretCertBackupActivity, pwdTxt);
            secretCertBackupActivity.showToast( 2131954665 );
            password = "";
        } else {
            try {
                // The two lookaheads require at least one letter and one digit, and matches()
                // requires the whole string to be 6 to 20 characters drawn from letters, digits
                // and the listed symbols. Example: "abc123" passes, "abcdef" fails for lack of a
                // digit, "ab1" fails as too short; CASE_INSENSITIVE changes nothing since both
                // cases are listed.
                Pattern pattern = Pattern.compile(passwordCheckRegex, Pattern.CASE_INSENSITIVE);
                Matcher match = pattern.matcher(password);
                if (!match.matches()) {
                    AndroidUtil.hideKeyboard(secretCertBackupActivity, pwdTxt);
                    String errText = secretCertBackupActivity.getString(2131954666)
                            + "(!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,< 입력 가능)";
                    secretCertBackupActivity.showToast(errText);
                    password = "";
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                AndroidUtil.hideKeyboard(secretCertBackupActivity, pwdTxt);
                String errText = secretCertBackupActivity.getString(2131954666)
                        + "(!@#$%^&*()\\-_+|\\[\\]{}'\";:\\/?.>,< 입력 가능)";
                secretCertBackupActivity.showToast(errText);
                password = "";
            }
        }

        if (!"".equals(password)) {
            CertBackupManager cbm = new CertBackupManager();
            // Passes backupFilePrefix, the same prefix that onCreate's cleanup matches when
            // deleting earlier exports.
            String fileName = cbm.getBackupFileName( secretCertBackupActivity.mContext, secretCertBackupActivity.backupFilePrefix );
            String certPath = cbm.exportBackupPKCS12( secretCertBackupActivity.mContext, fileName, password );
            if ( LogConfig.LOG_ENABLE ) AppLogger.logDebug( "SECURE", "certPath=", certPath );
            // An empty or null path from exportBackupPKCS12 shows the failure toast; otherwise the
            // file is shared with the generic binary MIME type.
            if ( !TextUtils.isEmpty( certPath ) ) {
                MsgListLauncher.gotoSharedFile( secretCertBackupActivity, null, certPath, "application/octet-stream" );
            } else {
                secretCertBackupActivity.showToast( 2131954653 );
            }
        }
    }
}
