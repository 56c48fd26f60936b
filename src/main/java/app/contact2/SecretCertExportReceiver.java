/*
 * Closes the certificate export screen as soon as any broadcast reaches it. getIntentFilter builds
 * a fresh filter for the PKTR_DONE action on each call, so a receiver registered with it finishes
 * the screen only when that action is sent.
 */
package app.contact2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drabenia.android.brarinor.uc3.setting.SecretCertExportActivity;

public final class SecretCertExportReceiver extends BroadcastReceiver {
    public final SecretCertExportActivity activity;

    public SecretCertExportReceiver(SecretCertExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        SecretCertExportActivity activity = this.activity;
        activity.finish();
    }

    public IntentFilter getIntentFilter() {

        return new IntentFilter("com.drabenia.android.brarinor.uc.action.PKTR_DONE");
    }
}
