/*
 * Handles the buttons of the certificate-create confirm dialog opened by ViewClickHandler case 2.
 * Every callback clears receiverRegistered, the flag that blocks a second dialog, so the create
 * button works again once the dialog closes. Confirm checks the network first: when offline it
 * shows a toast and starts nothing; otherwise it runs ContactAndFileBoxTask in mode 6.
 */
package app.contact2;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;

import app.contact.ContactAndFileBoxTask;
import app.dialog2.DialogClickListener;
import app.util3.AndroidUtil;

public final class CertCreateCallback implements DialogClickListener {

    public final SecretCertCreateActivity activity;

    public CertCreateCallback(SecretCertCreateActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onCancelButtonClick() {

        SecretCertCreateActivity activity = this.activity;
        activity.receiverRegistered = false;
        return false;
    }

    @Override
    public boolean onConfirmButtonClick() {

        SecretCertCreateActivity activity = this.activity;
        activity.receiverRegistered = false;

        if (!AndroidUtil.isNetworkConnected(activity.activity)) {
            activity.showToast(R.string.error_network_not_connected);
            return true;
        }

        new ContactAndFileBoxTask(activity, 6).execute(new Void[0]);
        return true;
    }

    @Override
    public boolean onDismiss() {

        SecretCertCreateActivity activity = this.activity;
        activity.receiverRegistered = false;
        return true;
    }

}
