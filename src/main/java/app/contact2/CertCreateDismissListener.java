/*
 * Clears the create screen's receiverRegistered flag whenever the confirm dialog is dismissed, by
 * any means, letting ViewClickHandler case 2 open the dialog again.
 */
package app.contact2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;

public final class CertCreateDismissListener implements DialogInterface.OnDismissListener {

    public final SecretCertCreateActivity activity;

    public CertCreateDismissListener(SecretCertCreateActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        this.activity.receiverRegistered = false;
    }
}
