/*
 * Runs one step of manual certificate restore off the main thread, chosen by mode. Mode 0 shows
 * the progress dialog, then broadcasts a request for the user's certificate info tagged as a
 * manual restore; nothing follows it here, because the reply is handled by a receiver such as
 * CertBackupReceiver, which calls restoreBackupCert. Any other mode broadcasts that the
 * certificate changed, and mode 1 then closes the open dialogs and shows a non-cancelable
 * completion alert. Both broadcasts go through LocalBroadcastManager, so only receivers registered
 * in this app process get them.
 */
package app.contact2;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupRestoreActivity;

import app.async.CoroutineAsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.crypto.CertBackupManager;
import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

public final class CertBackupTask extends CoroutineAsyncTask {
    public final int mode;
    public final SecretCertBackupRestoreActivity activity;

    public CertBackupTask(SecretCertBackupRestoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Object handler = this.activity;
        // Every mode other than 0, including 2 and above, sends the certificate-changed broadcast;
        // only mode 1 gets a completion alert afterwards.
        switch (this.mode) {
            case 0: {
                Void[] params2 = (Void[]) params;
                Intent intent = new Intent();
                intent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_MY_CERT_INFO");
                intent.putExtra("by", CertBackupManager.CERT_BY_RESTORE_MANUAL);
                LocalBroadcastManager.getInstance(((SecretCertBackupRestoreActivity)handler).activityRef).sendBroadcast(intent);
                break;
            }
            default: {
                Void[] params2 = (Void[]) params;
                Intent intent = new Intent();
                intent.setAction("com.drabenia.android.brarinor.uc.action.MY_CERTIFICATE_CHANGED");
                intent.putExtra("by", CertBackupManager.CERT_BY_RESTORE_MANUAL);
                LocalBroadcastManager.getInstance(((SecretCertBackupRestoreActivity)handler).activityRef).sendBroadcast(intent);
                break;
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            case 0:
                activity.showProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostExecute(Object param) {
        Object handler = this.activity;
        switch (this.mode) {
            case 0: {
                break;
            }
            case 1: {
                Void param2 = (Void) param;
                SecretCertBackupRestoreActivity backupRestoreActivity = (SecretCertBackupRestoreActivity) handler;
                int defaultMode = SecretCertBackupRestoreActivity.DEFAULT_MODE;

                // Both dialogs are closed first so the completion alert never stacks on a leftover
                // alert or spinner.
                backupRestoreActivity.closeAlertDialog();
                backupRestoreActivity.closeProgressDialog();

                backupRestoreActivity.mAlertDialog = DialogHelper.getAlertDialog(backupRestoreActivity.activityRef, null, backupRestoreActivity.getString(R.string.phoneid_manual_backup_complete));
                // If the alert can't be built or the screen is finishing, the spinner is already
                // closed and no alert is shown.
                if (backupRestoreActivity.mAlertDialog == null || backupRestoreActivity.isFinishing()) {
                    return;
                }
                backupRestoreActivity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, backupRestoreActivity.getString(R.string.btn_ok), new DialogClickRouter(backupRestoreActivity, 16));
                backupRestoreActivity.mAlertDialog.setCanceledOnTouchOutside(false);
                // Outside touches and the back key can't dismiss the alert, so the user closes it
                // with the OK button, routed through DialogClickRouter with id 16.
                backupRestoreActivity.mAlertDialog.setCancelable(false);
                backupRestoreActivity.mAlertDialog.show();
                break;
            }
        }
    }
}
