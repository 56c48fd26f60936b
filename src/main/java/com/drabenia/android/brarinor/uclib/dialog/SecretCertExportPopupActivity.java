/*
 * Shows an alert dialog built from the secret_cert_backup title and message strings over a
 * dialog-styled layout. It then tells the notification manager to cancel the private key request.
 * The positive button goes to a DialogClickRouter, the negative to a DialogDismissListener, and
 * dismissal to a DialogDismissRouter. openExportAndDismiss starts SecretCertExportActivity from
 * the owner's context and then dismisses the given dialog.
 */
package com.drabenia.android.brarinor.uclib.dialog;

import app.download.DialogDismissListener;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogDismissRouter;
import app.dialog2.DialogHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertExportActivity;

import app.notification.BrariNorNotiManager;

public class SecretCertExportPopupActivity extends PasswordLockActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * The export screen is started first, then the dialog is dismissed.
     */
    public static void openExportAndDismiss(SecretCertExportPopupActivity owner, DialogInterface dialog) {
        Intent intent = new Intent(owner.mContext, SecretCertExportActivity.class);
        owner.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        mAlertDialog = DialogHelper.getAlertDialog(this.mContext,
                getString(R.string.secret_cert_backup_title),
                getString(R.string.secret_cert_backup_message));

        // The buttons and dismiss router are attached only when a dialog was created and the
        // activity is not already finishing. Showing a dialog over a finishing activity can fail
        // with a window error.
        if (mAlertDialog != null && !isFinishing()) {
            mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.okay),
                    new DialogClickRouter(this, 0));

            mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogDismissListener(1));

            mAlertDialog.setOnDismissListener(new DialogDismissRouter(this, 0));
            mAlertDialog.show();
        }

        // Runs whether or not the dialog was shown.
        BrariNorNotiManager.getInstance(this).cancelPrivateKeyRequest();
    }
}
